/*
 * Holds an uploaded image file as an untyped object, with behaviour from FieldBase.ObjectProperty.
 */
package com.quaronor.model.field;

import com.quaronor.core.mvc.FieldBase;

/** UploadImageFile field (uploaded file value). */
public class UploadImageFile extends FieldBase.ObjectProperty {
    public UploadImageFile() {
    }

    public UploadImageFile(Object value) {
        super(value);
    }
}
