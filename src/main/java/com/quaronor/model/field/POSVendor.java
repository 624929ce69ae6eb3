/*
 * Holds a POSVendor as a String value by extending StringField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** POSVendor field (String value). */
public class POSVendor extends StringField {
    public POSVendor() {
    }

    public POSVendor(String value) {
        super(value);
    }
}
