package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.dto.OrderLinePk;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;

/** Access to ORDER_LINE. */
public interface OrderLineDao {

    /**
     * Adds one line and returns its key. The line belongs to the order whose id it carries in
     * olOrderId.
     */
    OrderLinePk insert(OrderLine dto) throws OrderLineDaoException;

    /**
     * The key picks the line to change, and the DTO supplies the new values.
     */
    void update(OrderLinePk pk, OrderLine dto) throws OrderLineDaoException;

    /**
     * Removes a single line, not the whole order.
     */
    void delete(OrderLinePk pk) throws OrderLineDaoException;

    /** the lines of an order, by line number */
    OrderLine[] findAllByOrderId(int olOrderId) throws OrderLineDaoException;

    /** cancels the lines of an order: each line becomes not available */
    void updateStatusByOrderId(int olOrderId) throws OrderLineDaoException;

    /**
     * A line is keyed by its order id and line number. The line number also sets the order of
     * findAllByOrderId.
     */
    OrderLine findByPrimaryKey(int olOrderId, int olLineNum) throws OrderLineDaoException;

    /** the id of the first order with a line of the pillar with this ERP (mainframe) order id, 0 when there is none */
    int findOrderIdByMfOrderId(long mfOrderId, String pillarId) throws OrderLineDaoException;

    /** deletes the lines of the orders created before the date */
    void deleteBeforeDate(java.sql.Timestamp date) throws OrderLineDaoException;

    /** deletes the lines of the CCC orders processed before the date */
    void deleteProcessedBeforeDate(java.sql.Timestamp date) throws OrderLineDaoException;

    /** the lines of a turn-in order (its id in text form), by line number */
    OrderLine[] findAllTurnInOrdersForSupplier(String olOrderId) throws OrderLineDaoException;

    /** the line of the order for this product, null when there is none */
    OrderLine findByWebOrderIdAndProductId(int olOrderId, String productId) throws OrderLineDaoException;
}
