/*
 * Holds an OrigUploadImageFile name as a String by extending StringField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigUploadImageFile field (String value). */
public class OrigUploadImageFile extends StringField {
    public OrigUploadImageFile() {
    }

    public OrigUploadImageFile(String value) {
        super(value);
    }
}
