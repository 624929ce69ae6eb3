package com.quaronor.model.field.base;

import com.quaronor.core.mvc.FieldBase;

/** A text field; its text form is the value itself ("" when unset). */
public class StringField extends FieldBase.ObjectProperty {

    public StringField() {
    }

    public StringField(String value) {
        super(value);
    }

    public String internalValue() {
        return (String) value;
    }

    public void internalValue(String value) {
        setValue(value);
    }

    public void setValue(Object value) {
        // Any object is stored by its toString, e.g. the Integer 5 as "5"; null unsets.
        this.value = value == null ? null : value.toString();
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
