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
        // State is passed before the sub-commodity and item type ids, which is not the field
        // declaration order.
        return new SubCommodityPk(scPillarId, scStateId, scSubCommodityId, scItemTypeId);
    }
}
