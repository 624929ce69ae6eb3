package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_TARGET: a state, or a major group of a state, that an advertising booking is shown to. */
public class AdTarget implements Serializable {

    private int adtBookingId;
    private String adtPillarId;
    private String adtStateId;
    private String adtMajorGroupId;

    public void setAdtBookingId(int v) { adtBookingId = v; }
    public void setAdtPillarId(String v) { adtPillarId = v; }
    public void setAdtStateId(String v) { adtStateId = v; }
}
