/*
 * Holds a store id as an int; an unset value reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** StoreId field (int value). */
public class StoreId extends IntegerField {
    public StoreId() {
    }

    public StoreId(int value) {
        super(value);
    }
}
