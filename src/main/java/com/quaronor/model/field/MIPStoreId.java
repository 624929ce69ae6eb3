/*
 * Holds a MIPStoreId as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** MIPStoreId field (int value). */
public class MIPStoreId extends IntegerField {
    public MIPStoreId() {
    }

    public MIPStoreId(int value) {
        super(value);
    }
}
