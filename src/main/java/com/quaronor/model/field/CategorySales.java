/*
 * Names a BooleanField subtype; the boolean constructor forwards its argument to the parent
 * constructor.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** CategorySales field (boolean value). */
public class CategorySales extends BooleanField {
    public CategorySales() {
    }

    public CategorySales(boolean value) {
        super(value);
    }
}
