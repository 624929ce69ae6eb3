/*
 * Holds the five String parts of a WHOLESALE_PRICE key, set once by the constructor in the order
 * pillar, state, product, branch, wpWsaleId; WholesalePrice.createPk fills them from its fields.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of WHOLESALE_PRICE. */
public class WholesalePricePk implements Serializable {

    private String wpPillarId;
    private String wpStateId;
    private String wpProductId;
    private String wpBranchId;
    private String wpWsaleId;

    public WholesalePricePk(String wpPillarId, String wpStateId, String wpProductId, String wpBranchId, String wpWsaleId) {
        this.wpPillarId = wpPillarId;
        this.wpStateId = wpStateId;
        this.wpProductId = wpProductId;
        this.wpBranchId = wpBranchId;
        this.wpWsaleId = wpWsaleId;
    }
}
