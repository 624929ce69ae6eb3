/*
 * Holds a KRSupplierRepName as a String value by extending StringField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** KRSupplierRepName field (String value). */
public class KRSupplierRepName extends StringField {
    public KRSupplierRepName() {
    }

    public KRSupplierRepName(String value) {
        super(value);
    }
}
