package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ALTERNATIVE_PRODUCT: each field is a column (Firestorm naming). */
public class AlternativeProduct implements Serializable {

    private String altPillarId;
    private String altStateId;
    private String altBranchId;
    private String altProductId;
    private Integer altLineNumber;
    private String altAltProductId;

    public AlternativeProductPk createPk() {
        return new AlternativeProductPk(altPillarId, altStateId, altBranchId, altProductId, altLineNumber);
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
    public String getAltAltProductId() { return altAltProductId; }
    public void setAltAltProductId(String v) { altAltProductId = v; }
}
