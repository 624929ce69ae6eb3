package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SHOPPING_ITEM: an item (product and quantities) of a shopping list. */
public class ShoppingItem implements Serializable {

    private int siShoppingListId;
    private int siShoppingItemId;
    private String siProductId;
    private int siOrderCtnQty;
    private int siOrderUnitQty;
    private int siSequenceNumber;

    /**
     * Reads the list id at call time. A key made before setSiShoppingListId keeps the old value,
     * which is 0 if it was never set.
     */
    public ShoppingItemPk createPk() {
        return new ShoppingItemPk(siShoppingListId, siShoppingItemId);
    }

    public void setSiShoppingListId(int v) { siShoppingListId = v; }
    public int getSiShoppingItemId() { return siShoppingItemId; }
}
