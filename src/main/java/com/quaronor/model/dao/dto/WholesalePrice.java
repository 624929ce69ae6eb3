/*
 * Holds one price row read through getters and builds its key with createPk from the five
 * identifying fields.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of WHOLESALE_PRICE: each field is a column (Firestorm naming). */
public class WholesalePrice implements Serializable {

    private String wpPillarId;
    private String wpStateId;
    private String wpProductId;
    private String wpBranchId;
    private String wpWsaleId;
    private Integer wpCasePrice;
    private Integer wpUnitPrice;
    private String wpBasePriceWholesaleCode;
    private Integer wpBaseCostPriceExGst;

    /**
     * Builds a new key on each call from the current fields; all five arguments are Strings, so a
     * swap would still compile, and they must keep the constructor's order.
     */
    public WholesalePricePk createPk() {
        return new WholesalePricePk(wpPillarId, wpStateId, wpProductId, wpBranchId, wpWsaleId);
    }

    public String getWpPillarId() { return wpPillarId; }
    public String getWpStateId() { return wpStateId; }
    public String getWpProductId() { return wpProductId; }
    public String getWpBranchId() { return wpBranchId; }
    public String getWpWsaleId() { return wpWsaleId; }
    public Integer getWpCasePrice() { return wpCasePrice; }
}
