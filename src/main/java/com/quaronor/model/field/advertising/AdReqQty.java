/*
 * Holds an AdReqQty value as an int; unset reads as 0 via IntegerField.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.IntegerField;

/** AdReqQty field (int value). */
public class AdReqQty extends IntegerField {
    public AdReqQty() {
    }

    public AdReqQty(int value) {
        super(value);
    }
}
