/*
 * Holds a PriceIncGst as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** PriceIncGst field (int value). */
public class PriceIncGst extends IntegerField {
    public PriceIncGst() {
    }

    public PriceIncGst(int value) {
        super(value);
    }
}
