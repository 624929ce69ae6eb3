package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ITEM_TYPE. */
public class ItemTypePk implements Serializable {

    private String itPillarId;
    private String itItemTypeId;
    private String itStateId;

    public ItemTypePk() {
    }

    public ItemTypePk(String itPillarId, String itItemTypeId, String itStateId) {
        this.itPillarId = itPillarId;
        this.itItemTypeId = itItemTypeId;
        this.itStateId = itStateId;
    }

    public String getItPillarId() { return itPillarId; }
    public void setItPillarId(String v) { itPillarId = v; }
    public String getItItemTypeId() { return itItemTypeId; }
    public void setItItemTypeId(String v) { itItemTypeId = v; }
    public String getItStateId() { return itStateId; }
    public void setItStateId(String v) { itStateId = v; }
}
