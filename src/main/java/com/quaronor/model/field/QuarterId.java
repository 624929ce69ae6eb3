/*
 * Holds a quarter id as an int; through IntegerField an unset value reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** QuarterId field (int value). */
public class QuarterId extends IntegerField {
    public QuarterId() {
    }

    public QuarterId(int value) {
        super(value);
    }
}
