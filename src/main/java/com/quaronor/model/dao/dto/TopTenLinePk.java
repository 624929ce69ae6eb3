/*
 * Key of a TOP_TEN_LINE row, filled by TopTenLine.createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TOP_TEN_LINE. */
public class TopTenLinePk implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    /**
     * The sequence number, not the product id, completes the key. Each position within an item
     * type therefore holds one product, and the same product could fill two positions.
     */
    private Integer ttlSequenceNumber;

    public TopTenLinePk(String ttlPillarId, String ttlStateId, String ttlItemTypeId, Integer ttlSequenceNumber) {
        this.ttlPillarId = ttlPillarId;
        this.ttlStateId = ttlStateId;
        this.ttlItemTypeId = ttlItemTypeId;
        this.ttlSequenceNumber = ttlSequenceNumber;
    }
}
