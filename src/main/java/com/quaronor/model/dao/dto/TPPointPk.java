/*
 * Key of a TP_POINT row: pillar, state, customer and promotion ids, filled by TPPoint.createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_POINT. */
public class TPPointPk implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;

    /**
     * All four are Strings stored as given, so only the caller keeps the customer and promotion
     * ids from being swapped.
     */
    public TPPointPk(String tptPillarId, String tptStateId, String tptCustomerId, String tptPromotionId) {
        this.tptPillarId = tptPillarId;
        this.tptStateId = tptStateId;
        this.tptCustomerId = tptCustomerId;
        this.tptPromotionId = tptPromotionId;
    }
}
