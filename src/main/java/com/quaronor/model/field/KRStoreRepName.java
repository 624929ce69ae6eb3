/*
 * Holds a KRStoreRepName as a String value by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** KRStoreRepName field (String value). */
public class KRStoreRepName extends StringField {
    public KRStoreRepName() {
    }

    public KRStoreRepName(String value) {
        super(value);
    }
}
