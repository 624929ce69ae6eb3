/*
 * Keys a supplier's category rebate by quarter, supplier, state and category, in that constructor
 * order, and the two ints and two Strings are fixed once built.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBASuppCatRebate. */
public class IBASuppCatRebatePk implements Serializable {

    private int iqsrQuarterId;
    private String iqsrSuppId;
    private String iqsrStateId;
    private int iqsrCatId;

    public IBASuppCatRebatePk(int iqsrQuarterId, String iqsrSuppId, String iqsrStateId, int iqsrCatId) {
        this.iqsrQuarterId = iqsrQuarterId;
        this.iqsrSuppId = iqsrSuppId;
        this.iqsrStateId = iqsrStateId;
        this.iqsrCatId = iqsrCatId;
    }
}
