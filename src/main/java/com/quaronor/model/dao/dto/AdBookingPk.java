package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_BOOKING. */
public class AdBookingPk implements Serializable {

    private int adbBookingId;
    private String adbPillarId;

    public AdBookingPk() {
    }

    public AdBookingPk(int adbBookingId, String adbPillarId) {
        this.adbBookingId = adbBookingId;
        this.adbPillarId = adbPillarId;
    }

    public int getAdbBookingId() { return adbBookingId; }
    public void setAdbBookingId(int v) { adbBookingId = v; }
    public String getAdbPillarId() { return adbPillarId; }
    public void setAdbPillarId(String v) { adbPillarId = v; }
}
