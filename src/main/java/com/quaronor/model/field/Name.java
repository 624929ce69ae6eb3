/*
 * Holds a Name as a String by extending StringField with delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** Name field (String value). */
public class Name extends StringField {
    public Name() {
    }

    public Name(String value) {
        super(value);
    }
}
