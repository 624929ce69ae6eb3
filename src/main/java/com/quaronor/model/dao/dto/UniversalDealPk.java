/*
 * Key of a UNIVERSAL_DEAL row with five String parts, filled by UniversalDeal.createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of UNIVERSAL_DEAL. */
public class UniversalDealPk implements Serializable {

    private String udPillarId;
    private String udProductId;
    private String udStateId;
    private String udBranchId;
    private String udMajorGroupId;

    /**
     * Product comes second, before state, unlike most keys here. A caller building this directly
     * has to follow that order, because the compiler cannot catch a swap.
     */
    public UniversalDealPk(String udPillarId, String udProductId, String udStateId, String udBranchId, String udMajorGroupId) {
        this.udPillarId = udPillarId;
        this.udProductId = udProductId;
        this.udStateId = udStateId;
        this.udBranchId = udBranchId;
        this.udMajorGroupId = udMajorGroupId;
    }
}
