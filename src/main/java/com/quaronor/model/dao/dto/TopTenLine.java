package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TOP_TEN_LINE: each field is a column (Firestorm naming). */
public class TopTenLine implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    private Integer ttlSequenceNumber;
    private String ttlProductId;

    public TopTenLinePk createPk() {
        // The key ends in the sequence number, not the product, so a row stands for a position in
        // the list.
        return new TopTenLinePk(ttlPillarId, ttlStateId, ttlItemTypeId, ttlSequenceNumber);
    }
}
