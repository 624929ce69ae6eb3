/*
 * Holds one STOCK row and derives its key from the pillar, state, product and branch columns. The
 * class exposes getters only, and skStockFlag has none, so that column cannot be read through this
 * class.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of STOCK: each field is a column (Firestorm naming). */
public class Stock implements Serializable {

    private String skPillarId;
    private String skStateId;
    private String skProductId;
    private String skBranchId;
    private Integer skStockOnHand;
    private String skStockFlag;

    /**
     * Stock on hand and the stock flag are left out of the key.
     */
    public StockPk createPk() {
        return new StockPk(skPillarId, skStateId, skProductId, skBranchId);
    }

    public String getSkPillarId() { return skPillarId; }
    public String getSkStateId() { return skStateId; }
    public String getSkProductId() { return skProductId; }
    public String getSkBranchId() { return skBranchId; }
    /**
     * This is a boxed Integer that can be null; unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer getSkStockOnHand() { return skStockOnHand; }
}
