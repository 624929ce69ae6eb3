/*
 * Holds a KRTotalScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRTotalScore field (double value). */
public class KRTotalScore extends DoubleField {
    public KRTotalScore() {
    }

    public KRTotalScore(double value) {
        super(value);
    }
}
