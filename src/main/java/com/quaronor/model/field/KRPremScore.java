/*
 * Holds a KRPremScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRPremScore field (double value). */
public class KRPremScore extends DoubleField {
    public KRPremScore() {
    }

    public KRPremScore(double value) {
        super(value);
    }
}
