package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_QUARTER_CONF: a Key-Retailer (IBA) rewards quarter. */
public class IBAQuarterConf implements Serializable {

    private int iqrQuarterId;
    private java.util.Date iqrStartDate;
    private java.util.Date iqrEndDate;
    private int iqrPassPct;
    private String iqrPublished;
    private String iqrQuarterName;

    public int getIqrQuarterId() { return iqrQuarterId; }
    public void setIqrQuarterId(int v) { iqrQuarterId = v; }
    public java.util.Date getIqrStartDate() { return iqrStartDate; }
    public void setIqrStartDate(java.util.Date v) { iqrStartDate = v; }
    public java.util.Date getIqrEndDate() { return iqrEndDate; }
    public void setIqrEndDate(java.util.Date v) { iqrEndDate = v; }
    public int getIqrPassPct() { return iqrPassPct; }
    public void setIqrPassPct(int v) { iqrPassPct = v; }
    public String getIqrPublished() { return iqrPublished; }
    public void setIqrPublished(String v) { iqrPublished = v; }
    public String getIqrQuarterName() { return iqrQuarterName; }
    public void setIqrQuarterName(String v) { iqrQuarterName = v; }
}
