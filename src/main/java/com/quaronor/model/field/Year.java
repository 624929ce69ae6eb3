/*
 * Holds a year as an int; an unset value reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** Year field (int value). */
public class Year extends IntegerField {
    public Year() {
    }

    public Year(int value) {
        super(value);
    }
}
