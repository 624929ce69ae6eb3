package com.quaronor.model.dao.jdbc;

import com.quaronor.config.Config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands out JDBC connections to the database named by {@code Config.JDBC_DRIVER}, {@code JDBC_URL},
 * {@code JDBC_USER} and {@code JDBC_PASSWORD}. The first connection to a URL in this JVM applies
 * {@code sql/schema.sql} from the classpath (its statements are {@code CREATE ... IF NOT EXISTS}).
 * The "cursor" connections are those a caller runs a transaction on; the "raw" ones are opened outside a
 * container. All four are plain connections in auto-commit mode here.
 */
public class ResourceManager {

    private static final String SCHEMA = "/sql/schema.sql";
    /**
     * URLs whose schema has been applied in this JVM. Access is guarded by synchronizing on the
     * set itself.
     */
    private static final Set<String> INITIALISED = new HashSet<String>();

    public static Connection getConnection() throws SQLException {
        String url = Config.JDBC_URL;
        try {
            // Loads the driver class by name. A missing driver is reported as an SQLException so
            // callers catch a single exception type.
            Class.forName(Config.JDBC_DRIVER);
        } catch (ClassNotFoundException e) {
            throw new SQLException("JDBC driver not found: " + Config.JDBC_DRIVER, e);
        }
        Connection conn = DriverManager.getConnection(url, Config.JDBC_USER, Config.JDBC_PASSWORD);
        // The lock is held while the schema runs, so two first callers cannot apply it twice.
        // Other callers wait until it finishes.
        synchronized (INITIALISED) {
            if (!INITIALISED.contains(url)) {
                try {
                    applySchema(conn);
                } catch (SQLException e) {
                    // On failure the new connection is closed and the URL is not recorded, so the
                    // next call tries the schema again.
                    conn.close();
                    throw e;
                }
                INITIALISED.add(url);
            }
        }
        return conn;
    }

    /**
     * The cursor and raw connections are identical here. Each call opens a new connection, and the
     * caller must close it.
     */
    public static Connection getCursorConnection() throws SQLException {
        return getConnection();
    }

    public static Connection getRawConnection() throws SQLException {
        return getConnection();
    }

    public static Connection getRawCursorConnection() throws SQLException {
        return getConnection();
    }

    /**
     * Runs the schema script: statements end with a ';' at the end of a line; a {@code $$ ... $$} block
     * (the body of a Java alias) is kept whole.
     */
    private static void applySchema(Connection conn) throws SQLException {
        InputStream in = ResourceManager.class.getResourceAsStream(SCHEMA);
        if (in == null) throw new SQLException("Schema script not found on the classpath: " + SCHEMA);
        StringBuilder sql = new StringBuilder();
        boolean inBody = false;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
             Statement s = conn.createStatement()) {
            for (String line; (line = r.readLine()) != null; ) {
                // Comment and blank lines are skipped only outside a $$ body. A "--" that follows
                // code on the same line is kept.
                if (!inBody && (line.trim().startsWith("--") || line.trim().length() == 0)) continue;
                // Each "$$" flips the state, so a line holding two of them leaves it unchanged.
                for (int i = line.indexOf("$$"); i >= 0; i = line.indexOf("$$", i + 2)) inBody = !inBody;
                sql.append(line).append('\n');
                // A ';' counts only at the end of a line outside a body. Any text left after the
                // last ';' is never executed.
                if (!inBody && line.trim().endsWith(";")) {
                    String stmt = sql.toString().trim();
                    // The trailing ';' is removed before the statement is sent to the driver.
                    s.execute(stmt.substring(0, stmt.length() - 1));
                    sql.setLength(0);
                }
            }
        } catch (java.io.IOException e) {
            throw new SQLException("Cannot read " + SCHEMA, e);
        }
    }
}
