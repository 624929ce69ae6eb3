/*
 * Holds a supplier rep id as a string, reusing StringField for every conversion.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SupplierRepId field (String value). */
public class SupplierRepId extends StringField {
    public SupplierRepId() {
    }

    public SupplierRepId(String value) {
        super(value);
    }
}
