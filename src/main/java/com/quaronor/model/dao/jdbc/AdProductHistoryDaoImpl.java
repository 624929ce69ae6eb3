/*
 * Records the order history of advertised products and sums ordered quantities per booking,
 * product, line and customer. No key columns are passed to the superclass, so the update and
 * delete here are written out as SQL statements.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dto.AdProductHistory;
import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;

import java.sql.Connection;

public class AdProductHistoryDaoImpl extends AbstractDaoImpl<AdProductHistory, AdProductHistoryDaoException> implements AdProductHistoryDao {

    public AdProductHistoryDaoImpl() {
        this(null);
    }

    public AdProductHistoryDaoImpl(Connection conn) {
        super(conn, AdProductHistory.class, AdProductHistoryDaoException.class);
    }

    public void update(int adOrderId, int adOlLineNumber, int orderQty, String orderStatus) throws AdProductHistoryDaoException {
        // Changes quantity and status on every row with this order id and order line number.
        execute("UPDATE " + table + " SET ADH_ORDER_QTY = ?, ADH_ORDER_STATUS = ? WHERE ADH_AD_ORDER_ID = ? AND ADH_AD_OL_LINE_NUMBER = ?",
                orderQty, orderStatus, adOrderId, adOlLineNumber);
    }

    public void insert(AdProductHistory dto) throws AdProductHistoryDaoException {
        insertRow(dto);
    }

    public AdProductHistory[] findAll() throws AdProductHistoryDaoException {
        return select(null);
    }

    public void deleteAll(int adhBookingId) throws AdProductHistoryDaoException {
        execute("DELETE FROM " + table + " WHERE ADH_BOOKING_ID = ?", adhBookingId);
    }

    public int findTotalUnitsOrderedForAdProduct(int bookingId, int productId, int adLineNumber, int customerId) throws AdProductHistoryDaoException {
        // The int arguments are cast to VARCHAR in SQL so they compare against text columns;
        // product 42 matches '42' but not '042'. COALESCE makes the result 0 when no row matches.
        return ((Number) scalar("SELECT COALESCE(SUM(ADH_ORDER_QTY), 0) FROM " + table + " WHERE ADH_BOOKING_ID = ?"
                + " AND ADH_PRODUCT_ID = CAST(? AS VARCHAR) AND ADH_AD_LINE_NUMBER = CAST(? AS VARCHAR) AND ADH_CUSTOMER_ID = CAST(? AS VARCHAR)",
                bookingId, productId, adLineNumber, customerId)).intValue();
    }
}
