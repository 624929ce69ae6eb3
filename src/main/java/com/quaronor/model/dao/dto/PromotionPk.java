/*
 * Keys a promotion by pillar, state and promotion type in that order; Promotion.createPk follows
 * it even though Promotion declares type before state.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PROMOTION. */
public class PromotionPk implements Serializable {

    private String pnPillarId;
    private String pnStateId;
    private String pnPromotionType;

    public PromotionPk(String pnPillarId, String pnStateId, String pnPromotionType) {
        this.pnPillarId = pnPillarId;
        this.pnStateId = pnStateId;
        this.pnPromotionType = pnPromotionType;
    }
}
