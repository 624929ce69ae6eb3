package com.quaronor.message;

import java.io.Serializable;

/**
 * A message for the user: a code, its arguments, and the form field (and row) it is about.
 */
public class MessageBase implements Serializable {

    private final String code;
    private final Object[] args;
    private final Class field;
    private final int index;

    public MessageBase(String code, Object[] args, Class field, int index) {
        this.code = code;
        // The array is kept as given, not copied, and getArgs hands back the same one. Any object
        // in it must be serializable for the message to serialize.
        this.args = args;
        this.field = field;
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    /** The class of the field the message is about, or null for the whole page. */
    public Class getField() {
        return field;
    }

    /** The row on a multi-row form, or -1. */
    public int getIndex() {
        return index;
    }

    public String toString() {
        // The row shows only when a field is set and index is 0 or more. Field a.B with row 2
        // gives code[a.B#2]. With no field, only the code prints.
        return code + (field == null ? "" : "[" + field.getName() + (index < 0 ? "" : "#" + index) + "]");
    }
}
