/*
 * Holds an AdBnsQty value as an int; unset reads as 0 via IntegerField.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.IntegerField;

/** AdBnsQty field (int value). */
public class AdBnsQty extends IntegerField {
    public AdBnsQty() {
    }

    public AdBnsQty(int value) {
        super(value);
    }
}
