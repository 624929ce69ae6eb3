/*
 * Key of a TP_PROMOTIONS row: pillar, state and promotion id, filled by TPPromotions.createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_PROMOTIONS. */
public class TPPromotionsPk implements Serializable {

    private String tpmPillarId;
    private String tpmStateId;
    private String tpmPromotionId;

    /**
     * Description and dates are not part of the key.
     */
    public TPPromotionsPk(String tpmPillarId, String tpmStateId, String tpmPromotionId) {
        this.tpmPillarId = tpmPillarId;
        this.tpmStateId = tpmStateId;
        this.tpmPromotionId = tpmPromotionId;
    }
}
