/*
 * Holds an uploaded file as an untyped object; FieldBase.ObjectProperty supplies all of its
 * behaviour.
 */
package com.quaronor.model.field;

import com.quaronor.core.mvc.FieldBase;

/** UploadFile field (uploaded file value). */
public class UploadFile extends FieldBase.ObjectProperty {
    public UploadFile() {
    }

    public UploadFile(Object value) {
        super(value);
    }
}
