/*
 * A code-list field of eight advertising types. Each code is registered with a descriptive name
 * through CodeField, so getLongName can show that name in place of the code.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.CodeField;

/** AdType field (code value). */
public class AdType extends CodeField {
    public static final AdType BANNER_ADS = new AdType("BA", "Banner ads");
    public static final AdType STATE_BANNER = new AdType("SB", "State banner");
    public static final AdType NATIONAL_BANNER_BUSINESS_ONE = new AdType("NB1", "National banner business one");
    public static final AdType NATIONAL_BANNER_BUSINESS_TWO = new AdType("NB2", "National banner business two");
    public static final AdType NATIONAL_BANNER_BUSINESS_THREE = new AdType("NB3", "National banner business three");
    public static final AdType DISTRIBUTION_DEAL = new AdType("DD", "Distribution deal");
    public static final AdType WEB_ONLY = new AdType("WO", "Web only");
    /**
     * Codes are matched as whole strings. "TWO" is this constant and is unrelated to
     * NATIONAL_BANNER_BUSINESS_TWO, whose code is "NB2".
     */
    public static final AdType TA_WEB_ONLY = new AdType("TWO", "TA web only");

    private AdType(String code, String name) {
        super(code, name);
    }

    public AdType() {
    }

    public AdType(String value) {
        super(value);
    }
}
