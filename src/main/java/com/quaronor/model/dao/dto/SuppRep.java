package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPP_REP, a representative of a supplier: each field is a column (Firestorm naming). */
public class SuppRep implements Serializable {

    private String srPillarId;
    private String srStateId;
    private String srSupplierRepId;
    private String srSupplierId;
    private String srSupplierRepName;
    private String srApprovalFlag;
    private String srClaimApprovalFlag;
    private String srHeadOfficeFlag;

    public String getSrPillarId() { return srPillarId; }
    public void setSrPillarId(String v) { srPillarId = v; }
    public String getSrStateId() { return srStateId; }
    public void setSrStateId(String v) { srStateId = v; }
    public String getSrSupplierRepId() { return srSupplierRepId; }
    public void setSrSupplierRepId(String v) { srSupplierRepId = v; }
    public String getSrSupplierId() { return srSupplierId; }
    public void setSrSupplierId(String v) { srSupplierId = v; }
    public String getSrSupplierRepName() { return srSupplierRepName; }
    public void setSrSupplierRepName(String v) { srSupplierRepName = v; }
    public String getSrApprovalFlag() { return srApprovalFlag; }
    public void setSrApprovalFlag(String v) { srApprovalFlag = v; }
    public String getSrClaimApprovalFlag() { return srClaimApprovalFlag; }
    public void setSrClaimApprovalFlag(String v) { srClaimApprovalFlag = v; }
    public String getSrHeadOfficeFlag() { return srHeadOfficeFlag; }
    public void setSrHeadOfficeFlag(String v) { srHeadOfficeFlag = v; }
}
