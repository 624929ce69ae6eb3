/*
 * Holds a KRBaseScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRBaseScore field (double value). */
public class KRBaseScore extends DoubleField {
    public KRBaseScore() {
    }

    public KRBaseScore(double value) {
        super(value);
    }
}
