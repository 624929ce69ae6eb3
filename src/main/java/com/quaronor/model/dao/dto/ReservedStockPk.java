/*
 * Holds the five key columns of a RESERVED_STOCK row, which ReservedStock.createPk fills in this
 * order; stock on hand is not part of the key.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of RESERVED_STOCK. */
public class ReservedStockPk implements Serializable {

    private String rsPillarId;
    private String rsStateId;
    private String rsProductId;
    private String rsTargetType;
    private String rsTargetCode;

    /**
     * All five are Strings stored without checks, so the caller's argument order alone decides
     * which value lands in which key column.
     */
    public ReservedStockPk(String rsPillarId, String rsStateId, String rsProductId, String rsTargetType, String rsTargetCode) {
        this.rsPillarId = rsPillarId;
        this.rsStateId = rsStateId;
        this.rsProductId = rsProductId;
        this.rsTargetType = rsTargetType;
        this.rsTargetCode = rsTargetCode;
    }
}
