package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of BONUS. */
public class BonusPk implements Serializable {

    private String boPillarId;
    private String boStateId;
    private String boMajorGroupId;
    private String boBranchId;
    private String boProductId;
    private String boBonusParcelDealId;
    private Integer boLineNumber;

    public BonusPk() {
    }

    public BonusPk(String boPillarId, String boStateId, String boMajorGroupId, String boBranchId, String boProductId, String boBonusParcelDealId, Integer boLineNumber) {
        this.boPillarId = boPillarId;
        this.boStateId = boStateId;
        this.boMajorGroupId = boMajorGroupId;
        this.boBranchId = boBranchId;
        this.boProductId = boProductId;
        this.boBonusParcelDealId = boBonusParcelDealId;
        this.boLineNumber = boLineNumber;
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
}
