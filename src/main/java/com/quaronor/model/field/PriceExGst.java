/*
 * Holds a PriceExGst as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** PriceExGst field (int value). */
public class PriceExGst extends IntegerField {
    public PriceExGst() {
    }

    public PriceExGst(int value) {
        super(value);
    }
}
