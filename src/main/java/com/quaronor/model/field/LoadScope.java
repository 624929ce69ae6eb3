/*
 * Defines load-scope codes as a CodeField subclass, pairing one-letter codes with display names.
 * For example, "P" maps to "Company pillar", not to a word starting with P.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** LoadScope field (code value). */
public class LoadScope extends CodeField {
    public static final LoadScope COMPANY_PILLAR = new LoadScope("P", "Company pillar");
    public static final LoadScope ALL = new LoadScope("A", "All");
    public static final LoadScope STATE = new LoadScope("S", "State");
    public static final LoadScope BRANCH = new LoadScope("B", "Branch");

    private LoadScope(String code, String name) {
        super(code, name);
    }

    public LoadScope() {
    }

    /**
     * Creates a fresh instance from a raw string, never the same object as ALL or the other
     * constants.
     */
    public LoadScope(String value) {
        super(value);
    }
}
