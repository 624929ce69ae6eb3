package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of IBA_QUARTER_CONF: an IBA rewards quarter. */
public class IBAQuarterConf implements Serializable {

    private int iqrQuarterId;
    private String iqrQuarterName;
    private Date iqrStartDate;
    private Date iqrEndDate;
    private int iqrPassPct;
    private String iqrPublished;
    private String iqrArchive;

    public IBAQuarterConfPk createPk() {
        return new IBAQuarterConfPk(iqrQuarterId);
    }

    public int getIqrQuarterId() { return iqrQuarterId; }
    public void setIqrQuarterId(int v) { iqrQuarterId = v; }
    public String getIqrQuarterName() { return iqrQuarterName; }
    public void setIqrQuarterName(String v) { iqrQuarterName = v; }
    public Date getIqrStartDate() { return iqrStartDate; }
    public void setIqrStartDate(Date v) { iqrStartDate = v; }
    public Date getIqrEndDate() { return iqrEndDate; }
    public void setIqrEndDate(Date v) { iqrEndDate = v; }
    public int getIqrPassPct() { return iqrPassPct; }
    public void setIqrPassPct(int v) { iqrPassPct = v; }
    public String getIqrPublished() { return iqrPublished; }
    public void setIqrPublished(String v) { iqrPublished = v; }
    public String getIqrArchive() { return iqrArchive; }
    public void setIqrArchive(String v) { iqrArchive = v; }
}
