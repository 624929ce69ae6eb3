/*
 * Holds a shopping list id as an int, read as 0 while unset via IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ShoppingListId field (int value). */
public class ShoppingListId extends IntegerField {
    public ShoppingListId() {
    }

    public ShoppingListId(int value) {
        super(value);
    }
}
