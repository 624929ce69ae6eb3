package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PRODUCT_BRANCH. */
public class ProductBranchPk implements Serializable {

    private String pbPillarId;
    private String pbStateId;
    private String pbProductId;
    private String pbBranchId;

    public ProductBranchPk() {
    }

    public ProductBranchPk(String pbPillarId, String pbStateId, String pbProductId, String pbBranchId) {
        this.pbPillarId = pbPillarId;
        this.pbStateId = pbStateId;
        this.pbProductId = pbProductId;
        this.pbBranchId = pbBranchId;
    }

    public String getPbPillarId() { return pbPillarId; }
    public void setPbPillarId(String v) { pbPillarId = v; }
    public String getPbStateId() { return pbStateId; }
    public void setPbStateId(String v) { pbStateId = v; }
    public String getPbProductId() { return pbProductId; }
    public void setPbProductId(String v) { pbProductId = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
}
