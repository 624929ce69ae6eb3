/*
 * Holds an OrigUploadOnlineFile name as a String by extending StringField; both constructors
 * simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigUploadOnlineFile field (String value). */
public class OrigUploadOnlineFile extends StringField {
    public OrigUploadOnlineFile() {
    }

    public OrigUploadOnlineFile(String value) {
        super(value);
    }
}
