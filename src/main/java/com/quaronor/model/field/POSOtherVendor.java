/*
 * Holds a POSOtherVendor value as a String by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** POSOtherVendor field (String value). */
public class POSOtherVendor extends StringField {
    public POSOtherVendor() {
    }

    public POSOtherVendor(String value) {
        super(value);
    }
}
