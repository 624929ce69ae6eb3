/*
 * Holds a MajorGroupName as a String value by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** MajorGroupName field (String value). */
public class MajorGroupName extends StringField {
    public MajorGroupName() {
    }

    public MajorGroupName(String value) {
        super(value);
    }
}
