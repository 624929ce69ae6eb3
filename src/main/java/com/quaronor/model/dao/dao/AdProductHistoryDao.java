package com.quaronor.model.dao.dao;

import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;

/** Access to AD_PRODUCT_HISTORY. */
public interface AdProductHistoryDao {

    /** Sets the quantity and status of the history row of an order line (order id, line number). */
    void update(int adOrderId, int adOlLineNumber, int orderQty, String orderStatus) throws AdProductHistoryDaoException;

    /**
     * Inserts a history row. update later sets its quantity and status, picking the row by order
     * id and line number.
     */
    void insert(com.quaronor.model.dao.dto.AdProductHistory dto) throws AdProductHistoryDaoException;

    /**
     * Every history row of every booking. deleteAll clears the rows of one booking.
     */
    com.quaronor.model.dao.dto.AdProductHistory[] findAll() throws AdProductHistoryDaoException;

    /** deletes the history of the booking */
    void deleteAll(int adhBookingId) throws AdProductHistoryDaoException;

    /** the units the customer ordered of the product on the line of the booking */
    int findTotalUnitsOrderedForAdProduct(int bookingId, int productId, int adLineNumber, int customerId) throws AdProductHistoryDaoException;
}
