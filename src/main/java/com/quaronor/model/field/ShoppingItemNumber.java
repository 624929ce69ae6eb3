/*
 * Holds a shopping item number as an int, read as 0 while unset via IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ShoppingItemNumber field (int value). */
public class ShoppingItemNumber extends IntegerField {
    public ShoppingItemNumber() {
    }

    public ShoppingItemNumber(int value) {
        super(value);
    }
}
