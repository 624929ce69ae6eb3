package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of RESERVED_STOCK: each field is a column (Firestorm naming). */
public class ReservedStock implements Serializable {

    private String rsPillarId;
    private String rsStateId;
    private String rsProductId;
    private String rsTargetType;
    private String rsTargetCode;
    private Integer rsStockOnHand;

    /**
     * Stock on hand stays out of the key, so updating the quantity keeps the same key.
     */
    public ReservedStockPk createPk() {
        return new ReservedStockPk(rsPillarId, rsStateId, rsProductId, rsTargetType, rsTargetCode);
    }
}
