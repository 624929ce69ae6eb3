package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of WHOLESALE_PRICE. */
public class WholesalePricePk implements Serializable {

    private String wpPillarId;
    private String wpStateId;
    private String wpProductId;
    private String wpBranchId;
    private String wpWsaleId;

    public WholesalePricePk() {
    }

    public WholesalePricePk(String wpPillarId, String wpStateId, String wpProductId, String wpBranchId, String wpWsaleId) {
        this.wpPillarId = wpPillarId;
        this.wpStateId = wpStateId;
        this.wpProductId = wpProductId;
        this.wpBranchId = wpBranchId;
        this.wpWsaleId = wpWsaleId;
    }

    public String getWpPillarId() { return wpPillarId; }
    public void setWpPillarId(String v) { wpPillarId = v; }
    public String getWpStateId() { return wpStateId; }
    public void setWpStateId(String v) { wpStateId = v; }
    public String getWpProductId() { return wpProductId; }
    public void setWpProductId(String v) { wpProductId = v; }
    public String getWpBranchId() { return wpBranchId; }
    public void setWpBranchId(String v) { wpBranchId = v; }
    public String getWpWsaleId() { return wpWsaleId; }
    public void setWpWsaleId(String v) { wpWsaleId = v; }
}
