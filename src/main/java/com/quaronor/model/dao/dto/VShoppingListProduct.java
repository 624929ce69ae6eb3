package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_SHOPPING_LIST_PRODUCT: the items of a shopping list whose products a branch carries. */
public class VShoppingListProduct implements Serializable {

    private int siShoppingListId;
    private int siShoppingItemId;
    private String siProductId;
    private int siOrderCtnQty;
    private int siOrderUnitQty;
    private int siSequenceNumber;
    private String pbBranchId;

    public int getSiShoppingListId() { return siShoppingListId; }
    public void setSiShoppingListId(int v) { siShoppingListId = v; }
    public int getSiShoppingItemId() { return siShoppingItemId; }
    public void setSiShoppingItemId(int v) { siShoppingItemId = v; }
    public String getSiProductId() { return siProductId; }
    public void setSiProductId(String v) { siProductId = v; }
    public int getSiOrderCtnQty() { return siOrderCtnQty; }
    public void setSiOrderCtnQty(int v) { siOrderCtnQty = v; }
    public int getSiOrderUnitQty() { return siOrderUnitQty; }
    public void setSiOrderUnitQty(int v) { siOrderUnitQty = v; }
    public int getSiSequenceNumber() { return siSequenceNumber; }
    public void setSiSequenceNumber(int v) { siSequenceNumber = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
}
