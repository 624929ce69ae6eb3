/*
 * Holds a wholesale code as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** WholesaleCode field (String value). */
public class WholesaleCode extends StringField {
    public WholesaleCode() {
    }

    public WholesaleCode(String value) {
        super(value);
    }
}
