/*
 * Holds a turn-in parent id as an int, read as 0 while unset via IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** TurnInParentId field (int value). */
public class TurnInParentId extends IntegerField {
    public TurnInParentId() {
    }

    public TurnInParentId(int value) {
        super(value);
    }
}
