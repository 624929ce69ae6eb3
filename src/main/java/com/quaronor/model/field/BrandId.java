/*
 * Names a StringField subtype whose constructors add nothing beyond calling the parent.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** BrandId field (String value). */
public class BrandId extends StringField {
    public BrandId() {
    }

    public BrandId(String value) {
        super(value);
    }
}
