package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of UNIVERSAL_DEAL. */
public class UniversalDealPk implements Serializable {

    private String udPillarId;
    private String udProductId;
    private String udStateId;
    private String udBranchId;
    private String udMajorGroupId;

    public UniversalDealPk() {
    }

    public UniversalDealPk(String udPillarId, String udProductId, String udStateId, String udBranchId, String udMajorGroupId) {
        this.udPillarId = udPillarId;
        this.udProductId = udProductId;
        this.udStateId = udStateId;
        this.udBranchId = udBranchId;
        this.udMajorGroupId = udMajorGroupId;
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
}
