package com.quaronor.model.field.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A code out of a code list. The constants of a code list are built from literals with a name; every value
 * set is interned, so it is the very String of the constant with that code and may be compared with ==.
 */
public class CodeField extends StringField {

    /** Names of the declared constants, keyed by class name and code. */
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    public CodeField() {
    }

    public CodeField(String code) {
        super(code);
    }

    /** Declares a constant of the code list with the given name. */
    protected CodeField(String code, String name) {
        super(code);
        // HashMap is not thread-safe, and lookups in getLongName take the same lock.
        synchronized (NAMES) {
            // Keyed by class too, so the same code in two code lists keeps both names, e.g.
            // "com.quaronor.model.field.RecordType|30". A repeated code replaces the earlier name.
            NAMES.put(getClass().getName() + "|" + code, name);
        }
    }

    public void setValue(Object value) {
        // Interning makes any equal code the same String as the constant's literal code.
        this.value = value == null ? null : value.toString().intern();
    }

    /** The name of the constant with this code; the code itself when it is not a declared constant. */
    public String getLongName() {
        String name;
        synchronized (NAMES) {
            name = NAMES.get(getClass().getName() + "|" + value);
        }
        return name != null ? name : getAsText();
    }

    public String getShortName() {
        return getLongName();
    }
}
