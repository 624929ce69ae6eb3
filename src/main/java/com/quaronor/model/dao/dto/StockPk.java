/*
 * Key of a STOCK row with four String parts, filled by Stock.createPk in this order.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of STOCK. */
public class StockPk implements Serializable {

    private String skPillarId;
    private String skStateId;
    private String skProductId;
    private String skBranchId;

    /**
     * Values are stored unchecked. The product id comes before the branch id, matching Stock's
     * field order.
     */
    public StockPk(String skPillarId, String skStateId, String skProductId, String skBranchId) {
        this.skPillarId = skPillarId;
        this.skStateId = skStateId;
        this.skProductId = skProductId;
        this.skBranchId = skBranchId;
    }
}
