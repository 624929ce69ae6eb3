/*
 * Holds a CustomerId as a String value by extending StringField, passing values straight through.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** CustomerId field (String value). */
public class CustomerId extends StringField {
    public CustomerId() {
    }

    public CustomerId(String value) {
        super(value);
    }
}
