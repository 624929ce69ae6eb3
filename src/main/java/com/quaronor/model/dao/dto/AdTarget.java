package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_TARGET: a state, or a major group of a state, that an advertising booking is shown to. */
public class AdTarget implements Serializable {

    /**
     * A primitive int, so an unset booking id reads as 0.
     */
    private int adtBookingId;
    private String adtPillarId;
    private String adtStateId;
    /**
     * Narrows the target from the whole state to one major group of that state, following the
     * class comment.
     */
    private String adtMajorGroupId;

    public int getAdtBookingId() { return adtBookingId; }
    public void setAdtBookingId(int v) { adtBookingId = v; }
    public String getAdtPillarId() { return adtPillarId; }
    public void setAdtPillarId(String v) { adtPillarId = v; }
    public String getAdtStateId() { return adtStateId; }
    public void setAdtStateId(String v) { adtStateId = v; }
    public String getAdtMajorGroupId() { return adtMajorGroupId; }
    public void setAdtMajorGroupId(String v) { adtMajorGroupId = v; }
}
