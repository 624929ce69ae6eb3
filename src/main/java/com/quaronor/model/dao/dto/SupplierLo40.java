package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPPLIER_LO40: each field is a column (Firestorm naming). */
public class SupplierLo40 implements Serializable {

    private String loPillarId;
    private String loStateId;
    private String loBranchId;
    private String loSupplierId;
    private String loProductId;
    private String loSupplierName;
    private String loBranchName;
    private String loProdDesc;
    private Integer loPactQty;
    private Integer loWeek1;
    private Integer loWeek2;
    private Integer loWeek3;
    private Integer loWeektd;
    private Integer loSohCases;
    private Integer loOosCases;
    private java.util.Date loExtractDate;

    public String getLoPillarId() { return loPillarId; }
    public void setLoPillarId(String v) { loPillarId = v; }
    public String getLoStateId() { return loStateId; }
    public void setLoStateId(String v) { loStateId = v; }
    public String getLoBranchId() { return loBranchId; }
    public void setLoBranchId(String v) { loBranchId = v; }
    public String getLoSupplierId() { return loSupplierId; }
    public void setLoSupplierId(String v) { loSupplierId = v; }
    public String getLoProductId() { return loProductId; }
    public void setLoProductId(String v) { loProductId = v; }
    public String getLoSupplierName() { return loSupplierName; }
    public void setLoSupplierName(String v) { loSupplierName = v; }
    public String getLoBranchName() { return loBranchName; }
    public void setLoBranchName(String v) { loBranchName = v; }
    public String getLoProdDesc() { return loProdDesc; }
    public void setLoProdDesc(String v) { loProdDesc = v; }
    public Integer getLoPactQty() { return loPactQty; }
    public void setLoPactQty(Integer v) { loPactQty = v; }
    public Integer getLoWeek1() { return loWeek1; }
    public void setLoWeek1(Integer v) { loWeek1 = v; }
    public Integer getLoWeek2() { return loWeek2; }
    public void setLoWeek2(Integer v) { loWeek2 = v; }
    public Integer getLoWeek3() { return loWeek3; }
    public void setLoWeek3(Integer v) { loWeek3 = v; }
    public Integer getLoWeektd() { return loWeektd; }
    public void setLoWeektd(Integer v) { loWeektd = v; }
    public Integer getLoSohCases() { return loSohCases; }
    public void setLoSohCases(Integer v) { loSohCases = v; }
    public Integer getLoOosCases() { return loOosCases; }
    public void setLoOosCases(Integer v) { loOosCases = v; }
    public java.util.Date getLoExtractDate() { return loExtractDate; }
    public void setLoExtractDate(java.util.Date v) { loExtractDate = v; }
}
