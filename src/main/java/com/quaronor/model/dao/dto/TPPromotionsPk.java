package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_PROMOTIONS. */
public class TPPromotionsPk implements Serializable {

    private String tpmPillarId;
    private String tpmStateId;
    private String tpmPromotionId;

    public TPPromotionsPk() {
    }

    public TPPromotionsPk(String tpmPillarId, String tpmStateId, String tpmPromotionId) {
        this.tpmPillarId = tpmPillarId;
        this.tpmStateId = tpmStateId;
        this.tpmPromotionId = tpmPromotionId;
    }

    public String getTpmPillarId() { return tpmPillarId; }
    public void setTpmPillarId(String v) { tpmPillarId = v; }
    public String getTpmStateId() { return tpmStateId; }
    public void setTpmStateId(String v) { tpmStateId = v; }
    public String getTpmPromotionId() { return tpmPromotionId; }
    public void setTpmPromotionId(String v) { tpmPromotionId = v; }
}
