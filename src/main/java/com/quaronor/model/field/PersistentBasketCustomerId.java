/*
 * Holds a PersistentBasketCustomerId as a String value by extending StringField, and both
 * constructors simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** PersistentBasketCustomerId field (String value). */
public class PersistentBasketCustomerId extends StringField {
    public PersistentBasketCustomerId() {
    }

    public PersistentBasketCustomerId(String value) {
        super(value);
    }
}
