/*
 * Defines pillar codes as CodeField constants in which each three-letter code is identical to its
 * display name.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** PillarId field (code value). */
public class PillarId extends CodeField {
    public static final PillarId ALM = new PillarId("ALM", "ALM");
    public static final PillarId CCC = new PillarId("CCC", "CCC");
    public static final PillarId CSD = new PillarId("CSD", "CSD");

    private PillarId(String code, String name) {
        super(code, name);
    }

    public PillarId() {
    }

    /**
     * Builds a new object from raw text, so it is never == to ALM, CCC or CSD.
     */
    public PillarId(String value) {
        super(value);
    }
}
