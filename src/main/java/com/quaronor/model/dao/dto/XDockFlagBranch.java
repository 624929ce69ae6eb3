package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** The cross-dock flag of a product in a branch (PRODUCT_BRANCH.PB_XDOCK_FLAG). */
public class XDockFlagBranch implements Serializable {

    private String pillar;
    private String brStateId;
    private String brBranchId;
    private String productId;
    private String xdockFlag;

    public String getPillar() { return pillar; }
    public void setPillar(String v) { pillar = v; }
    public String getBrStateId() { return brStateId; }
    public void setBrStateId(String v) { brStateId = v; }
    public String getBrBranchId() { return brBranchId; }
    public void setBrBranchId(String v) { brBranchId = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getXdockFlag() { return xdockFlag; }
    public void setXdockFlag(String v) { xdockFlag = v; }
}
