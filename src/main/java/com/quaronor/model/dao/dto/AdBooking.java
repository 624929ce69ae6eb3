/*
 * Carries one booking row as a mutable, Serializable bean that callers fill and read through
 * paired getters and setters. Its key is the pair of booking id and pillar id, which createPk
 * copies into an AdBookingPk. The supplier, supplier-contact and alm-contact ids are all held as
 * strings.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_BOOKING: an advertising booking (banner or deal advert) of a business, with its dates and contacts. */
public class AdBooking implements Serializable {

    /**
     * Defaults to 0 when never set, and together with adbPillarId it forms the key.
     */
    private int adbBookingId;
    private String adbPillarId;
    private String adbBusinessId;
    private String adbAdType;
    private String adbDescription;
    private String adbBookingFileLocation;
    /**
     * java.util.Date is mutable and the getters return the stored reference, so changing a
     * returned start or end date also changes this booking.
     */
    private java.util.Date adbStartDate;
    private java.util.Date adbEndDate;
    private String adbSupplierId;
    private String adbSuppContactId;
    private String adbAlmContactId;

    /**
     * Reads both key fields at call time, so a booking id of 12 in two different pillars yields
     * two different keys.
     */
    public AdBookingPk createPk() {
        return new AdBookingPk(adbBookingId, adbPillarId);
    }

    public int getAdbBookingId() { return adbBookingId; }
    public void setAdbBookingId(int v) { adbBookingId = v; }
    public String getAdbPillarId() { return adbPillarId; }
    public void setAdbPillarId(String v) { adbPillarId = v; }
    public String getAdbBusinessId() { return adbBusinessId; }
    public void setAdbBusinessId(String v) { adbBusinessId = v; }
    public String getAdbAdType() { return adbAdType; }
    public void setAdbAdType(String v) { adbAdType = v; }
    public String getAdbDescription() { return adbDescription; }
    public void setAdbDescription(String v) { adbDescription = v; }
    public String getAdbBookingFileLocation() { return adbBookingFileLocation; }
    public void setAdbBookingFileLocation(String v) { adbBookingFileLocation = v; }
    public java.util.Date getAdbStartDate() { return adbStartDate; }
    public void setAdbStartDate(java.util.Date v) { adbStartDate = v; }
    public java.util.Date getAdbEndDate() { return adbEndDate; }
    public void setAdbEndDate(java.util.Date v) { adbEndDate = v; }
    public String getAdbSupplierId() { return adbSupplierId; }
    public void setAdbSupplierId(String v) { adbSupplierId = v; }
    public String getAdbSuppContactId() { return adbSuppContactId; }
    public void setAdbSuppContactId(String v) { adbSuppContactId = v; }
    public String getAdbAlmContactId() { return adbAlmContactId; }
    public void setAdbAlmContactId(String v) { adbAlmContactId = v; }
}
