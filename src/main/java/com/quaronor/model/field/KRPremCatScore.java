/*
 * Holds a KRPremCatScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRPremCatScore field (double value). */
public class KRPremCatScore extends DoubleField {
    public KRPremCatScore() {
    }

    public KRPremCatScore(double value) {
        super(value);
    }
}
