package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.StringField;

/** AdUOM field (String value). */
public class AdUOM extends StringField {
    /** Unit-of-measure codes of the advertised-product tables; callers compare them with plain strings. */
    public static final String CARTONS = "C";
    public static final String UNITS = "U";

    /**
     * Values are not checked against CARTONS or UNITS; any text is kept.
     */
    public AdUOM() {
    }

    public AdUOM(String value) {
        super(value);
    }
}
