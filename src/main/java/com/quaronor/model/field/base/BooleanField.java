package com.quaronor.model.field.base;

import com.quaronor.core.mvc.FieldBase;

/** A flag; its text is "Y" or "N" ("" when unset), unset reads as false. */
public class BooleanField extends FieldBase.ObjectProperty {

    public BooleanField() {
    }

    public BooleanField(boolean value) {
        super(Boolean.valueOf(value));
    }

    public boolean internalValue() {
        return value != null && ((Boolean) value).booleanValue();
    }

    public void internalValue(boolean value) {
        this.value = Boolean.valueOf(value);
    }

    /** Takes a Boolean, a number (non-zero is true) or a text ("Y" or "true" is true, "" unsets). */
    public void setValue(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            // Only "Y" or "true", in any case, count as true; the text "yes" or "1" reads false.
            this.value = s.length() == 0 ? null : Boolean.valueOf(s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true"));
        } else if (value instanceof Number) {
            // Truncated first, so 0.5 reads false and -2 reads true.
            this.value = Boolean.valueOf(((Number) value).intValue() != 0);
        } else {
            // Any other object is stored as given, and internalValue casts it to Boolean.
            this.value = value;
        }
    }

    public String getAsText() {
        return value == null ? "" : getAsYesNo();
    }

    public void setAsText(String text) {
        setValue(text);
    }

    /** "Y" or "N"; "N" when unset. */
    public String getAsYesNo() {
        return internalValue() ? "Y" : "N";
    }
}
