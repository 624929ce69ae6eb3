package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.exceptions.AdProductDaoException;

/** Access to AD_PRODUCT. */
public interface AdProductDao {

    /**
     * Inserts one product row of a booking. findProductCount counts these rows per booking.
     */
    void insert(AdProduct dto) throws AdProductDaoException;

    /** deletes the product from every booking */
    void delete(String adpProductId) throws AdProductDaoException;

    /** deletes the product's rows of one booking */
    void delete(String adpProductId, int adpBookingId) throws AdProductDaoException;

    /**
     * Deletes every product row of the booking. delete(String) instead removes one product from
     * every booking.
     */
    void deleteAll(int adpBookingId) throws AdProductDaoException;

    /**
     * Every product row of the booking. findProductCount gives how many rows there are without
     * reading them.
     */
    AdProduct[] findWhereAdpBookingIdEquals(int adpBookingId) throws AdProductDaoException;

    /** the row of the booking in the branch for the parcel list (a product of target type PL), or null */
    AdProduct findByParcelListId(int adpBookingId, String adpParcelListId, String adpBranchId) throws AdProductDaoException;

    /** the highest deal id given so far, 0 when none */
    int findLastDealId() throws AdProductDaoException;

    /** the number of product rows of the booking */
    int findProductCount(int adpBookingId) throws AdProductDaoException;

    /** the products in the branch of the active bookings of the business targeted at the customer's state and major group */
    AdProduct[] getAdvertisedProduct(String pillarId, String stateId, String branchId, String businessId, String majorGroupId) throws AdProductDaoException;

    /** as above, for bookings of one ad type */
    AdProduct[] getAdvertisedProduct(String adType, String pillarId, String stateId, String branchId, String businessId, String majorGroupId) throws AdProductDaoException;
}
