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

    public ShoppingListPk createPk() {
        return new ShoppingListPk(slShoppingListId);
    }

    public int getSlShoppingListId() { return slShoppingListId; }
    public void setSlShoppingListId(int v) { slShoppingListId = v; }
    public String getSlPillarId() { return slPillarId; }
    public void setSlPillarId(String v) { slPillarId = v; }
    public String getSlStateId() { return slStateId; }
    public void setSlStateId(String v) { slStateId = v; }
    public String getSlCustomerId() { return slCustomerId; }
    public void setSlCustomerId(String v) { slCustomerId = v; }
    public String getSlName() { return slName; }
    public void setSlName(String v) { slName = v; }
    public java.util.Date getSlSavedDate() { return slSavedDate; }
    public void setSlSavedDate(java.util.Date v) { slSavedDate = v; }
}
