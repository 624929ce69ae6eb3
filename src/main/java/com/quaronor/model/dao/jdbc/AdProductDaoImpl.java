/*
 * Keeps the products attached to advertising bookings, keyed by booking, product and line number.
 * Deletes are plain DELETE statements scoped by product, booking or both, and reads go through the
 * inherited select helpers. getAdvertisedProduct combines AD_BOOKING and AD_TARGET in one subquery
 * to find the products a branch should show right now.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdProductDao;
import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.exceptions.AdProductDaoException;

import java.sql.Connection;

public class AdProductDaoImpl extends AbstractDaoImpl<AdProduct, AdProductDaoException> implements AdProductDao {

    /** the product's booking is active, of the pillar and business, and targeted at the state and (or all) major groups */
    private static final String ADVERTISED = "ADP_BRANCH_ID = ? AND ADP_BOOKING_ID IN (SELECT ADB_BOOKING_ID FROM AD_BOOKING"
            + " WHERE ADB_PILLAR_ID = ? AND ADB_BUSINESS_ID = ? AND ADB_START_DATE <= CURRENT_TIMESTAMP AND ADB_END_DATE >= CURRENT_TIMESTAMP"
            + " AND (CAST(? AS VARCHAR) IS NULL OR ADB_AD_TYPE = ?)"
            + " AND EXISTS (SELECT 1 FROM AD_TARGET WHERE ADT_BOOKING_ID = ADB_BOOKING_ID AND ADT_STATE_ID = ?"
            + " AND (COALESCE(ADT_MAJOR_GROUP_ID, '') = '' OR ADT_MAJOR_GROUP_ID = ?)))";

    public AdProductDaoImpl() {
        this(null);
    }

    public AdProductDaoImpl(Connection conn) {
        super(conn, AdProduct.class, AdProductDaoException.class, "ADP_BOOKING_ID", "ADP_PRODUCT_ID", "ADP_LINE_NUMBER");
    }

    public void insert(AdProduct dto) throws AdProductDaoException {
        insertRow(dto);
    }

    public void delete(String adpProductId) throws AdProductDaoException {
        // Removes the product from every booking it appears in.
        execute("DELETE FROM " + table + " WHERE ADP_PRODUCT_ID = ?", adpProductId);
    }

    public void delete(String adpProductId, int adpBookingId) throws AdProductDaoException {
        execute("DELETE FROM " + table + " WHERE ADP_PRODUCT_ID = ? AND ADP_BOOKING_ID = ?", adpProductId, adpBookingId);
    }

    public void deleteAll(int adpBookingId) throws AdProductDaoException {
        // Clears all product rows of one booking.
        execute("DELETE FROM " + table + " WHERE ADP_BOOKING_ID = ?", adpBookingId);
    }

    public AdProduct[] findWhereAdpBookingIdEquals(int adpBookingId) throws AdProductDaoException {
        return select("ADP_BOOKING_ID = ?", adpBookingId);
    }

    public AdProduct findByParcelListId(int adpBookingId, String adpParcelListId, String adpBranchId) throws AdProductDaoException {
        // The parcel-list id is matched against ADP_PRODUCT_ID, limited to rows whose target type
        // is 'PL'.
        return selectOne("ADP_BOOKING_ID = ? AND ADP_PRODUCT_ID = ? AND ADP_BRANCH_ID = ? AND ADP_TARGET_TYPE = 'PL'",
                adpBookingId, adpParcelListId, adpBranchId);
    }

    public int findLastDealId() throws AdProductDaoException {
        // Returns 0 when the table is empty, since COALESCE replaces the null MAX.
        return ((Number) scalar("SELECT COALESCE(MAX(ADP_DEAL_ID), 0) FROM " + table)).intValue();
    }

    public int findProductCount(int adpBookingId) throws AdProductDaoException {
        return countWhere("ADP_BOOKING_ID = ?", adpBookingId);
    }

    public AdProduct[] getAdvertisedProduct(String pillarId, String stateId, String branchId, String businessId, String majorGroupId) throws AdProductDaoException {
        // A null type turns off the ad type test in ADVERTISED, so bookings of any type count.
        return getAdvertisedProduct(null, pillarId, stateId, branchId, businessId, majorGroupId);
    }

    public AdProduct[] getAdvertisedProduct(String adType, String pillarId, String stateId, String branchId, String businessId, String majorGroupId) throws AdProductDaoException {
        // Values follow the placeholders of ADVERTISED: branch, pillar, business, the type twice
        // (null test, then match), state, then group. Targets with no major group apply to any
        // group. A null majorGroupId matches only those targets, since equality with null is
        // unknown.
        return select(ADVERTISED, branchId, pillarId, businessId, adType, adType, stateId, majorGroupId);
    }
}
