package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_SUPP_CAT_REBATE: the rebate a supplier pays in a category for a quarter. */
public class IBASuppCatRebate implements Serializable {

    private int iqsrQuarterId;
    private String iqsrSuppId;
    private String iqsrStateId;
    private int iqsrCatId;
    /**
     * The rebate percent and the extra rebate are separate doubles, and nothing here adds one to
     * the other.
     */
    private double iqsrRebatePct;
    private double iqsrXtraRebate;

    public double getIqsrRebatePct() { return iqsrRebatePct; }
    public double getIqsrXtraRebate() { return iqsrXtraRebate; }
}
