package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SHOPPING_ITEM. */
public class ShoppingItemPk implements Serializable {

    private int siShoppingListId;
    private int siShoppingItemId;

    public ShoppingItemPk() {
    }

    public ShoppingItemPk(int siShoppingListId, int siShoppingItemId) {
        this.siShoppingListId = siShoppingListId;
        this.siShoppingItemId = siShoppingItemId;
    }

    public int getSiShoppingListId() { return siShoppingListId; }
    public void setSiShoppingListId(int v) { siShoppingListId = v; }
    public int getSiShoppingItemId() { return siShoppingItemId; }
    public void setSiShoppingItemId(int v) { siShoppingItemId = v; }
}
