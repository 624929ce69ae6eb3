/*
 * Holds a KRExtdScore as a double value by extending DoubleField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DoubleField;

/** KRExtdScore field (double value). */
public class KRExtdScore extends DoubleField {
    public KRExtdScore() {
    }

    public KRExtdScore(double value) {
        super(value);
    }
}
