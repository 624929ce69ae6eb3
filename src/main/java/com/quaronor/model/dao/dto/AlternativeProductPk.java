package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ALTERNATIVE_PRODUCT. */
public class AlternativeProductPk implements Serializable {

    private String altPillarId;
    private String altStateId;
    private String altBranchId;
    private String altProductId;
    private Integer altLineNumber;

    public AlternativeProductPk() {
    }

    public AlternativeProductPk(String altPillarId, String altStateId, String altBranchId, String altProductId, Integer altLineNumber) {
        this.altPillarId = altPillarId;
        this.altStateId = altStateId;
        this.altBranchId = altBranchId;
        this.altProductId = altProductId;
        this.altLineNumber = altLineNumber;
    }

    public String getAltPillarId() { return altPillarId; }
    public void setAltPillarId(String v) { altPillarId = v; }
    public String getAltStateId() { return altStateId; }
    public void setAltStateId(String v) { altStateId = v; }
    public String getAltBranchId() { return altBranchId; }
    public void setAltBranchId(String v) { altBranchId = v; }
    public String getAltProductId() { return altProductId; }
    public void setAltProductId(String v) { altProductId = v; }
    public Integer getAltLineNumber() { return altLineNumber; }
    public void setAltLineNumber(Integer v) { altLineNumber = v; }
}
