package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_SHOPPING_LIST_PRODUCT: the items of a shopping list whose products a branch carries. */
public class VShoppingListProduct implements Serializable {

    private int siShoppingListId;
    private int siShoppingItemId;
    private String siProductId;
    /**
     * Carton and unit quantities are separate ints, so one item can order both, e.g. 2 cartons and
     * 3 units.
     */
    private int siOrderCtnQty;
    private int siOrderUnitQty;
    private int siSequenceNumber;
    private String pbBranchId;
}
