package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_BRAND: a store brand, auditable in the Key-Retailer programme or not. */
public class IBABrand implements Serializable {

    private int ibBrandId;
    private String ibBrandName;
    private String ibKrAuditable;

    public int getIbBrandId() { return ibBrandId; }
    public void setIbBrandId(int v) { ibBrandId = v; }
    public String getIbBrandName() { return ibBrandName; }
    public void setIbBrandName(String v) { ibBrandName = v; }
    public String getIbKrAuditable() { return ibKrAuditable; }
    public void setIbKrAuditable(String v) { ibKrAuditable = v; }
}
