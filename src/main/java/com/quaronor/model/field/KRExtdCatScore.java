/*
 * Holds a KRExtdCatScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRExtdCatScore field (double value). */
public class KRExtdCatScore extends DoubleField {
    public KRExtdCatScore() {
    }

    public KRExtdCatScore(double value) {
        super(value);
    }
}
