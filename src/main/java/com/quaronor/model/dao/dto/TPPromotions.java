package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TP_PROMOTIONS: each field is a column (Firestorm naming). */
public class TPPromotions implements Serializable {

    private String tpmPillarId;
    private String tpmStateId;
    private String tpmPromotionId;
    private String tpmPromotionDesc;
    private java.util.Date tpmPromotionStart;
    private java.util.Date tpmPromotionEnd;
    private java.util.Date tpmPortalEndDate;

    public TPPromotionsPk createPk() {
        // Dates and description are outside the key, so changing a promotion's dates keeps its
        // key.
        return new TPPromotionsPk(tpmPillarId, tpmStateId, tpmPromotionId);
    }
}
