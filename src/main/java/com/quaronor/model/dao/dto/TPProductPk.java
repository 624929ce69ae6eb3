/*
 * Key of a TP_PRODUCT row. Unlike TPPromotionsPk it includes a branch, so one product can carry
 * different quantities and points per branch within one promotion.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_PRODUCT. */
public class TPProductPk implements Serializable {

    private String tprPillarId;
    private String tprStateId;
    private String tprBranchId;
    private String tprPromotionId;
    private String tprProductId;

    /**
     * The order is pillar, state, branch, promotion, product, matching TPProduct.createPk.
     */
    public TPProductPk(String tprPillarId, String tprStateId, String tprBranchId, String tprPromotionId, String tprProductId) {
        this.tprPillarId = tprPillarId;
        this.tprStateId = tprStateId;
        this.tprBranchId = tprBranchId;
        this.tprPromotionId = tprPromotionId;
        this.tprProductId = tprProductId;
    }
}
