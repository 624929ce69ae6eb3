/*
 * Holds a supplier id as a string, reusing StringField for every conversion.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SupplierId field (String value). */
public class SupplierId extends StringField {
    public SupplierId() {
    }

    public SupplierId(String value) {
        super(value);
    }
}
