/*
 * Key of a SUB_COMMODITY row; its field order puts the state before the sub-commodity id.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SUB_COMMODITY. */
public class SubCommodityPk implements Serializable {

    private String scPillarId;
    private String scStateId;
    private String scSubCommodityId;
    private String scItemTypeId;

    /**
     * This order differs from SubCommodity's field order, where state is fourth rather than
     * second. SubCommodity.createPk reorders its arguments to fit, and any other caller has to do
     * the same.
     */
    public SubCommodityPk(String scPillarId, String scStateId, String scSubCommodityId, String scItemTypeId) {
        this.scPillarId = scPillarId;
        this.scStateId = scStateId;
        this.scSubCommodityId = scSubCommodityId;
        this.scItemTypeId = scItemTypeId;
    }
}
