/*
 * Holds an UploadOnlineImageFile value as an untyped object; FieldBase.ObjectProperty supplies all
 * of its behaviour.
 */
package com.quaronor.model.field;

import com.quaronor.core.mvc.FieldBase;

/** UploadOnlineImageFile field (uploaded file value). */
public class UploadOnlineImageFile extends FieldBase.ObjectProperty {
    public UploadOnlineImageFile() {
    }

    public UploadOnlineImageFile(Object value) {
        super(value);
    }
}
