package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of UNIVERSAL_DEAL: each field is a column (Firestorm naming). */
public class UniversalDeal implements Serializable {

    private String udPillarId;
    private String udProductId;
    private String udStateId;
    private String udBranchId;
    private String udMajorGroupId;
    private java.util.Date udUniversalDealStart;
    private java.util.Date udUniversalDealEnd;
    private Integer udUniversalDealIncGst;
    private Integer udUniversalDealExGst;
    private String udBonusFlag;
    private String udQdaFlag;

    public UniversalDealPk createPk() {
        return new UniversalDealPk(udPillarId, udProductId, udStateId, udBranchId, udMajorGroupId);
    }

    public String getUdPillarId() { return udPillarId; }
    public void setUdPillarId(String v) { udPillarId = v; }
    public String getUdProductId() { return udProductId; }
    public void setUdProductId(String v) { udProductId = v; }
    public String getUdStateId() { return udStateId; }
    public void setUdStateId(String v) { udStateId = v; }
    public String getUdBranchId() { return udBranchId; }
    public void setUdBranchId(String v) { udBranchId = v; }
    public String getUdMajorGroupId() { return udMajorGroupId; }
    public void setUdMajorGroupId(String v) { udMajorGroupId = v; }
    public java.util.Date getUdUniversalDealStart() { return udUniversalDealStart; }
    public void setUdUniversalDealStart(java.util.Date v) { udUniversalDealStart = v; }
    public java.util.Date getUdUniversalDealEnd() { return udUniversalDealEnd; }
    public void setUdUniversalDealEnd(java.util.Date v) { udUniversalDealEnd = v; }
    public Integer getUdUniversalDealIncGst() { return udUniversalDealIncGst; }
    public void setUdUniversalDealIncGst(Integer v) { udUniversalDealIncGst = v; }
    public Integer getUdUniversalDealExGst() { return udUniversalDealExGst; }
    public void setUdUniversalDealExGst(Integer v) { udUniversalDealExGst = v; }
    public String getUdBonusFlag() { return udBonusFlag; }
    public void setUdBonusFlag(String v) { udBonusFlag = v; }
    public String getUdQdaFlag() { return udQdaFlag; }
    public void setUdQdaFlag(String v) { udQdaFlag = v; }
}
