/*
 * Read-only holder for one SUPP_REP row: all eight columns have getters, none has a setter, and
 * there is no key class or createPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPP_REP, a representative of a supplier: each field is a column (Firestorm naming). */
public class SuppRep implements Serializable {

    private String srPillarId;
    private String srStateId;
    private String srSupplierRepId;
    private String srSupplierId;
    private String srSupplierRepName;
    /**
     * The three flag columns are plain Strings. This class neither limits nor interprets their
     * values, so any comparison against a flag value happens in calling code.
     */
    private String srApprovalFlag;
    private String srClaimApprovalFlag;
    private String srHeadOfficeFlag;

    public String getSrPillarId() { return srPillarId; }
    public String getSrStateId() { return srStateId; }
    public String getSrSupplierRepId() { return srSupplierRepId; }
    public String getSrSupplierId() { return srSupplierId; }
    public String getSrSupplierRepName() { return srSupplierRepName; }
    public String getSrApprovalFlag() { return srApprovalFlag; }
    public String getSrClaimApprovalFlag() { return srClaimApprovalFlag; }
    public String getSrHeadOfficeFlag() { return srHeadOfficeFlag; }
}
