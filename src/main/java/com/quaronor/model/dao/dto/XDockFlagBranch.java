/*
 * Holds one product's flag in one branch as values read through getters; pillar and productId use
 * short names while the branch fields keep the br prefix, and each getter follows its field's
 * name.
 */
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
    public String getBrStateId() { return brStateId; }
    public String getBrBranchId() { return brBranchId; }
    public String getProductId() { return productId; }
    public String getXdockFlag() { return xdockFlag; }
}
