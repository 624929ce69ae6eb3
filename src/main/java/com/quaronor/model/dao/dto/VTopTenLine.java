package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_TOP_TEN_LINE: a line of the top ten products of an item type in a state. */
public class VTopTenLine implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    /**
     * The sequence number is an Integer and may be null. Sorting by it must handle null.
     */
    private Integer ttlSequenceNumber;
    private String ttlProductId;
    private String prProductDescription;
}
