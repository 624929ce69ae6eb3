/*
 * Key of a SUPPLIER row: three String parts filled by Supplier.createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of SUPPLIER. */
public class SupplierPk implements Serializable {

    private String suPillarId;
    private String suStateId;
    private String suId;

    /**
     * The order is pillar, state, then supplier id; values are kept as given.
     */
    public SupplierPk(String suPillarId, String suStateId, String suId) {
        this.suPillarId = suPillarId;
        this.suStateId = suStateId;
        this.suId = suId;
    }
}
