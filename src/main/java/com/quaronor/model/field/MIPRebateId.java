/*
 * Holds a MIPRebateId as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** MIPRebateId field (int value). */
public class MIPRebateId extends IntegerField {
    public MIPRebateId() {
    }

    public MIPRebateId(int value) {
        super(value);
    }
}
