/*
 * Reads, writes and purges order headers keyed by the single OH_ORDER_ID, which is also registered
 * as a generated key. Finders combine shared condition fragments: CUSTOMER for a customer in a
 * pillar and state, SUPPLIER for rep ids that begin with a supplier id, and UNAPPROVED for
 * received orders awaiting approval. Arguments are bound to placeholders in the order the
 * fragments appear. The purge methods mirror those in OrderLineDaoImpl, whose subqueries read
 * ORDER_HEADER, so lines must be purged before their headers.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;

import java.sql.Connection;

public class OrderHeaderDaoImpl extends AbstractDaoImpl<OrderHeader, OrderHeaderDaoException> implements OrderHeaderDao {

    public OrderHeaderDaoImpl() {
        this(null);
    }

    public OrderHeaderDaoImpl(Connection conn) {
        super(conn, OrderHeader.class, OrderHeaderDaoException.class, "OH_ORDER_ID");
        generatedKey("OH_ORDER_ID");
    }

    public OrderHeaderPk insert(OrderHeader dto) throws OrderHeaderDaoException {
        // The returned key comes from the DTO after insertRow, so it holds a generated order id
        // only if insertRow has written one back.
        insertRow(dto); return dto.createPk();
    }

    public void update(OrderHeaderPk pk, OrderHeader dto) throws OrderHeaderDaoException {
        updateRow(pk, dto);
    }

    public void delete(OrderHeaderPk pk) throws OrderHeaderDaoException {
        deleteRow(pk);
    }

    public OrderHeader findByPrimaryKey(OrderHeaderPk pk) throws OrderHeaderDaoException {
        return selectByKey(keyOf(pk));
    }

    public OrderHeader[] findAllByPillar(String pillarId) throws OrderHeaderDaoException {
        return select("OH_PILLAR_ID = ?", pillarId);
    }

    public OrderHeader[] findAllByPillarAndState(String pillarId, String stateId) throws OrderHeaderDaoException {
        return select("OH_PILLAR_ID = ? AND OH_STATE_ID = ?", pillarId, stateId);
    }

    public OrderHeader findByPrimaryKey(int ohOrderId) throws OrderHeaderDaoException {
        return selectByKey(ohOrderId);
    }

    public OrderHeader[] findAllByMfOrderId(long mfOrderId) throws OrderHeaderDaoException {
        return select("OH_MF_ORDER_ID = ?", mfOrderId);
    }

    public int findOrderIdByMfOrderId(long mfOrderId, String pillarId) throws OrderHeaderDaoException {
        // MIN picks the lowest order id when several headers share the mainframe order id and
        // pillar.
        Object id = scalar("SELECT MIN(OH_ORDER_ID) FROM " + table + " WHERE OH_MF_ORDER_ID = ? AND OH_PILLAR_ID = ?", mfOrderId, pillarId);
        // A null result, which MIN gives when no row matches, becomes 0. The Number cast accepts
        // whatever numeric type the driver returns.
        return id == null ? 0 : ((Number) id).intValue();
    }

    /**
     * Callers bind customer, pillar and state in that order, wherever the fragment sits in the
     * condition.
     */
    private static final String CUSTOMER = "OH_CUSTOMER_ID = ? AND OH_PILLAR_ID = ? AND OH_STATE_ID = ?";

    public OrderHeader[] findAllRecentOrders(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException {
        // Without COALESCE, a null OH_TRN_APPROVED would make the comparison unknown and drop the
        // row; with it, only orders explicitly marked 'N' are left out.
        return select(CUSTOMER + " AND OH_CREATED_DATE >= ? AND COALESCE(OH_TRN_APPROVED, 'Y') <> 'N'", customerId, pillarId, stateId, since);
    }

    public OrderHeader[] findAllRecentOrderApprovalPending(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException {
        return select(CUSTOMER + " AND OH_CREATED_DATE >= ? AND OH_TRN_APPROVED = 'N' AND OH_STAGE = ?",
                customerId, pillarId, stateId, since, com.quaronor.model.field.OrderStage.RECEIVED.internalValue());
    }

    public boolean findPendingOrders(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException {
        // Only whether at least one row matches is reported, not how many rows match.
        return countWhere(CUSTOMER + " AND OH_CREATED_DATE >= ? AND OH_STATUS = ?", customerId, pillarId, stateId, since,
                com.quaronor.model.field.OrderStatus.PENDING.internalValue()) > 0;
    }

    public OrderHeader[] findAllByParentId(int trnParentId) throws OrderHeaderDaoException {
        return select("OH_TRN_PARENT_ID = ?", trnParentId);
    }

    /** received orders, and the portal's cancelled ones (not the mainframe's own), not sent yet and not waiting for approval */
    public OrderHeader[] findAllUnsentOrders() throws OrderHeaderDaoException {
        // AND binds tighter than OR, so the stage test reads as received, or cancelled with a
        // source other than MFR. COALESCE lets a null source count as not MFR, and the approval
        // test then applies to both stages.
        return select("OH_DATE_SENT IS NULL AND (OH_STAGE = ? OR OH_STAGE = ? AND COALESCE(OH_SOURCE, '') <> ?) AND COALESCE(OH_TRN_APPROVED, 'Y') <> 'N'",
                com.quaronor.model.field.OrderStage.RECEIVED.internalValue(), com.quaronor.model.field.OrderStage.CANCELLED.internalValue(),
                com.quaronor.model.field.OrderSource.MFR.internalValue());
    }

    public OrderHeader[] findByCustomer(String customerId, String pillarId, String stateId) throws OrderHeaderDaoException {
        return select(CUSTOMER, customerId, pillarId, stateId);
    }

    public OrderHeader[] findByCustomerCreatedDateRange(String customerId, String pillarId, String stateId, java.util.Date startDate, java.util.Date endDate) throws OrderHeaderDaoException {
        // BETWEEN includes both startDate and endDate.
        return select(CUSTOMER + " AND OH_CREATED_DATE BETWEEN ? AND ?", customerId, pillarId, stateId, startDate, endDate);
    }

    public void deleteBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException {
        // Only rows strictly earlier than date are deleted. The matching order lines must be
        // deleted first, because OrderLineDaoImpl.deleteBeforeDate finds them through
        // ORDER_HEADER.
        execute("DELETE FROM " + table + " WHERE OH_CREATED_DATE < ?", date);
    }

    public void deleteProcessedBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException {
        // Only pillar 'CCC' rows are removed. A null OH_PROCESSED_DATE never satisfies the
        // comparison, so unprocessed orders stay.
        execute("DELETE FROM " + table + " WHERE OH_PILLAR_ID = 'CCC' AND OH_PROCESSED_DATE < ?", date);
    }

    // ---------------------------------------------------------------- supplier reps

    /** the rep id is the supplier id followed by three characters */
    private static final String SUPPLIER = "LENGTH(OH_SUPPLIER_REP_ID) > 3 AND LEFT(OH_SUPPLIER_REP_ID, LENGTH(OH_SUPPLIER_REP_ID) - 3) = ?";
    /**
     * Built once when the class loads, with the RECEIVED value inlined as a quoted literal, so the
     * fragment adds no placeholder and callers bind nothing for it.
     */
    private static final String UNAPPROVED = "OH_TRN_APPROVED = 'N' AND OH_STAGE = '" + com.quaronor.model.field.OrderStage.RECEIVED.internalValue() + "'";

    public OrderHeader[] findAllTurnInOrdersForSupplier(String stateId, String supplierId, int currentMonth, int prevMonth, int currentYear, int prevYear)
            throws OrderHeaderDaoException {
        // Year * 12 + month turns each month into one number, so the range can cross a year end.
        // prevYear 2 with prevMonth 11 gives 35, and currentYear 3 with currentMonth 2 gives 38,
        // which matches months 11 and 12 of year 2 and months 1 and 2 of year 3. The months passed
        // in must be 1–12, as MONTH() returns.
        return select("OH_STATE_ID = ? AND " + SUPPLIER + " AND OH_TURN_IN_SOURCE IN ('TIOR', 'TIOHO')"
                + " AND YEAR(OH_CREATED_DATE) * 12 + MONTH(OH_CREATED_DATE) BETWEEN ? AND ?",
                stateId, supplierId, prevYear * 12 + prevMonth, currentYear * 12 + currentMonth);
    }

    public OrderHeader[] findAllRecentOrdersForSupplier(String pillarId, String stateId, String supplierId, java.sql.Timestamp since)
            throws OrderHeaderDaoException {
        // SUPPLIER drops the last three characters of the rep id: rep "S12ABC" has length 6, so
        // LEFT(..., 3) gives "S12" and matches supplier "S12". Ids of three characters or fewer
        // are excluded, so LEFT never gets a length of zero or less.
        return select("OH_PILLAR_ID = ? AND OH_STATE_ID = ? AND " + SUPPLIER + " AND OH_CREATED_DATE >= ?", pillarId, stateId, supplierId, since);
    }

    public OrderHeader[] findAllRecentOrdersForSupplier(String pillarId, String stateId, String supplierId, String ohSuppRepId, java.sql.Timestamp since)
            throws OrderHeaderDaoException {
        // The parentheses keep the OR inside, so the pillar, state and date filters still apply to
        // orders found through the approving rep.
        return select("OH_PILLAR_ID = ? AND OH_STATE_ID = ? AND (" + SUPPLIER + " OR OH_TRN_APPROVED_SUPP_REP_ID = ?) AND OH_CREATED_DATE >= ?",
                pillarId, stateId, supplierId, ohSuppRepId, since);
    }

    public OrderHeader[] findAllRecentRepOrders(String supplierRepId, String pillarId, String stateId, java.sql.Timestamp since)
            throws OrderHeaderDaoException {
        return select("OH_SUPPLIER_REP_ID = ? AND OH_PILLAR_ID = ? AND OH_STATE_ID = ? AND OH_CREATED_DATE >= ?", supplierRepId, pillarId, stateId, since);
    }

    public OrderHeader[] findAllRecentRepOrdersForRetailer(String supplierId, String customerId, String pillarId, String stateId, java.sql.Timestamp since)
            throws OrderHeaderDaoException {
        // supplierId is bound first because SUPPLIER comes before CUSTOMER in the condition.
        return select(SUPPLIER + " AND " + CUSTOMER + " AND OH_CREATED_DATE >= ?", supplierId, customerId, pillarId, stateId, since);
    }

    public int findOrderCount(String supplierRepId, String stateId) throws OrderHeaderDaoException {
        // This counts by exact rep id, unlike the SUPPLIER fragment, which matches by prefix.
        return countWhere("OH_SUPPLIER_REP_ID = ? AND OH_STATE_ID = ?", supplierRepId, stateId);
    }

    public OrderHeader[] findBySupplierRepCreatedDateRange(String supplierRepId, String pillarId, String stateId, java.util.Date startDate, java.util.Date endDate)
            throws OrderHeaderDaoException {
        return select("OH_SUPPLIER_REP_ID = ? AND OH_PILLAR_ID = ? AND OH_STATE_ID = ? AND OH_CREATED_DATE BETWEEN ? AND ?",
                supplierRepId, pillarId, stateId, startDate, endDate);
    }

    public OrderHeader[] findAllUnapprovedOrdersForSupplier(String pillarId, String stateId, String supplierId) throws OrderHeaderDaoException {
        return select("OH_PILLAR_ID = ? AND OH_STATE_ID = ? AND " + SUPPLIER + " AND " + UNAPPROVED, pillarId, stateId, supplierId);
    }

    public OrderHeader[] findAllUnapprovedOrders(java.util.Date ohCreatedDate) throws OrderHeaderDaoException {
        // Only received orders still marked 'N' and created strictly before ohCreatedDate match.
        return select(UNAPPROVED + " AND OH_CREATED_DATE < ?", ohCreatedDate);
    }

    /** cancelled orders created, processed (cancelled) and approved or rejected more than 15 days ago */
    public OrderHeader[] findAllCancelledOrders() throws OrderHeaderDaoException {
        // 15L keeps the product in long arithmetic; 15 days is 1,296,000,000 ms back from the JVM
        // clock.
        java.sql.Timestamp before = new java.sql.Timestamp(System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000);
        // The same cut-off is bound three times. COALESCE makes a missing processed or approval
        // date fall back to the created date, which is already required to be older.
        return select("OH_STATUS = ? AND OH_CREATED_DATE < ? AND COALESCE(OH_PROCESSED_DATE, OH_CREATED_DATE) < ?"
                + " AND COALESCE(OH_TRN_APPROVED_DATE, OH_CREATED_DATE) < ?", com.quaronor.model.field.OrderStatus.CANCELLED.internalValue(), before, before, before);
    }

    public OrderHeader findByPillarAndMFOrderId(String pillarId, long mfOrderId) throws OrderHeaderDaoException {
        return selectOne("OH_PILLAR_ID = ? AND OH_MF_ORDER_ID = ?", pillarId, mfOrderId);
    }
}
