/*
 * Two-part key of SHOPPING_ITEM: the list id and the item id, as ShoppingItem.createPk supplies
 * them.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SHOPPING_ITEM. */
public class ShoppingItemPk implements Serializable {

    private int siShoppingListId;
    private int siShoppingItemId;

    /**
     * Both parts are primitive ints, so the key never holds null; an unset id on the item arrives
     * here as 0.
     */
    public ShoppingItemPk(int siShoppingListId, int siShoppingItemId) {
        this.siShoppingListId = siShoppingListId;
        this.siShoppingItemId = siShoppingItemId;
    }
}
