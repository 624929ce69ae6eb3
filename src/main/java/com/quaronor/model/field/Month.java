/*
 * Holds a Month as an int by extending IntegerField with delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** Month field (int value). */
public class Month extends IntegerField {
    public Month() {
    }

    public Month(int value) {
        super(value);
    }
}
