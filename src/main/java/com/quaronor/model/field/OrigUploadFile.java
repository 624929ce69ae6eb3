/*
 * Holds an OrigUploadFile name as a String by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigUploadFile field (String value). */
public class OrigUploadFile extends StringField {
    public OrigUploadFile() {
    }

    public OrigUploadFile(String value) {
        super(value);
    }
}
