/*
 * Holds an OrigUploadOnlineImageFile name as a String by extending StringField, and both of its
 * constructors simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigUploadOnlineImageFile field (String value). */
public class OrigUploadOnlineImageFile extends StringField {
    public OrigUploadOnlineImageFile() {
    }

    public OrigUploadOnlineImageFile(String value) {
        super(value);
    }
}
