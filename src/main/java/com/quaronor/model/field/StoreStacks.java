/*
 * Holds a StoreStacks value as an int; unset reads as 0 via IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** StoreStacks field (int value). */
public class StoreStacks extends IntegerField {
    public StoreStacks() {
    }

    public StoreStacks(int value) {
        super(value);
    }
}
