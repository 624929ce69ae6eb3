/*
 * Holds one SUPPLIER row and derives a SupplierPk from pillar, state and id. Only some columns are
 * exposed: address, suburb and postcode have no accessors, and the two Powernet columns can only
 * be written, never read back here.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPPLIER: each field is a column (Firestorm naming). */
public class Supplier implements Serializable {

    private String suPillarId;
    private String suStateId;
    private String suId;
    private String suSupplierName;
    private String suAddress;
    private String suSuburb;
    private String suPostcode;
    private String suSupplierMasterId;
    private String suPowernetUserId;
    private String suPowernetPassword;

    /**
     * The key is pillar, state and supplier id; name and master id are not part of it.
     */
    public SupplierPk createPk() {
        return new SupplierPk(suPillarId, suStateId, suId);
    }

    public String getSuPillarId() { return suPillarId; }
    public String getSuStateId() { return suStateId; }
    public String getSuId() { return suId; }
    public String getSuSupplierName() { return suSupplierName; }
    public String getSuSupplierMasterId() { return suSupplierMasterId; }
    public void setSuPowernetUserId(String v) { suPowernetUserId = v; }
    /**
     * The value is stored as a plain String field that is not transient, so it is included when
     * the object is serialized.
     */
    public void setSuPowernetPassword(String v) { suPowernetPassword = v; }
}
