/*
 * Holds a product id as a string, inheriting every conversion from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** ProductId field (String value). */
public class ProductId extends StringField {
    public ProductId() {
    }

    public ProductId(String value) {
        super(value);
    }
}
