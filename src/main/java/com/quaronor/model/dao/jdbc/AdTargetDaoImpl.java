/*
 * Stores the state and major-group targets of advertising bookings, keyed by booking, state and
 * major group. Targets are inserted one at a time and cleared per booking. They are read either
 * for one booking or for all bookings of an ad type and business that overlap a date range.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdTargetDao;
import com.quaronor.model.dao.dto.AdTarget;
import com.quaronor.model.dao.exceptions.AdTargetDaoException;
import com.quaronor.model.field.advertising.AdType;

import java.sql.Connection;
import java.util.Date;

public class AdTargetDaoImpl extends AbstractDaoImpl<AdTarget, AdTargetDaoException> implements AdTargetDao {

    public AdTargetDaoImpl() {
        this(null);
    }

    public AdTargetDaoImpl(Connection conn) {
        super(conn, AdTarget.class, AdTargetDaoException.class, "ADT_BOOKING_ID", "ADT_STATE_ID", "ADT_MAJOR_GROUP_ID");
    }

    public void insert(AdTarget dto) throws AdTargetDaoException {
        insertRow(dto);
    }

    public void deleteAll(int adtBookingId) throws AdTargetDaoException {
        // Drops every target of the booking at once.
        execute("DELETE FROM " + table + " WHERE ADT_BOOKING_ID = ?", adtBookingId);
    }

    public AdTarget[] findWhereAdtBookingIdEquals(int adtBookingId) throws AdTargetDaoException {
        return select("ADT_BOOKING_ID = ?", adtBookingId);
    }

    public AdTarget[] findBannerTargetsBetweenDates(Date startDate, Date endDate, String businessId) throws AdTargetDaoException {
        return between(AdType.STATE_BANNER, startDate, endDate, businessId);
    }

    public AdTarget[] findTABannerTargetsBetweenDates(Date startDate, Date endDate, String businessId) throws AdTargetDaoException {
        return between(AdType.TA_WEB_ONLY, startDate, endDate, businessId);
    }

    private AdTarget[] between(AdType adType, Date startDate, Date endDate, String businessId) throws AdTargetDaoException {
        // Selects targets of bookings of the given type and business whose dates overlap the
        // range. endDate is bound before startDate, because a booking overlaps when it starts on
        // or before the range end and ends on or after the range start.
        return select("ADT_BOOKING_ID IN (SELECT ADB_BOOKING_ID FROM AD_BOOKING WHERE ADB_AD_TYPE = ? AND ADB_BUSINESS_ID = ?"
                + " AND ADB_START_DATE <= ? AND ADB_END_DATE >= ?)", adType.internalValue(), businessId, endDate, startDate);
    }
}
