package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_MIP_PROMOTION: a MIP promotion of a state and brand. */
public class VMIPPromotion implements Serializable {

    private int mpStatePromoId;
    private String mpStateId;
    private String mpBrandCode;
    private String mpName;
    private java.util.Date mpStartDate;
    private java.util.Date mpEndDate;
    private int mpStoreCount;

    public int getMpStatePromoId() { return mpStatePromoId; }
    public void setMpStatePromoId(int v) { mpStatePromoId = v; }
    public String getMpStateId() { return mpStateId; }
    public void setMpStateId(String v) { mpStateId = v; }
    public String getMpBrandCode() { return mpBrandCode; }
    public void setMpBrandCode(String v) { mpBrandCode = v; }
    public String getMpName() { return mpName; }
    public void setMpName(String v) { mpName = v; }
    public java.util.Date getMpStartDate() { return mpStartDate; }
    public void setMpStartDate(java.util.Date v) { mpStartDate = v; }
    public java.util.Date getMpEndDate() { return mpEndDate; }
    public void setMpEndDate(java.util.Date v) { mpEndDate = v; }
    public int getMpStoreCount() { return mpStoreCount; }
    public void setMpStoreCount(int v) { mpStoreCount = v; }
}
