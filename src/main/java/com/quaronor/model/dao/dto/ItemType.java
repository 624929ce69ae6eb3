package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ITEM_TYPE: each field is a column (Firestorm naming). */
public class ItemType implements Serializable {

    private String itPillarId;
    private String itItemTypeId;
    private String itStateId;
    private String itItemTypeDescription;

    /**
     * The key columns are pillar, item type and state; the description is not part of the key.
     */
    public ItemTypePk createPk() {
        return new ItemTypePk(itPillarId, itItemTypeId, itStateId);
    }
}
