package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PRODUCT_SOH: the stock on hand of a product in a branch, with its description, pack and supplier. */
public class VProductSoh implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String prProductId;
    private String prProductDescription;
    private String prSupplierId;
    private String scSubCommodityDescription;
    private String pbBranchId;
    private Integer pbPackQty;
    /**
     * A null stock on hand is not 0. Check for null before unboxing.
     */
    private Integer skStockOnHand;
    private String skStockFlag;

    public String getPrProductId() { return prProductId; }
    public String getPbBranchId() { return pbBranchId; }
    public Integer getPbPackQty() { return pbPackQty; }
    public Integer getSkStockOnHand() { return skStockOnHand; }
    /**
     * Stock on hand is the only field with a setter, so it can change after load while the rest
     * stays as read.
     */
    public void setSkStockOnHand(Integer v) { skStockOnHand = v; }
    public String getSkStockFlag() { return skStockFlag; }
}
