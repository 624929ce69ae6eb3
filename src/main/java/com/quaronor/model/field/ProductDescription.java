/*
 * Holds a ProductDescription as a String value by extending StringField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** ProductDescription field (String value). */
public class ProductDescription extends StringField {
    public ProductDescription() {
    }

    public ProductDescription(String value) {
        super(value);
    }
}
