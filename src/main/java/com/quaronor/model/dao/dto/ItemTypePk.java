/*
 * Keys an item type by pillar, item type id and state, and ItemType.createPk passes its fields in
 * exactly this order.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ITEM_TYPE. */
public class ItemTypePk implements Serializable {

    private String itPillarId;
    private String itItemTypeId;
    private String itStateId;

    public ItemTypePk(String itPillarId, String itItemTypeId, String itStateId) {
        this.itPillarId = itPillarId;
        this.itItemTypeId = itItemTypeId;
        this.itStateId = itStateId;
    }
}
