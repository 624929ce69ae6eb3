package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdBooking;
import com.quaronor.model.dao.dto.AdBookingPk;
import com.quaronor.model.dao.exceptions.AdBookingDaoException;

import java.util.Date;

/** Access to AD_BOOKING. "Active" bookings are those whose start and end dates span now. */
public interface AdBookingDao {

    /**
     * Returns the key of the new booking. As findByPrimaryKey shows, the key is the booking id
     * together with the pillar.
     */
    AdBookingPk insert(AdBooking dto) throws AdBookingDaoException;

    /**
     * The pk picks the booking to change, and the DTO gives its new values.
     */
    void update(AdBookingPk pk, AdBooking dto) throws AdBookingDaoException;

    /**
     * The booking's products, targets and history have their own DAOs. AdProductDao, AdTargetDao
     * and AdProductHistoryDao each offer a deleteAll by booking id.
     */
    void delete(AdBookingPk pk) throws AdBookingDaoException;

    /**
     * Both parts of the key are needed here: the booking id and the pillar.
     */
    AdBooking findByPrimaryKey(int adbBookingId, String adbPillarId) throws AdBookingDaoException;

    /**
     * Looks up by the booking id alone, without the pillar that the primary key also holds.
     */
    AdBooking findByAdBookingId(int adbBookingId) throws AdBookingDaoException;

    /** the active national banner of this ad type of the business, or null */
    AdBooking findActiveNationalBannerByTypeAndBusId(String adType, String businessId) throws AdBookingDaoException;

    /** the active state banner targeted at the major group of the state, or null */
    AdBooking findActiveGroupBannerByTypeAndBusId(String businessId, String stateId, String majorGrpId, String pillarId) throws AdBookingDaoException;

    /** the active TA (trade advantage web-only) banner targeted at the major group of the state, or null */
    AdBooking findActiveTAGroupBannerByTypeAndBusId(String businessId, String stateId, String majorGrpId, String pillarId) throws AdBookingDaoException;

    /** the active state banner targeted at the whole state, or null */
    AdBooking findActiveStateBannerByTypeAndBusId(String businessId, String stateId, String pillarId) throws AdBookingDaoException;

    /** the active TA banner targeted at the whole state, or null */
    AdBooking findActiveTAStateBannerByTypeAndBusId(String businessId, String stateId, String pillarId) throws AdBookingDaoException;

    /** bookings of the ad type of the business that overlap [startDate, endDate] */
    AdBooking[] findCurrentActiveBookingByTypeAndBusId(String businessId, String adType, Date startDate, Date endDate) throws AdBookingDaoException;

    /** as findCurrentActiveBookingByTypeAndBusId, for bookings targeted at the state */
    AdBooking[] findCurrentActiveBookingByBusIdAndStateId(String businessId, String adType, String stateId, Date startDate, Date endDate) throws AdBookingDaoException;

    /** bookings that ended more than keepAliveDays days ago */
    AdBooking[] findBookingsForArchive(int keepAliveDays) throws AdBookingDaoException;

    /** bookings starting on or after startDate that have no image yet */
    AdBooking[] findImageMissingAds(Date startDate) throws AdBookingDaoException;

    /** search screen: each filter that is null or empty is ignored; names and descriptions match in part */
    AdBooking[] searchBooking(String supplierId, String supplierName, String bookingId, String bookingDesc, String adType, String busId) throws AdBookingDaoException;

    /** bookings starting on the day of startDate */
    AdBooking[] searchBookingByStartDate(Date startDate) throws AdBookingDaoException;
}
