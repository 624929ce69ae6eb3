package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of STOCK: each field is a column (Firestorm naming). */
public class Stock implements Serializable {

    private String skPillarId;
    private String skStateId;
    private String skProductId;
    private String skBranchId;
    private Integer skStockOnHand;
    private String skStockFlag;

    public StockPk createPk() {
        return new StockPk(skPillarId, skStateId, skProductId, skBranchId);
    }

    public String getSkPillarId() { return skPillarId; }
    public void setSkPillarId(String v) { skPillarId = v; }
    public String getSkStateId() { return skStateId; }
    public void setSkStateId(String v) { skStateId = v; }
    public String getSkProductId() { return skProductId; }
    public void setSkProductId(String v) { skProductId = v; }
    public String getSkBranchId() { return skBranchId; }
    public void setSkBranchId(String v) { skBranchId = v; }
    public Integer getSkStockOnHand() { return skStockOnHand; }
    public void setSkStockOnHand(Integer v) { skStockOnHand = v; }
    public String getSkStockFlag() { return skStockFlag; }
    public void setSkStockFlag(String v) { skStockFlag = v; }
}
