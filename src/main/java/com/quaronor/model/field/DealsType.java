/*
 * Defines deal-type codes as a CodeField subclass. Each constant pairs a one-letter code with a
 * display name through the private constructor.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** DealsType field (code value). */
public class DealsType extends CodeField {
    public static final DealsType FLYER = new DealsType("F", "Flyer");
    public static final DealsType WEBEXPO = new DealsType("W", "Web expo");
    public static final DealsType WEBEXPO_MANUAL = new DealsType("M", "Web expo manual");
    public static final DealsType WEBEXPO_ONLINE = new DealsType("O", "Web expo online");

    private DealsType(String code, String name) {
        super(code, name);
    }

    public DealsType() {
    }

    /**
     * Builds a new instance from a raw string, which is never the same object as FLYER or the
     * other constants.
     */
    public DealsType(String value) {
        super(value);
    }
}
