/*
 * Holds a KRTotalCatScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRTotalCatScore field (double value). */
public class KRTotalCatScore extends DoubleField {
    public KRTotalCatScore() {
    }

    public KRTotalCatScore(double value) {
        super(value);
    }
}
