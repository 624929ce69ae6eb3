/*
 * Exposes a quarter's id, name and date range read-only, while the pass percentage and published
 * value are held but not readable here.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_QUARTER_CONF: a Key-Retailer (IBA) rewards quarter. */
public class IBAQuarterConf implements Serializable {

    private int iqrQuarterId;
    /**
     * The getters hand back these mutable Date objects themselves, not copies.
     */
    private java.util.Date iqrStartDate;
    private java.util.Date iqrEndDate;
    private int iqrPassPct;
    private String iqrPublished;
    private String iqrQuarterName;

    public int getIqrQuarterId() { return iqrQuarterId; }
    public java.util.Date getIqrStartDate() { return iqrStartDate; }
    public java.util.Date getIqrEndDate() { return iqrEndDate; }
    public String getIqrQuarterName() { return iqrQuarterName; }
}
