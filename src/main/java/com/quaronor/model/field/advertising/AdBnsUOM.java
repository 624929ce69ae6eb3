/*
 * Holds an AdBnsUOM unit code as a string, inheriting conversions from StringField.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.StringField;

/** AdBnsUOM field (String value). */
public class AdBnsUOM extends StringField {
    public AdBnsUOM() {
    }

    public AdBnsUOM(String value) {
        super(value);
    }
}
