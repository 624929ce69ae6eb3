package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUB_COMMODITY: each field is a column (Firestorm naming). */
public class SubCommodity implements Serializable {

    private String scPillarId;
    private String scSubCommodityId;
    private String scItemTypeId;
    private String scStateId;
    private String scSubCommodityDescription;

    public SubCommodityPk createPk() {
        return new SubCommodityPk(scPillarId, scStateId, scSubCommodityId, scItemTypeId);
    }

    public String getScPillarId() { return scPillarId; }
    public void setScPillarId(String v) { scPillarId = v; }
    public String getScSubCommodityId() { return scSubCommodityId; }
    public void setScSubCommodityId(String v) { scSubCommodityId = v; }
    public String getScItemTypeId() { return scItemTypeId; }
    public void setScItemTypeId(String v) { scItemTypeId = v; }
    public String getScStateId() { return scStateId; }
    public void setScStateId(String v) { scStateId = v; }
    public String getScSubCommodityDescription() { return scSubCommodityDescription; }
    public void setScSubCommodityDescription(String v) { scSubCommodityDescription = v; }
}
