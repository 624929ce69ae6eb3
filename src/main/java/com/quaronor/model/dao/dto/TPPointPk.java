package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TP_POINT. */
public class TPPointPk implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;

    public TPPointPk() {
    }

    public TPPointPk(String tptPillarId, String tptStateId, String tptCustomerId, String tptPromotionId) {
        this.tptPillarId = tptPillarId;
        this.tptStateId = tptStateId;
        this.tptCustomerId = tptCustomerId;
        this.tptPromotionId = tptPromotionId;
    }

    public String getTptPillarId() { return tptPillarId; }
    public void setTptPillarId(String v) { tptPillarId = v; }
    public String getTptStateId() { return tptStateId; }
    public void setTptStateId(String v) { tptStateId = v; }
    public String getTptCustomerId() { return tptCustomerId; }
    public void setTptCustomerId(String v) { tptCustomerId = v; }
    public String getTptPromotionId() { return tptPromotionId; }
    public void setTptPromotionId(String v) { tptPromotionId = v; }
}
