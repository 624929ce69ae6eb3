package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ITEM_TYPE: each field is a column (Firestorm naming). */
public class ItemType implements Serializable {

    private String itPillarId;
    private String itItemTypeId;
    private String itStateId;
    private String itItemTypeDescription;

    public ItemTypePk createPk() {
        return new ItemTypePk(itPillarId, itItemTypeId, itStateId);
    }

    public String getItPillarId() { return itPillarId; }
    public void setItPillarId(String v) { itPillarId = v; }
    public String getItItemTypeId() { return itItemTypeId; }
    public void setItItemTypeId(String v) { itItemTypeId = v; }
    public String getItStateId() { return itStateId; }
    public void setItStateId(String v) { itStateId = v; }
    public String getItItemTypeDescription() { return itItemTypeDescription; }
    public void setItItemTypeDescription(String v) { itItemTypeDescription = v; }
}
