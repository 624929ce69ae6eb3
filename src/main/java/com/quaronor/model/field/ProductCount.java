/*
 * Holds a ProductCount as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ProductCount field (int value). */
public class ProductCount extends IntegerField {
    public ProductCount() {
    }

    public ProductCount(int value) {
        super(value);
    }
}
