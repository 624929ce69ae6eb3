/*
 * Single-column key of SHOPPING_LIST, built by ShoppingList.createPk from the list id.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SHOPPING_LIST. */
public class ShoppingListPk implements Serializable {

    private int slShoppingListId;

    public ShoppingListPk(int slShoppingListId) {
        this.slShoppingListId = slShoppingListId;
    }

    /**
     * Returns a primitive int, so an unset source id comes back as 0, never null.
     */
    public int getSlShoppingListId() { return slShoppingListId; }
}
