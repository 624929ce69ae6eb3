/*
 * Pairs booking id with pillar id as the booking key, so the booking id alone does not identify a
 * row. Both values are fixed at construction.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_BOOKING. */
public class AdBookingPk implements Serializable {

    private int adbBookingId;
    private String adbPillarId;

    public AdBookingPk(int adbBookingId, String adbPillarId) {
        this.adbBookingId = adbBookingId;
        this.adbPillarId = adbPillarId;
    }

    public int getAdbBookingId() { return adbBookingId; }
}
