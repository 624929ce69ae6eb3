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
        return new TPPromotionsPk(tpmPillarId, tpmStateId, tpmPromotionId);
    }

    public String getTpmPillarId() { return tpmPillarId; }
    public void setTpmPillarId(String v) { tpmPillarId = v; }
    public String getTpmStateId() { return tpmStateId; }
    public void setTpmStateId(String v) { tpmStateId = v; }
    public String getTpmPromotionId() { return tpmPromotionId; }
    public void setTpmPromotionId(String v) { tpmPromotionId = v; }
    public String getTpmPromotionDesc() { return tpmPromotionDesc; }
    public void setTpmPromotionDesc(String v) { tpmPromotionDesc = v; }
    public java.util.Date getTpmPromotionStart() { return tpmPromotionStart; }
    public void setTpmPromotionStart(java.util.Date v) { tpmPromotionStart = v; }
    public java.util.Date getTpmPromotionEnd() { return tpmPromotionEnd; }
    public void setTpmPromotionEnd(java.util.Date v) { tpmPromotionEnd = v; }
    public java.util.Date getTpmPortalEndDate() { return tpmPortalEndDate; }
    public void setTpmPortalEndDate(java.util.Date v) { tpmPortalEndDate = v; }
}
