package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of BONUS: each field is a column (Firestorm naming). */
public class Bonus implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    private Integer boLineNumber;
    private String boUnitOfMeasure;
    private Integer boRequiredQty;
    private Integer boBonusQty;
    private String boBonusProductId;
    private java.util.Date boBonusStart;
    private java.util.Date boBonusEnd;

    public BonusPk createPk() {
        return new BonusPk(boPillarId, boStateId, boMajorGroupId, boBranchId, boProductId, boBonusParcelDealId, boLineNumber);
    }

    public String getBoPillarId() { return boPillarId; }
    public void setBoPillarId(String v) { boPillarId = v; }
    public String getBoStateId() { return boStateId; }
    public void setBoStateId(String v) { boStateId = v; }
    public String getBoMajorGroupId() { return boMajorGroupId; }
    public void setBoMajorGroupId(String v) { boMajorGroupId = v; }
    public String getBoBranchId() { return boBranchId; }
    public void setBoBranchId(String v) { boBranchId = v; }
    public String getBoProductId() { return boProductId; }
    public void setBoProductId(String v) { boProductId = v; }
    public String getBoBonusParcelDealId() { return boBonusParcelDealId; }
    public void setBoBonusParcelDealId(String v) { boBonusParcelDealId = v; }
    public Integer getBoLineNumber() { return boLineNumber; }
    public void setBoLineNumber(Integer v) { boLineNumber = v; }
    public String getBoUnitOfMeasure() { return boUnitOfMeasure; }
    public void setBoUnitOfMeasure(String v) { boUnitOfMeasure = v; }
    public Integer getBoRequiredQty() { return boRequiredQty; }
    public void setBoRequiredQty(Integer v) { boRequiredQty = v; }
    public Integer getBoBonusQty() { return boBonusQty; }
    public void setBoBonusQty(Integer v) { boBonusQty = v; }
    public String getBoBonusProductId() { return boBonusProductId; }
    public void setBoBonusProductId(String v) { boBonusProductId = v; }
    public java.util.Date getBoBonusStart() { return boBonusStart; }
    public void setBoBonusStart(java.util.Date v) { boBonusStart = v; }
    public java.util.Date getBoBonusEnd() { return boBonusEnd; }
    public void setBoBonusEnd(java.util.Date v) { boBonusEnd = v; }
}
