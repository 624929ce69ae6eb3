package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PROMOTION: each field is a column (Firestorm naming). */
public class Promotion implements Serializable {

    private String pnPillarId;
    private String pnPromotionType;
    private String pnStateId;
    private String pnDescription;

    public PromotionPk createPk() {
        // Argument order is pillar, state, type, while the fields list type before state.
        return new PromotionPk(pnPillarId, pnStateId, pnPromotionType);
    }
}
