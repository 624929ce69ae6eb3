package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;

/** Access to ORDER_HEADER. */
public interface OrderHeaderDao {

    OrderHeaderPk insert(OrderHeader dto) throws OrderHeaderDaoException;

    void update(OrderHeaderPk pk, OrderHeader dto) throws OrderHeaderDaoException;

    void delete(OrderHeaderPk pk) throws OrderHeaderDaoException;

    int count(OrderHeaderPk pk) throws OrderHeaderDaoException;

    OrderHeader findByPrimaryKey(OrderHeaderPk pk) throws OrderHeaderDaoException;

    OrderHeader[] findAllByPillar(String pillarId) throws OrderHeaderDaoException;

    OrderHeader[] findAllByPillarAndState(String pillarId, String stateId) throws OrderHeaderDaoException;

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

    OrderHeader[] findByCustomer(String customerId, String pillarId, String stateId) throws OrderHeaderDaoException;

    /** the customer's orders created between the two dates */
    OrderHeader[] findByCustomerCreatedDateRange(String customerId, String pillarId, String stateId, java.util.Date startDate, java.util.Date endDate) throws OrderHeaderDaoException;

    /** deletes the orders created before the date */
    void deleteBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException;

    /** deletes the CCC orders processed before the date */
    void deleteProcessedBeforeDate(java.sql.Timestamp date) throws OrderHeaderDaoException;

    /** the order of the pillar with this ERP (mainframe) order id, null when there is none */
    OrderHeader findByPillarAndMFOrderId(String pillarId, long mfOrderId) throws OrderHeaderDaoException;
}
