/*
 * Keys a product branch row by pillar, state, product and branch, the same order
 * ProductBranch.createPk passes them in; all four are Strings fixed at construction.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PRODUCT_BRANCH. */
public class ProductBranchPk implements Serializable {

    private String pbPillarId;
    private String pbStateId;
    private String pbProductId;
    private String pbBranchId;

    public ProductBranchPk(String pbPillarId, String pbStateId, String pbProductId, String pbBranchId) {
        this.pbPillarId = pbPillarId;
        this.pbStateId = pbStateId;
        this.pbProductId = pbProductId;
        this.pbBranchId = pbBranchId;
    }
}
