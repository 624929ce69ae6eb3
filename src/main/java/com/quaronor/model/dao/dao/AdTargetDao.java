package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdTarget;
import com.quaronor.model.dao.exceptions.AdTargetDaoException;

import java.util.Date;

/** Access to AD_TARGET. */
public interface AdTargetDao {

    /**
     * Inserts one target of a booking. A booking may have several, as findWhereAdtBookingIdEquals
     * returns an array.
     */
    void insert(AdTarget dto) throws AdTargetDaoException;

    /**
     * Deletes every target of the booking, the same set findWhereAdtBookingIdEquals reads.
     */
    void deleteAll(int adtBookingId) throws AdTargetDaoException;

    AdTarget[] findWhereAdtBookingIdEquals(int adtBookingId) throws AdTargetDaoException;

    /** the targets of the state banners of the business that overlap [startDate, endDate] */
    AdTarget[] findBannerTargetsBetweenDates(Date startDate, Date endDate, String businessId) throws AdTargetDaoException;

    /** the targets of the TA (trade advantage web-only) banners of the business that overlap [startDate, endDate] */
    AdTarget[] findTABannerTargetsBetweenDates(Date startDate, Date endDate, String businessId) throws AdTargetDaoException;
}
