/*
 * A code-list field of three business codes. Each constant's name equals its code, so for these
 * three getLongName returns the code itself.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.CodeField;

/** BusinessId field (code value). */
public class BusinessId extends CodeField {
    public static final BusinessId ALM = new BusinessId("ALM", "ALM");
    public static final BusinessId ALC = new BusinessId("ALC", "ALC");
    public static final BusinessId TLC = new BusinessId("TLC", "TLC");

    private BusinessId(String code, String name) {
        super(code, name);
    }

    public BusinessId() {
    }

    public BusinessId(String value) {
        super(value);
    }
}
