/*
 * Holds GenericData as a String value by extending StringField; both constructors simply delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** GenericData field (String value). */
public class GenericData extends StringField {
    public GenericData() {
    }

    public GenericData(String value) {
        super(value);
    }
}
