/*
 * Holds a decimal number boxed as a Double, read as 0 while unset.
 */
package com.quaronor.model.field.base;

import com.quaronor.core.mvc.FieldBase;

/** A decimal number; unset reads as 0. Text is the number, "" when unset. */
public class DoubleField extends FieldBase.ObjectProperty {

    public DoubleField() {
    }

    public DoubleField(double value) {
        super(Double.valueOf(value));
    }

    public double internalValue() {
        return value == null ? 0 : ((Double) value).doubleValue();
    }

    public void internalValue(double value) {
        this.value = Double.valueOf(value);
    }

    /**
     * Text is trimmed and "" unsets the field; other text goes to Double.valueOf, which throws
     * NumberFormatException when it cannot parse it. Any Number is turned into a Double, e.g.
     * Integer 5 becomes 5.0, so the cast in internalValue holds.
     */
    public void setValue(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            this.value = s.length() == 0 ? null : Double.valueOf(s);
        } else {
            this.value = value == null ? null : Double.valueOf(((Number) value).doubleValue());
        }
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
