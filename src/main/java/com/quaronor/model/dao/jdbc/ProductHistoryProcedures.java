package com.quaronor.model.dao.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The stored procedures {@code et_insert_product_history} and {@code et_update_product_history} that
 * ProductHistoryProcessor calls, bound in {@code sql/schema.sql} as H2 aliases. They run on the caller's
 * connection, inside its transaction, and answer the number of PRODUCT_HISTORY rows changed.
 */
public class ProductHistoryProcedures {

    /** Starts the month (0-based) of a customer's product with the quantity ordered. */
    public static int insertProductHistory(Connection conn, String pillarId, String customerId, String stateId,
            String productId, int month, int year, int qty) throws SQLException {
        // The caller's connection is used as given, so the insert joins any transaction the caller
        // has open. Arguments bind by position, so their order must follow the column list.
        return run(conn, "INSERT INTO PRODUCT_HISTORY (PH_PILLAR_ID, PH_CUSTOMER_ID, PH_STATE_ID, PH_PRODUCT_ID, PH_MONTH, PH_YEAR,"
                + " PH_COUNT) VALUES (?, ?, ?, ?, ?, ?, ?)", pillarId, customerId, stateId, productId, month, year, qty);
    }

    /** Adds the quantity ordered to the month (0-based) of a customer's product. */
    public static int updateProductHistory(Connection conn, int qty, String pillarId, String customerId, String stateId,
            String productId, int month, int year) throws SQLException {
        // qty comes first here because it fills the first placeholder. When no row has all six key
        // values, nothing changes and 0 is returned.
        return run(conn, "UPDATE PRODUCT_HISTORY SET PH_COUNT = PH_COUNT + ? WHERE PH_PILLAR_ID = ? AND PH_CUSTOMER_ID = ?"
                + " AND PH_STATE_ID = ? AND PH_PRODUCT_ID = ? AND PH_MONTH = ? AND PH_YEAR = ?",
                qty, pillarId, customerId, stateId, productId, month, year);
    }

    private static int run(Connection conn, String sql, Object... args) throws SQLException {
        // Only the statement is closed. The connection stays open for the caller, who owns it.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // JDBC parameters count from 1, so args[0] fills the first '?'.
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            return ps.executeUpdate();
        }
    }
}
