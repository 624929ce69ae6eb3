package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ALLOWANCE: each field is a column (Firestorm naming). */
public class Allowance implements Serializable {

    private String alwPillarId;
    private String alwStateId;
    private String alwCustomerId;
    private String alwProductId;
    private Integer alwBasePriceIncGst;
    private java.util.Date alwAllowanceStart;
    private java.util.Date alwAllowanceEnd;
    private Integer alwAllowedQty;
    private Integer alwSoldQty;
    private String alwAllowanceType;
    private Integer alwAllowanceExGst;
    private String alwBonusFlag;
    private String alwQdaFlag;
    private String alwBranchId;
    private String alwMajorGrp;

    public AllowancePk createPk() {
        return new AllowancePk(alwPillarId, alwStateId, alwCustomerId, alwProductId);
    }

    public String getAlwPillarId() { return alwPillarId; }
    public void setAlwPillarId(String v) { alwPillarId = v; }
    public String getAlwStateId() { return alwStateId; }
    public void setAlwStateId(String v) { alwStateId = v; }
    public String getAlwCustomerId() { return alwCustomerId; }
    public void setAlwCustomerId(String v) { alwCustomerId = v; }
    public String getAlwProductId() { return alwProductId; }
    public void setAlwProductId(String v) { alwProductId = v; }
    public Integer getAlwBasePriceIncGst() { return alwBasePriceIncGst; }
    public void setAlwBasePriceIncGst(Integer v) { alwBasePriceIncGst = v; }
    public java.util.Date getAlwAllowanceStart() { return alwAllowanceStart; }
    public void setAlwAllowanceStart(java.util.Date v) { alwAllowanceStart = v; }
    public java.util.Date getAlwAllowanceEnd() { return alwAllowanceEnd; }
    public void setAlwAllowanceEnd(java.util.Date v) { alwAllowanceEnd = v; }
    public Integer getAlwAllowedQty() { return alwAllowedQty; }
    public void setAlwAllowedQty(Integer v) { alwAllowedQty = v; }
    public Integer getAlwSoldQty() { return alwSoldQty; }
    public void setAlwSoldQty(Integer v) { alwSoldQty = v; }
    public String getAlwAllowanceType() { return alwAllowanceType; }
    public void setAlwAllowanceType(String v) { alwAllowanceType = v; }
    public Integer getAlwAllowanceExGst() { return alwAllowanceExGst; }
    public void setAlwAllowanceExGst(Integer v) { alwAllowanceExGst = v; }
    public String getAlwBonusFlag() { return alwBonusFlag; }
    public void setAlwBonusFlag(String v) { alwBonusFlag = v; }
    public String getAlwQdaFlag() { return alwQdaFlag; }
    public void setAlwQdaFlag(String v) { alwQdaFlag = v; }
    public String getAlwBranchId() { return alwBranchId; }
    public void setAlwBranchId(String v) { alwBranchId = v; }
    public String getAlwMajorGrp() { return alwMajorGrp; }
    public void setAlwMajorGrp(String v) { alwMajorGrp = v; }
}
