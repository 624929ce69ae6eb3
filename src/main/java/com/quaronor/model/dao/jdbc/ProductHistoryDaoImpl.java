/*
 * Keeps monthly per-customer product counts keyed by pillar, customer, state, product, month and
 * year, and supports a reload through PRODUCT_HISTORY_TEMP. The reload calls dropTempTable, then
 * createTempTable, which copies PRODUCT_HISTORY's structure without rows, then insert(List) to
 * fill the copy in one batch. Create fails if the table still exists, and insert fails if it does
 * not.
 */
package com.quaronor.model.dao.jdbc;

import com.quaronor.model.dao.dao.ProductHistoryDao;
import com.quaronor.model.dao.dto.ProductHistory;
import com.quaronor.model.dao.dto.ProductHistoryPk;
import com.quaronor.model.dao.exceptions.ProductHistoryDaoException;

import com.quaronor.util.system.Log;
import java.sql.Connection;

public class ProductHistoryDaoImpl extends AbstractDaoImpl<ProductHistory, ProductHistoryDaoException> implements ProductHistoryDao {

    public ProductHistoryDaoImpl() {
        this(null);
    }

    public ProductHistoryDaoImpl(Connection conn) {
        super(conn, ProductHistory.class, ProductHistoryDaoException.class,
                "PH_PILLAR_ID", "PH_CUSTOMER_ID", "PH_STATE_ID", "PH_PRODUCT_ID", "PH_MONTH", "PH_YEAR");
    }

    public ProductHistoryPk insert(ProductHistory dto) throws ProductHistoryDaoException { insertRow(dto); return dto.createPk(); }
    public void update(ProductHistoryPk pk, ProductHistory dto) throws ProductHistoryDaoException { updateRow(pk, dto); }
    public ProductHistory findByPrimaryKey(ProductHistoryPk pk) throws ProductHistoryDaoException { return selectByKey(keyOf(pk)); }

    public void deleteBeforeDate(int year, int month) throws ProductHistoryDaoException {
        // Removes everything before the given month: year y with month 3 deletes every earlier
        // year and the months below 3 of y, keeping month 3 onward. year is bound twice, once for
        // each comparison.
        execute("DELETE FROM PRODUCT_HISTORY WHERE PH_YEAR < ? OR (PH_YEAR = ? AND PH_MONTH < ?)", year, year, month);
    }

    public void dropTempTable() throws ProductHistoryDaoException {
        // IF EXISTS lets this run when the table is already gone.
        execute("DROP TABLE IF EXISTS DBO.PRODUCT_HISTORY_TEMP");
    }

    public boolean createTempTable(int month, int year) throws ProductHistoryDaoException {
        // The logged month is month + 1, so month 5 prints as 6.
        Log.info(this, "Creating PRODUCT_HISTORY_TEMP for the reload of " + (month + 1) + "/" + year);
        execute("CREATE TABLE DBO.PRODUCT_HISTORY_TEMP AS SELECT * FROM DBO.PRODUCT_HISTORY WITH NO DATA");
        // Always true once execute returns; a failure comes out as an exception instead.
        return true;
    }

    public int insert(java.util.List rows) throws ProductHistoryDaoException {
        String sql = "INSERT INTO DBO.PRODUCT_HISTORY_TEMP (PH_PILLAR_ID, PH_CUSTOMER_ID, PH_STATE_ID, PH_PRODUCT_ID, PH_MONTH,"
                + " PH_YEAR, PH_COUNT) VALUES (?, ?, ?, ?, ?, ?, ?)";
        Connection c = null;
        try {
            // The connection comes from the base class and is handed back in finally. The
            // statement closes first, at the end of the inner try.
            c = connection();
            try (java.sql.PreparedStatement ps = c.prepareStatement(sql)) {
                // Every element must be a ProductHistory, or the cast throws ClassCastException.
                for (Object o : rows) {
                    ProductHistory ph = (ProductHistory) o;
                    ps.setString(1, ph.getPhPillarId());
                    ps.setString(2, ph.getPhCustomerId());
                    ps.setString(3, ph.getPhStateId());
                    ps.setString(4, ph.getPhProductId());
                    ps.setInt(5, ph.getPhMonth());
                    ps.setInt(6, ph.getPhYear());
                    ps.setInt(7, ph.getPhCount());
                    ps.addBatch();
                }
                int n = 0;
                // The total is the sum of the per-row counts the driver reports.
                for (int count : ps.executeBatch()) n += count;
                return n;
            }
        } catch (java.sql.SQLException e) {
            // Only SQLException is wrapped, and the message carries the number of rows attempted.
            throw new ProductHistoryDaoException("Failed to insert " + rows.size() + " rows into PRODUCT_HISTORY_TEMP", e);
        } finally {
            release(c);
        }
    }
}
