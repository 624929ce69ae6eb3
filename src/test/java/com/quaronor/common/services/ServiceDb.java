/*
 * Gives the service tests a new database and raw SQL access to it. fresh() points Config.JDBC_URL
 * at a new temporary directory, and after that sql() and one() open connections through
 * ResourceManager against that URL. customer() builds an in-memory Customer for the service calls,
 * which is never written to the database.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Customer;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** A fresh H2 database with the schema for the service tests, and plain SQL to load and read rows. */
final class ServiceDb {

    private ServiceDb() {
    }

    static void fresh() throws Exception {
        // Each call makes a new temporary directory, so rows left by earlier test classes never
        // show. MODE=MSSQLServer puts H2 into its SQL Server compatibility mode.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + Files.createTempDirectory("svc").resolve("db") + ";MODE=MSSQLServer";
    }

    /**
     * Runs the statements in order on one connection. The first one that fails throws, and the
     * statements after it are not run.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            for (String st : statements) s.execute(st);
        }
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no
     * rows.
     */
    static String one(String query) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Always sets wholesale code W1 and shows pricing on, so price lookups match the W1 rows the
     * tests insert.
     */
    static Customer customer(String id, String state, String branch, String majorGroup) {
        Customer c = new Customer(PillarId.ALM, new CustomerId(id), new StateId(state));
        c.branchId.setValue(branch);
        c.majorGroupId.setValue(majorGroup);
        c.wholesaleCode.setValue("W1");
        c.showPricing.setValue(Boolean.TRUE);
        c.name.setValue("Store " + id);
        return c;
    }
}
