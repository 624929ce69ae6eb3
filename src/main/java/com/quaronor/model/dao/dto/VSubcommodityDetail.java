package com.quaronor.model.dao.dto;

import java.io.Serializable;

/**
 * A row of the view V_SUBCOMMODITY_DETAIL: a sub-commodity as stocked in a branch, with the availability and supplier
 * of one of its products there (a row for each distinct availability and supplier of its products).
 */
public class VSubcommodityDetail implements Serializable {

    private String vscPillarId;
    private String vscSubCommodityId;
    private String vscItemTypeId;
    private String vscStateId;
    private String vscSubCommodityDescription;
    private String vscBranchId;
    /**
     * A sub-commodity repeats for each distinct availability and supplier pair. De-duplicate by
     * vscSubCommodityId and vscBranchId for a plain list.
     */
    private byte[] vscAvailability;
    private String vscSupplierId;
}
