/*
 * Holds an advertising order id as an int; unset reads as 0 via IntegerField.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.IntegerField;

/** AdOrderId field (int value). */
public class AdOrderId extends IntegerField {
    public AdOrderId() {
    }

    public AdOrderId(int value) {
        super(value);
    }
}
