/*
 * Holds an advertising booking keyed by booking id and pillar, with the ad type, the business, a
 * description and a booking file location. The key is an AdBookingPK handed to KeyedSegment by the
 * no-argument constructor and read back through getAdBookingKey.
 */
package com.quaronor.model.segment.db.advertising;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** An advertising booking: a banner or deal advert of a business. */
public class AdBooking extends KeyedSegment {

    /** The key of AdBooking. */
    public static class AdBookingPK extends Segment {
        public BookingId bookingId = new BookingId();
        public PillarId pillarId = new PillarId();
    }

    public AdType adType = new AdType();
    public BusinessId businessId = new BusinessId();
    public StringField description = new StringField();
    public StringField bookingFileLocation = new StringField();

    public AdBooking() {
        super(new AdBookingPK());
    }

    /**
     * Sets the key fields to the given objects themselves, so changing them later changes this
     * booking's key.
     */
    public AdBooking(BookingId bookingId, PillarId pillarId) {
        this();
        AdBookingPK k = getAdBookingKey();
        k.bookingId = bookingId;
        k.pillarId = pillarId;
    }

    public AdBookingPK getAdBookingKey() {
        return (AdBookingPK) key;
    }
}
