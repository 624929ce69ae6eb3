/*
 * Holds a MasterId as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** MasterId field (int value). */
public class MasterId extends IntegerField {
    public MasterId() {
    }

    public MasterId(int value) {
        super(value);
    }
}
