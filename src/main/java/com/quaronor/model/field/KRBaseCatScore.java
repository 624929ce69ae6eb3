/*
 * Holds a KRBaseCatScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRBaseCatScore field (double value). */
public class KRBaseCatScore extends DoubleField {
    public KRBaseCatScore() {
    }

    public KRBaseCatScore(double value) {
        super(value);
    }
}
