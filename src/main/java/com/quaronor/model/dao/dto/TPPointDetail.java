package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A customer's points in a triple-P promotion with the promotion's description and dates (TP_POINT joined with TP_PROMOTIONS). */
public class TPPointDetail implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;
    private int tptTotalPoints;
    private String tpmPromotionDesc;
    private java.util.Date tpmPromotionStart;
    private java.util.Date tpmPromotionEnd;
    private java.util.Date tpmPortalEndDate;

    public String getTptPillarId() { return tptPillarId; }
    public void setTptPillarId(String v) { tptPillarId = v; }
    public String getTptStateId() { return tptStateId; }
    public void setTptStateId(String v) { tptStateId = v; }
    public String getTptCustomerId() { return tptCustomerId; }
    public void setTptCustomerId(String v) { tptCustomerId = v; }
    public String getTptPromotionId() { return tptPromotionId; }
    public void setTptPromotionId(String v) { tptPromotionId = v; }
    public int getTptTotalPoints() { return tptTotalPoints; }
    public void setTptTotalPoints(int v) { tptTotalPoints = v; }
    public String getTpmPromotionDesc() { return tpmPromotionDesc; }
    public void setTpmPromotionDesc(String v) { tpmPromotionDesc = v; }
    public java.util.Date getTpmPromotionStart() { return tpmPromotionStart; }
    public void setTpmPromotionStart(java.util.Date v) { tpmPromotionStart = v; }
    public java.util.Date getTpmPromotionEnd() { return tpmPromotionEnd; }
    public void setTpmPromotionEnd(java.util.Date v) { tpmPromotionEnd = v; }
    public java.util.Date getTpmPortalEndDate() { return tpmPortalEndDate; }
    public void setTpmPortalEndDate(java.util.Date v) { tpmPortalEndDate = v; }
}
