/*
 * Holds a whole number boxed as an Integer, read as 0 while unset.
 */
package com.quaronor.model.field.base;

import com.quaronor.core.mvc.FieldBase;

/** A whole number; unset reads as 0. Text is the decimal number (leading zeros allowed), "" when unset. */
public class IntegerField extends FieldBase.ObjectProperty {

    public IntegerField() {
    }

    public IntegerField(int value) {
        super(Integer.valueOf(value));
    }

    public int internalValue() {
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public void internalValue(int value) {
        this.value = Integer.valueOf(value);
    }

    /**
     * Text is trimmed and parsed, so " 007 " gives 7 and "" unsets the field. Out-of-range text
     * such as "2147483648" throws NumberFormatException, while a Long is narrowed by intValue and
     * may wrap.
     */
    public void setValue(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            this.value = s.length() == 0 ? null : Integer.valueOf(s);
        } else {
            this.value = value == null ? null : Integer.valueOf(((Number) value).intValue());
        }
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
