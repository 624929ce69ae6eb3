package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;

/** Access to ORDER_HEADER. */
public interface OrderHeaderDao {

    /**
     * Adds the order header and returns its key. The lines are stored through OrderLineDao, keyed
     * by the same order id.
     */
    OrderHeaderPk insert(OrderHeader dto) throws OrderHeaderDaoException;

    /**
     * The key picks the row to change, and the DTO supplies the new values.
     */
    void update(OrderHeaderPk pk, OrderHeader dto) throws OrderHeaderDaoException;

    /**
     * Removes the header with this key. OrderLineDao keeps the order's lines under the same order
     * id.
     */
    void delete(OrderHeaderPk pk) throws OrderHeaderDaoException;

    /**
     * Lookup by the key object; the int overload below takes the web order id alone.
     */
    OrderHeader findByPrimaryKey(OrderHeaderPk pk) throws OrderHeaderDaoException;

    /**
     * Every order of the pillar, across all states and customers.
     */
    OrderHeader[] findAllByPillar(String pillarId) throws OrderHeaderDaoException;

    /**
     * Narrows findAllByPillar to one state, still across all customers.
     */
    OrderHeader[] findAllByPillarAndState(String pillarId, String stateId) throws OrderHeaderDaoException;

    /**
     * The web order id is an int and is not the ERP (mainframe) order id, which is a long. Use
     * findByPillarAndMFOrderId to look up an order by its ERP id.
     */
    OrderHeader findByPrimaryKey(int ohOrderId) throws OrderHeaderDaoException;

    /** the orders with this ERP (mainframe) order id */
    OrderHeader[] findAllByMfOrderId(long mfOrderId) throws OrderHeaderDaoException;

    /** the id of the first order of the pillar with this ERP (mainframe) order id, 0 when there is none */
    int findOrderIdByMfOrderId(long mfOrderId, String pillarId) throws OrderHeaderDaoException;

    /** the customer's orders created since the date (approved turn-in orders and other orders), by order id */
    OrderHeader[] findAllRecentOrders(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException;

    /** the customer's turn-in orders created since the date that wait for approval */
    OrderHeader[] findAllRecentOrderApprovalPending(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException;

    /** true when the customer has a pending order created since the date */
    boolean findPendingOrders(String customerId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException;

    /** the orders of a turn-in parent (the parent itself included) */
    OrderHeader[] findAllByParentId(int trnParentId) throws OrderHeaderDaoException;

    /** received, approved orders not yet sent to the back office */
    OrderHeader[] findAllUnsentOrders() throws OrderHeaderDaoException;

    /**
     * All of the customer's orders in the pillar and state, with no date bound. The since-date and
     * date-range variants narrow this.
     */
    OrderHeader[] findByCustomer(String customerId, String pillarId, String stateId) throws OrderHeaderDaoException;

    /** the customer's orders created between the two dates */
    OrderHeader[] findByCustomerCreatedDateRange(String customerId, String pillarId, String stateId, java.util.Date startDate, java.util.Date endDate) throws OrderHeaderDaoException;

    /** deletes the orders created before the date */
    void deleteBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException;

    /** deletes the CCC orders processed before the date */
    void deleteProcessedBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException;

    // supplier reps: a rep's id is its supplier's id followed by three characters, "000" being the supplier itself

    /** the supplier's turn-in orders in the state created from the start of the earlier month to the end of the later one (months 1-12) */
    OrderHeader[] findAllTurnInOrdersForSupplier(String stateId, String supplierId, int currentMonth, int prevMonth, int currentYear, int prevYear)
            throws OrderHeaderDaoException;

    /** the orders of the supplier's reps created since the date */
    OrderHeader[] findAllRecentOrdersForSupplier(String pillarId, String stateId, String supplierId, java.sql.Timestamp since)
            throws OrderHeaderDaoException;

    /** the orders of the supplier's reps, or approved under the supplier's own id, created since the date */
    OrderHeader[] findAllRecentOrdersForSupplier(String pillarId, String stateId, String supplierId, String ohSuppRepId, java.sql.Timestamp since)
            throws OrderHeaderDaoException;

    /** the rep's orders of the pillar and state created since the date */
    OrderHeader[] findAllRecentRepOrders(String supplierRepId, String pillarId, String stateId, java.sql.Timestamp since) throws OrderHeaderDaoException;

    /** the customer's orders taken by reps of the supplier since the date */
    OrderHeader[] findAllRecentRepOrdersForRetailer(String supplierId, String customerId, String pillarId, String stateId, java.sql.Timestamp since)
            throws OrderHeaderDaoException;

    /** the number of the rep's orders in the state */
    int findOrderCount(String supplierRepId, String stateId) throws OrderHeaderDaoException;

    /** the rep's orders of the pillar and state created between the two dates */
    OrderHeader[] findBySupplierRepCreatedDateRange(String supplierRepId, String pillarId, String stateId, java.util.Date startDate, java.util.Date endDate)
            throws OrderHeaderDaoException;

    /** the received turn-in orders of the supplier's reps that wait for approval */
    OrderHeader[] findAllUnapprovedOrdersForSupplier(String pillarId, String stateId, String supplierId) throws OrderHeaderDaoException;

    /** the received turn-in orders that wait for approval and were created before the date */
    OrderHeader[] findAllUnapprovedOrders(java.util.Date ohCreatedDate) throws OrderHeaderDaoException;

    /** the cancelled orders */
    OrderHeader[] findAllCancelledOrders() throws OrderHeaderDaoException;

    /** the order of the pillar with this ERP (mainframe) order id, null when there is none */
    OrderHeader findByPillarAndMFOrderId(String pillarId, long mfOrderId) throws OrderHeaderDaoException;
}
