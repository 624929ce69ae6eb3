package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_BONUS_VIEW: a bonus deal of a major group and branch with the bonus product's description and pack. */
public class VBonusView implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    private int boLineNumber;
    private String boUnitOfMeasure;
    private int boRequiredQty;
    private int boBonusQty;
    private String boBonusProductId;
    private String boBonusProductDescription;
    private int boBonusPackQty;
    private java.util.Date boBonusStart;
    private java.util.Date boBonusEnd;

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
    public int getBoLineNumber() { return boLineNumber; }
    public void setBoLineNumber(int v) { boLineNumber = v; }
    public String getBoUnitOfMeasure() { return boUnitOfMeasure; }
    public void setBoUnitOfMeasure(String v) { boUnitOfMeasure = v; }
    public int getBoRequiredQty() { return boRequiredQty; }
    public void setBoRequiredQty(int v) { boRequiredQty = v; }
    public int getBoBonusQty() { return boBonusQty; }
    public void setBoBonusQty(int v) { boBonusQty = v; }
    public String getBoBonusProductId() { return boBonusProductId; }
    public void setBoBonusProductId(String v) { boBonusProductId = v; }
    public String getBoBonusProductDescription() { return boBonusProductDescription; }
    public void setBoBonusProductDescription(String v) { boBonusProductDescription = v; }
    public int getBoBonusPackQty() { return boBonusPackQty; }
    public void setBoBonusPackQty(int v) { boBonusPackQty = v; }
    public java.util.Date getBoBonusStart() { return boBonusStart; }
    public void setBoBonusStart(java.util.Date v) { boBonusStart = v; }
    public java.util.Date getBoBonusEnd() { return boBonusEnd; }
    public void setBoBonusEnd(java.util.Date v) { boBonusEnd = v; }
}
