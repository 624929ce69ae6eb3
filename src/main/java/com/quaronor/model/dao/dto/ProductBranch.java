/*
 * Holds a product's settings at one branch, keyed by pillar, state, product and branch, and only
 * the pack quantity and the availability bytes are readable.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PRODUCT_BRANCH: each field is a column (Firestorm naming). */
public class ProductBranch implements Serializable {

    private String pbPillarId;
    private String pbStateId;
    private String pbProductId;
    private String pbBranchId;
    private Integer pbMinOrdQty;
    private Integer pbPackQty;
    private String pbBrokenPackFlag;
    private String pbMultiPackFlag;
    private String pbSubProductId;
    private byte[] pbAvailability;
    private Integer pbCostPriceExclGst;
    private String pbNonStockFlag;

    public ProductBranchPk createPk() {
        return new ProductBranchPk(pbPillarId, pbStateId, pbProductId, pbBranchId);
    }

    public Integer getPbPackQty() { return pbPackQty; }
    /**
     * Returns the stored array itself, not a copy, so writes to it change this row.
     */
    public byte[] getPbAvailability() { return pbAvailability; }
}
