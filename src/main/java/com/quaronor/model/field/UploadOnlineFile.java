/*
 * Holds an UploadOnlineFile value as an untyped object, with behaviour from
 * FieldBase.ObjectProperty.
 */
package com.quaronor.model.field;

import com.quaronor.core.mvc.FieldBase;

/** UploadOnlineFile field (uploaded file value). */
public class UploadOnlineFile extends FieldBase.ObjectProperty {
    public UploadOnlineFile() {
    }

    public UploadOnlineFile(Object value) {
        super(value);
    }
}
