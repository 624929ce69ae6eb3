/*
 * Holds binary data as a byte array, converted to and from Base64 text, so bytes 1, 2, 3 read as
 * "AQID". Equality and hashing go by content, not identity.
 */
package com.quaronor.model.field.base;

import java.util.Arrays;
import java.util.Base64;

import com.quaronor.core.mvc.FieldBase;

/** A byte array (blob); its text is the Base64 form, "" when unset. Equal by content. */
public class ByteArrayField extends FieldBase.ObjectProperty {

    public ByteArrayField() {
    }

    public ByteArrayField(byte[] value) {
        super(value);
    }

    public byte[] getBytes() {
        return (byte[]) value;
    }

    public void setBytes(byte[] bytes) {
        value = bytes;
    }

    public byte[] internalValue() {
        return getBytes();
    }

    public void internalValue(byte[] bytes) {
        setBytes(bytes);
    }

    public String getAsText() {
        return value == null ? "" : Base64.getEncoder().encodeToString((byte[]) value);
    }

    public void setAsText(String text) {
        // Null or "" unsets the field. Whitespace-only text is not caught by that check: it is
        // trimmed to "" and decodes to an empty array. Malformed Base64 makes the decoder throw
        // IllegalArgumentException.
        value = text == null || text.length() == 0 ? null : Base64.getDecoder().decode(text.trim());
    }

    public boolean equals(Object o) {
        // Requires exactly the same class. Two unset fields are equal, because Arrays.equals
        // treats two nulls as equal.
        return o != null && o.getClass() == getClass() && Arrays.equals(getBytes(), ((ByteArrayField) o).getBytes());
    }

    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
