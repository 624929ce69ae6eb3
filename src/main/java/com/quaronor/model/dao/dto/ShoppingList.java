package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SHOPPING_LIST: a shopping list a customer saved. */
public class ShoppingList implements Serializable {

    private int slShoppingListId;
    private String slPillarId;
    private String slStateId;
    private String slCustomerId;
    private String slName;
    private java.util.Date slSavedDate;

    /**
     * The list id alone is the key. Pillar, state, customer and name are not part of it.
     */
    public ShoppingListPk createPk() {
        return new ShoppingListPk(slShoppingListId);
    }
}
