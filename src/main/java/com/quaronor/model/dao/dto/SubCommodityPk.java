package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SUB_COMMODITY. */
public class SubCommodityPk implements Serializable {

    private String scPillarId;
    private String scStateId;
    private String scSubCommodityId;
    private String scItemTypeId;

    public SubCommodityPk() {
    }

    public SubCommodityPk(String scPillarId, String scStateId, String scSubCommodityId, String scItemTypeId) {
        this.scPillarId = scPillarId;
        this.scStateId = scStateId;
        this.scSubCommodityId = scSubCommodityId;
        this.scItemTypeId = scItemTypeId;
    }

    public String getScPillarId() { return scPillarId; }
    public void setScPillarId(String v) { scPillarId = v; }
    public String getScStateId() { return scStateId; }
    public void setScStateId(String v) { scStateId = v; }
    public String getScSubCommodityId() { return scSubCommodityId; }
    public void setScSubCommodityId(String v) { scSubCommodityId = v; }
    public String getScItemTypeId() { return scItemTypeId; }
    public void setScItemTypeId(String v) { scItemTypeId = v; }
}
