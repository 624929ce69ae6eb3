/*
 * Names a ByteArrayField subtype; the array constructor passes its argument straight to the parent
 * constructor.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.ByteArrayField;

/** AvailabilityBlob field (byte array value). */
public class AvailabilityBlob extends ByteArrayField {
    public AvailabilityBlob() {
    }

    public AvailabilityBlob(byte[] value) {
        super(value);
    }
}
