/*
 * Holds a MajorGroupId as a String value by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** MajorGroupId field (String value). */
public class MajorGroupId extends StringField {
    public MajorGroupId() {
    }

    public MajorGroupId(String value) {
        super(value);
    }
}
