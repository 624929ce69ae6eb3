package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PROMOTION. */
public class PromotionPk implements Serializable {

    private String pnPillarId;
    private String pnStateId;
    private String pnPromotionType;

    public PromotionPk() {
    }

    public PromotionPk(String pnPillarId, String pnStateId, String pnPromotionType) {
        this.pnPillarId = pnPillarId;
        this.pnStateId = pnStateId;
        this.pnPromotionType = pnPromotionType;
    }

    public String getPnPillarId() { return pnPillarId; }
    public void setPnPillarId(String v) { pnPillarId = v; }
    public String getPnStateId() { return pnStateId; }
    public void setPnStateId(String v) { pnStateId = v; }
    public String getPnPromotionType() { return pnPromotionType; }
    public void setPnPromotionType(String v) { pnPromotionType = v; }
}
