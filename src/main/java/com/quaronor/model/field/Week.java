/*
 * Holds a week number as an int; unset reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** Week field (int value). */
public class Week extends IntegerField {
    public Week() {
    }

    public Week(int value) {
        super(value);
    }
}
