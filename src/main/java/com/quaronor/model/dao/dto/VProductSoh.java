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
    private Integer skStockOnHand;
    private String skStockFlag;

    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
    public String getPrSupplierId() { return prSupplierId; }
    public void setPrSupplierId(String v) { prSupplierId = v; }
    public String getScSubCommodityDescription() { return scSubCommodityDescription; }
    public void setScSubCommodityDescription(String v) { scSubCommodityDescription = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
    public Integer getPbPackQty() { return pbPackQty; }
    public void setPbPackQty(Integer v) { pbPackQty = v; }
    public Integer getSkStockOnHand() { return skStockOnHand; }
    public void setSkStockOnHand(Integer v) { skStockOnHand = v; }
    public String getSkStockFlag() { return skStockFlag; }
    public void setSkStockFlag(String v) { skStockFlag = v; }
}
