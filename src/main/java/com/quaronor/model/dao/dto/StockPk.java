package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of STOCK. */
public class StockPk implements Serializable {

    private String skPillarId;
    private String skStateId;
    private String skProductId;
    private String skBranchId;

    public StockPk() {
    }

    public StockPk(String skPillarId, String skStateId, String skProductId, String skBranchId) {
        this.skPillarId = skPillarId;
        this.skStateId = skStateId;
        this.skProductId = skProductId;
        this.skBranchId = skBranchId;
    }

    public String getSkPillarId() { return skPillarId; }
    public void setSkPillarId(String v) { skPillarId = v; }
    public String getSkStateId() { return skStateId; }
    public void setSkStateId(String v) { skStateId = v; }
    public String getSkProductId() { return skProductId; }
    public void setSkProductId(String v) { skProductId = v; }
    public String getSkBranchId() { return skBranchId; }
    public void setSkBranchId(String v) { skBranchId = v; }
}
