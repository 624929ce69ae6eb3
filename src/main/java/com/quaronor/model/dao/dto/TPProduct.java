package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TP_PRODUCT: each field is a column (Firestorm naming). */
public class TPProduct implements Serializable {

    private String tprPillarId;
    private String tprStateId;
    private String tprBranchId;
    private String tprPromotionId;
    private String tprProductId;
    private Integer tprQuantity;
    private Integer tprPoints;

    /**
     * Quantity and points are not in the key, so a product has one row per branch and promotion.
     */
    public TPProductPk createPk() {
        return new TPProductPk(tprPillarId, tprStateId, tprBranchId, tprPromotionId, tprProductId);
    }
}
