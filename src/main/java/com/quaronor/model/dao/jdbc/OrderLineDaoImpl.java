/*
 * Reads, updates and purges order lines keyed by OL_ORDER_ID and OL_LINE_NUM, so each line belongs
 * to one order through its order id. The purge methods find the lines to delete through subqueries
 * on ORDER_HEADER, so they must run while the headers still exist, before OrderHeaderDaoImpl's
 * matching deletes.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.dto.OrderLinePk;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;

import java.sql.Connection;

public class OrderLineDaoImpl extends AbstractDaoImpl<OrderLine, OrderLineDaoException> implements OrderLineDao {

    public OrderLineDaoImpl() {
        this(null);
    }

    public OrderLineDaoImpl(Connection conn) {
        super(conn, OrderLine.class, OrderLineDaoException.class, "OL_ORDER_ID", "OL_LINE_NUM");
    }

    public OrderLinePk insert(OrderLine dto) throws OrderLineDaoException {
        insertRow(dto); return dto.createPk();
    }

    public void update(OrderLinePk pk, OrderLine dto) throws OrderLineDaoException {
        updateRow(pk, dto);
    }

    public void delete(OrderLinePk pk) throws OrderLineDaoException {
        deleteRow(pk);
    }

    public OrderLine[] findAllByOrderId(int olOrderId) throws OrderLineDaoException {
        return select("OL_ORDER_ID = ?", olOrderId);
    }

    public void updateStatusByOrderId(int olOrderId) throws OrderLineDaoException {
        // Every line of the order is set to NOT_AVAILABLE, whatever its current status.
        execute("UPDATE " + table + " SET OL_STATUS = ? WHERE OL_ORDER_ID = ?",
                com.quaronor.model.field.OrderLineStatus.NOT_AVAILABLE.internalValue(), olOrderId);
    }

    public OrderLine findByPrimaryKey(int olOrderId, int olLineNum) throws OrderLineDaoException {
        return selectByKey(olOrderId, olLineNum);
    }

    public int findOrderIdByMfOrderId(long mfOrderId, String pillarId) throws OrderLineDaoException {
        // This is the same lookup as OrderHeaderDaoImpl.findOrderIdByMfOrderId, but it reads the
        // lines' own columns; no match gives 0.
        Object id = scalar("SELECT MIN(OL_ORDER_ID) FROM " + table + " WHERE OL_MF_ORDER_ID = ? AND OL_PILLAR_ID = ?", mfOrderId, pillarId);
        return id == null ? 0 : ((Number) id).intValue();
    }

    public void deleteBeforeDate(java.sql.Timestamp date) throws OrderLineDaoException {
        execute("DELETE FROM " + table + " WHERE OL_ORDER_ID IN (SELECT OH_ORDER_ID FROM ORDER_HEADER WHERE OH_CREATED_DATE < ?)", date);
    }

    public void deleteProcessedBeforeDate(java.sql.Timestamp date) throws OrderLineDaoException {
        // It uses the same 'CCC' pillar and processed-date test as the header purge, so with the
        // same date both purges select the same orders.
        execute("DELETE FROM " + table + " WHERE OL_ORDER_ID IN (SELECT OH_ORDER_ID FROM ORDER_HEADER"
                + " WHERE OH_PILLAR_ID = 'CCC' AND OH_PROCESSED_DATE < ?)", date);
    }

    public OrderLine[] findAllTurnInOrdersForSupplier(String olOrderId) throws OrderLineDaoException {
        // The id is trimmed and parsed, so " 42 " binds as 42. A non-numeric id throws
        // NumberFormatException and a null one throws NullPointerException, and neither is wrapped
        // in OrderLineDaoException.
        return select("OL_ORDER_ID = ?", Integer.valueOf(olOrderId.trim()));
    }

    public OrderLine findByWebOrderIdAndProductId(int olOrderId, String productId) throws OrderLineDaoException {
        return selectOne("OL_ORDER_ID = ? AND OL_PRODUCT_ID = ?", olOrderId, productId);
    }
}
