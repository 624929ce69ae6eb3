package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_SUPP_CAT_REBATE: the rebate a supplier pays in a category for a quarter. */
public class IBASuppCatRebate implements Serializable {

    private int iqsrQuarterId;
    private String iqsrSuppId;
    private String iqsrStateId;
    private int iqsrCatId;
    private double iqsrRebatePct;
    private double iqsrXtraRebate;

    public int getIqsrQuarterId() { return iqsrQuarterId; }
    public void setIqsrQuarterId(int v) { iqsrQuarterId = v; }
    public String getIqsrSuppId() { return iqsrSuppId; }
    public void setIqsrSuppId(String v) { iqsrSuppId = v; }
    public String getIqsrStateId() { return iqsrStateId; }
    public void setIqsrStateId(String v) { iqsrStateId = v; }
    public int getIqsrCatId() { return iqsrCatId; }
    public void setIqsrCatId(int v) { iqsrCatId = v; }
    public double getIqsrRebatePct() { return iqsrRebatePct; }
    public void setIqsrRebatePct(double v) { iqsrRebatePct = v; }
    public double getIqsrXtraRebate() { return iqsrXtraRebate; }
    public void setIqsrXtraRebate(double v) { iqsrXtraRebate = v; }
}
