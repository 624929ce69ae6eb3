/*
 * Reads and writes advertising bookings keyed by booking id and pillar. Each query is a WHERE
 * clause plus bind values in order, handed to the inherited select, selectOne and execute helpers.
 * The shared fragments ACTIVE, OVERLAPS, TARGETED and LATEST are concatenated into those clauses,
 * so each of their placeholders needs a value at the same position. The four group and state
 * banner finders all go through banner, which checks AD_TARGET for state and major group.
 * searchBooking builds its clause from only the filters that carry a value.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdBookingDao;
import com.quaronor.model.dao.dto.AdBooking;
import com.quaronor.model.dao.dto.AdBookingPk;
import com.quaronor.model.dao.exceptions.AdBookingDaoException;
import com.quaronor.model.field.advertising.AdType;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdBookingDaoImpl extends AbstractDaoImpl<AdBooking, AdBookingDaoException> implements AdBookingDao {

    /**
     * Compares against the database clock. A booking counts as active from its start through its
     * end timestamp, both inclusive.
     */
    private static final String ACTIVE = "ADB_START_DATE <= CURRENT_TIMESTAMP AND ADB_END_DATE >= CURRENT_TIMESTAMP";
    /**
     * A booking overlaps a range when it starts on or before the range end and ends on or after
     * the range start, so callers bind the end date first. Example: a booking from day 1 to 10
     * overlaps a search from day 5 to 15, because 1 <= 15 and 10 >= 5.
     */
    private static final String OVERLAPS = "ADB_START_DATE <= ? AND ADB_END_DATE >= ?";
    /** a target of the booking in the state (?) for the major group (?), or for the whole state when the group is null */
    private static final String TARGETED = "EXISTS (SELECT 1 FROM AD_TARGET WHERE ADT_BOOKING_ID = ADB_BOOKING_ID AND ADT_STATE_ID = ?"
            + " AND (CAST(? AS VARCHAR) IS NULL AND COALESCE(ADT_MAJOR_GROUP_ID, '') = '' OR ADT_MAJOR_GROUP_ID = ?))";
    /**
     * Newest start date first; the higher booking id breaks ties between bookings that start at
     * the same moment.
     */
    private static final String LATEST = " ORDER BY ADB_START_DATE DESC, ADB_BOOKING_ID DESC";

    public AdBookingDaoImpl() {
        this(null);
    }

    public AdBookingDaoImpl(Connection conn) {
        // Booking id and pillar together form the key used by selectByKey, updateRow and
        // deleteRow, and the booking id is also registered as generated.
        super(conn, AdBooking.class, AdBookingDaoException.class, "ADB_BOOKING_ID", "ADB_PILLAR_ID");
        generatedKey("ADB_BOOKING_ID");
    }

    public AdBookingPk insert(AdBooking dto) throws AdBookingDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(AdBookingPk pk, AdBooking dto) throws AdBookingDaoException {
        updateRow(pk, dto);
    }

    public void delete(AdBookingPk pk) throws AdBookingDaoException {
        deleteRow(pk);
    }

    public AdBooking findByPrimaryKey(int adbBookingId, String adbPillarId) throws AdBookingDaoException {
        return selectByKey(adbBookingId, adbPillarId);
    }

    public AdBooking findByAdBookingId(int adbBookingId) throws AdBookingDaoException {
        return selectOne("ADB_BOOKING_ID = ?", adbBookingId);
    }

    public AdBooking findActiveNationalBannerByTypeAndBusId(String adType, String businessId) throws AdBookingDaoException {
        // Unlike banner, this neither filters on pillar nor checks AD_TARGET, and it binds the
        // type string as given.
        return selectOne("ADB_AD_TYPE = ? AND ADB_BUSINESS_ID = ? AND " + ACTIVE + LATEST, adType, businessId);
    }

    public AdBooking findActiveGroupBannerByTypeAndBusId(String businessId, String stateId, String majorGrpId, String pillarId) throws AdBookingDaoException {
        return banner(AdType.STATE_BANNER, businessId, stateId, majorGrpId, pillarId);
    }

    public AdBooking findActiveTAGroupBannerByTypeAndBusId(String businessId, String stateId, String majorGrpId, String pillarId) throws AdBookingDaoException {
        return banner(AdType.TA_WEB_ONLY, businessId, stateId, majorGrpId, pillarId);
    }

    public AdBooking findActiveStateBannerByTypeAndBusId(String businessId, String stateId, String pillarId) throws AdBookingDaoException {
        return banner(AdType.STATE_BANNER, businessId, stateId, null, pillarId);
    }

    public AdBooking findActiveTAStateBannerByTypeAndBusId(String businessId, String stateId, String pillarId) throws AdBookingDaoException {
        return banner(AdType.TA_WEB_ONLY, businessId, stateId, null, pillarId);
    }

    private AdBooking banner(AdType adType, String businessId, String stateId, String majorGrpId, String pillarId) throws AdBookingDaoException {
        // Values follow the clause's placeholders: type, business, pillar, state, then the major
        // group twice for TARGETED. Because AND binds tighter than OR there, a null group matches
        // only targets whose group is null or empty. A non-null group matches only that exact
        // group and not whole-state targets.
        return selectOne("ADB_AD_TYPE = ? AND ADB_BUSINESS_ID = ? AND ADB_PILLAR_ID = ? AND " + ACTIVE + " AND " + TARGETED + LATEST,
                adType.internalValue(), businessId, pillarId, stateId, majorGrpId, majorGrpId);
    }

    public AdBooking[] findCurrentActiveBookingByTypeAndBusId(String businessId, String adType, Date startDate, Date endDate) throws AdBookingDaoException {
        // endDate is bound before startDate to fit OVERLAPS.
        return select("ADB_BUSINESS_ID = ? AND ADB_AD_TYPE = ? AND " + OVERLAPS, businessId, adType, endDate, startDate);
    }

    public AdBooking[] findCurrentActiveBookingByBusIdAndStateId(String businessId, String adType, String stateId, Date startDate, Date endDate) throws AdBookingDaoException {
        // Adds to the overlap test that at least one AD_TARGET row of the booking names the state,
        // whatever its major group.
        return select("ADB_BUSINESS_ID = ? AND ADB_AD_TYPE = ? AND " + OVERLAPS
                + " AND EXISTS (SELECT 1 FROM AD_TARGET WHERE ADT_BOOKING_ID = ADB_BOOKING_ID AND ADT_STATE_ID = ?)",
                businessId, adType, endDate, startDate, stateId);
    }

    public AdBooking[] findBookingsForArchive(int keepAliveDays) throws AdBookingDaoException {
        // The multiplier is a long, so the day count is widened before multiplying and cannot
        // overflow int. For 30 days the cutoff is 2,592,000,000 ms before the JVM's current time,
        // and bookings ending before it are returned.
        return select("ADB_END_DATE < ?", new Timestamp(System.currentTimeMillis() - keepAliveDays * 86400000L));
    }

    public AdBooking[] findImageMissingAds(Date startDate) throws AdBookingDaoException {
        // A null and an empty file location both count as missing.
        return select("ADB_START_DATE >= ? AND COALESCE(ADB_BOOKING_FILE_LOCATION, '') = ''", startDate);
    }

    public AdBooking[] searchBooking(String supplierId, String supplierName, String bookingId, String bookingDesc, String adType, String busId) throws AdBookingDaoException {
        // where and args grow together inside filter, so each condition stays aligned with its
        // bind value.
        List<String> where = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        filter(where, args, "ADB_SUPPLIER_ID = ?", supplierId);
        // The supplier name is matched case-insensitively anywhere in the name, through
        // AD_SUPPLIER_CONTACT contact ids cast to text.
        filter(where, args, "ADB_SUPP_CONTACT_ID IN (SELECT CAST(ADS_CONTACT_ID AS VARCHAR) FROM AD_SUPPLIER_CONTACT"
                + " WHERE UPPER(ADS_SUPPLIER_NAME) LIKE UPPER(?))", supplierName == null ? null : "%" + supplierName.trim() + "%");
        // A blank booking id is skipped. Any other value must parse as an int, or Integer.valueOf
        // throws NumberFormatException.
        filter(where, args, "ADB_BOOKING_ID = ?", bookingId == null || bookingId.trim().length() == 0 ? null : Integer.valueOf(bookingId.trim()));
        filter(where, args, "UPPER(ADB_DESCRIPTION) LIKE UPPER(?)", bookingDesc == null ? null : "%" + bookingDesc.trim() + "%");
        filter(where, args, "ADB_AD_TYPE = ?", adType);
        filter(where, args, "ADB_BUSINESS_ID = ?", busId);
        // With no filters left the clause is null, the same call findAll-style methods use to
        // return every row.
        return select(where.isEmpty() ? null : String.join(" AND ", where), args.toArray());
    }

    private static void filter(List<String> where, List<Object> args, String condition, Object value) {
        // Blank or whitespace-only search text becomes "%%" once wrapped. That value is dropped
        // here like null and blank values, so it adds no match-everything LIKE.
        if (value == null || value.toString().trim().length() == 0 || "%%".equals(value)) return;
        where.add(condition);
        args.add(value);
    }

    public AdBooking[] searchBookingByStartDate(Date startDate) throws AdBookingDaoException {
        // Casting both sides to DATE ignores the time of day, so any booking that starts on the
        // same calendar day matches.
        return select("CAST(ADB_START_DATE AS DATE) = CAST(? AS DATE)", startDate);
    }
}
