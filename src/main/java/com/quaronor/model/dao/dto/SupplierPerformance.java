package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPPLIER_PERFORMANCE: each field is a column (Firestorm naming). */
public class SupplierPerformance implements Serializable {

    private String spPillarId;
    private String spStateId;
    private String spSupplierId;
    private String spSupplierName;
    /**
     * Service level is text, not a number, and the rank is boxed and may be null.
     */
    private String spServiceLevel;
    private Integer spRank;
}
