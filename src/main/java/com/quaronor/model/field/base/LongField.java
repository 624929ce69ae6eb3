/*
 * Holds a long whole number boxed as a Long, read as 0 while unset.
 */
package com.quaronor.model.field.base;

import com.quaronor.core.mvc.FieldBase;

/** A long whole number; unset reads as 0. Text is the decimal number (leading zeros allowed), "" when unset. */
public class LongField extends FieldBase.ObjectProperty {

    public LongField() {
    }

    public LongField(long value) {
        super(Long.valueOf(value));
    }

    public long internalValue() {
        return value == null ? 0 : ((Long) value).longValue();
    }

    public void internalValue(long value) {
        this.value = Long.valueOf(value);
    }

    /**
     * Text is trimmed and parsed by Long.valueOf: "" unsets the field and bad text throws
     * NumberFormatException. A Number is normalised with longValue, which truncates a Double 3.9
     * to 3.
     */
    public void setValue(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            this.value = s.length() == 0 ? null : Long.valueOf(s);
        } else {
            this.value = value == null ? null : Long.valueOf(((Number) value).longValue());
        }
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
