package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TP_POINT: each field is a column (Firestorm naming). */
public class TPPoint implements Serializable {

    private String tptPillarId;
    private String tptStateId;
    private String tptCustomerId;
    private String tptPromotionId;
    private Integer tptTotalPoints;
    private java.util.Date tptRedeemDate1;
    private String tptRedeemDesc1;
    private Integer tptRedeemPoints1;
    private java.util.Date tptRedeemDate2;
    private String tptRedeemDesc2;
    private Integer tptRedeemPoints2;
    private java.util.Date tptRedeemDate3;
    private String tptRedeemDesc3;
    private Integer tptRedeemPoints3;
    private java.util.Date tptRedeemDate4;
    private String tptRedeemDesc4;
    private Integer tptRedeemPoints4;
    private java.util.Date tptRedeemDate5;
    private String tptRedeemDesc5;
    private Integer tptRedeemPoints5;

    public TPPointPk createPk() {
        return new TPPointPk(tptPillarId, tptStateId, tptCustomerId, tptPromotionId);
    }

    public String getTptPillarId() { return tptPillarId; }
    public void setTptPillarId(String v) { tptPillarId = v; }
    public String getTptStateId() { return tptStateId; }
    public void setTptStateId(String v) { tptStateId = v; }
    public String getTptCustomerId() { return tptCustomerId; }
    public void setTptCustomerId(String v) { tptCustomerId = v; }
    public String getTptPromotionId() { return tptPromotionId; }
    public void setTptPromotionId(String v) { tptPromotionId = v; }
    public Integer getTptTotalPoints() { return tptTotalPoints; }
    public void setTptTotalPoints(Integer v) { tptTotalPoints = v; }
    public java.util.Date getTptRedeemDate1() { return tptRedeemDate1; }
    public void setTptRedeemDate1(java.util.Date v) { tptRedeemDate1 = v; }
    public String getTptRedeemDesc1() { return tptRedeemDesc1; }
    public void setTptRedeemDesc1(String v) { tptRedeemDesc1 = v; }
    public Integer getTptRedeemPoints1() { return tptRedeemPoints1; }
    public void setTptRedeemPoints1(Integer v) { tptRedeemPoints1 = v; }
    public java.util.Date getTptRedeemDate2() { return tptRedeemDate2; }
    public void setTptRedeemDate2(java.util.Date v) { tptRedeemDate2 = v; }
    public String getTptRedeemDesc2() { return tptRedeemDesc2; }
    public void setTptRedeemDesc2(String v) { tptRedeemDesc2 = v; }
    public Integer getTptRedeemPoints2() { return tptRedeemPoints2; }
    public void setTptRedeemPoints2(Integer v) { tptRedeemPoints2 = v; }
    public java.util.Date getTptRedeemDate3() { return tptRedeemDate3; }
    public void setTptRedeemDate3(java.util.Date v) { tptRedeemDate3 = v; }
    public String getTptRedeemDesc3() { return tptRedeemDesc3; }
    public void setTptRedeemDesc3(String v) { tptRedeemDesc3 = v; }
    public Integer getTptRedeemPoints3() { return tptRedeemPoints3; }
    public void setTptRedeemPoints3(Integer v) { tptRedeemPoints3 = v; }
    public java.util.Date getTptRedeemDate4() { return tptRedeemDate4; }
    public void setTptRedeemDate4(java.util.Date v) { tptRedeemDate4 = v; }
    public String getTptRedeemDesc4() { return tptRedeemDesc4; }
    public void setTptRedeemDesc4(String v) { tptRedeemDesc4 = v; }
    public Integer getTptRedeemPoints4() { return tptRedeemPoints4; }
    public void setTptRedeemPoints4(Integer v) { tptRedeemPoints4 = v; }
    public java.util.Date getTptRedeemDate5() { return tptRedeemDate5; }
    public void setTptRedeemDate5(java.util.Date v) { tptRedeemDate5 = v; }
    public String getTptRedeemDesc5() { return tptRedeemDesc5; }
    public void setTptRedeemDesc5(String v) { tptRedeemDesc5 = v; }
    public Integer getTptRedeemPoints5() { return tptRedeemPoints5; }
    public void setTptRedeemPoints5(Integer v) { tptRedeemPoints5 = v; }
}
