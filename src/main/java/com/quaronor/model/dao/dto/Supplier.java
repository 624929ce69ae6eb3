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

    public SupplierPk createPk() {
        return new SupplierPk(suPillarId, suStateId, suId);
    }

    public String getSuPillarId() { return suPillarId; }
    public void setSuPillarId(String v) { suPillarId = v; }
    public String getSuStateId() { return suStateId; }
    public void setSuStateId(String v) { suStateId = v; }
    public String getSuId() { return suId; }
    public void setSuId(String v) { suId = v; }
    public String getSuSupplierName() { return suSupplierName; }
    public void setSuSupplierName(String v) { suSupplierName = v; }
    public String getSuAddress() { return suAddress; }
    public void setSuAddress(String v) { suAddress = v; }
    public String getSuSuburb() { return suSuburb; }
    public void setSuSuburb(String v) { suSuburb = v; }
    public String getSuPostcode() { return suPostcode; }
    public void setSuPostcode(String v) { suPostcode = v; }
    public String getSuSupplierMasterId() { return suSupplierMasterId; }
    public void setSuSupplierMasterId(String v) { suSupplierMasterId = v; }
    public String getSuPowernetUserId() { return suPowernetUserId; }
    public void setSuPowernetUserId(String v) { suPowernetUserId = v; }
    public String getSuPowernetPassword() { return suPowernetPassword; }
    public void setSuPowernetPassword(String v) { suPowernetPassword = v; }
}
