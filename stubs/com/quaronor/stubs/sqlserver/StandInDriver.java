package com.quaronor.stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Microsoft SQL Server and its JDBC driver: H2 in {@code MODE=MSSQLServer} does the work.
 * URL: {@code jdbc:sqlserverstandin:} followed by an H2 URL without its {@code jdbc:} prefix, e.g.
 * {@code jdbc:sqlserverstandin:h2:./work/db/quaronor;MODE=MSSQLServer;AUTO_SERVER=TRUE}.
 * Like the server, the database stays open while the JVM lives ({@code DB_CLOSE_DELAY=-1}): H2 would otherwise
 * close it with its last connection and replay (and rewrite) its system table on each reopen.
 * Each connection has SQL Server's default schema {@code DBO} (created when missing). Statements go to H2
 * unchanged, except the SQL Server forms that H2 lacks, which are rewritten:
 * {@code EXEC sp_rename 'A', 'B'} → {@code ALTER TABLE A RENAME TO B}; {@code ... WITH FILLFACTOR = n} → the
 * statement without it; {@code UPDATE STATISTICS T} → {@code ANALYZE TABLE T};
 * {@code DROP INDEX S.T.I} → {@code DROP INDEX S.I}.
 * <p>
 * SQL Server names an index within its table, H2 within its schema: a {@code CREATE INDEX I ON S.T} whose name
 * another table's index holds first renames that one to {@code I__<suffix>}, and {@code DROP INDEX S.T.I} drops
 * T's index named I or I__<suffix> (as after a table swap with {@code sp_rename}). Views refer to tables by name, so
 * each rename binds the views again. A procedure call's {@code executeUpdate} answers the row count the procedure
 * (an H2 alias) returns, as SQL Server answers the count of its statement.
 */
public class StandInDriver implements Driver {

    public static final String PREFIX = "jdbc:sqlserverstandin:";

    private static final Pattern SP_RENAME = Pattern.compile(
            "(?is)\\s*EXEC(?:UTE)?\\s+sp_rename\\s+'([^']+)'\\s*,\\s*'([^']+)'\\s*;?\\s*");
    private static final Pattern FILLFACTOR = Pattern.compile("(?is)\\s+WITH\\s+FILLFACTOR\\s*=\\s*\\d+");
    private static final Pattern UPDATE_STATISTICS = Pattern.compile("(?is)\\s*UPDATE\\s+STATISTICS\\s+(\\S+)\\s*;?\\s*");
    private static final Pattern DROP_INDEX = Pattern.compile("(?is)\\s*DROP\\s+INDEX\\s+(\\w+)\\.(\\w+)\\.(\\w+)\\s*;?\\s*");

    private static final Pattern CREATE_INDEX = Pattern.compile(
            "(?is)\\s*CREATE\\s+(?:UNIQUE\\s+)?INDEX\\s+(\\w+)\\s+ON\\s+(?:(\\w+)\\.)?(\\w+)\\s*\\(.*");

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        Properties server = new Properties();
        if (info != null) server.putAll(info);
        server.setProperty("DB_CLOSE_DELAY", "-1"); // a server stays up when its last client leaves
        Connection h2 = new org.h2.Driver().connect("jdbc:" + url.substring(PREFIX.length()), server);
        try (Statement s = h2.createStatement()) {
            s.execute("CREATE SCHEMA IF NOT EXISTS DBO");
            s.execute("SET SCHEMA DBO");
        }
        return (Connection) wrap(h2, Connection.class);
    }

    /** The statement H2 runs for a SQL Server statement: only the four forms above change. */
    public static String rewrite(String sql) {
        if (sql == null) return null;
        Matcher m = SP_RENAME.matcher(sql);
        if (m.matches()) return "ALTER TABLE " + m.group(1) + " RENAME TO " + m.group(2);
        m = UPDATE_STATISTICS.matcher(sql);
        if (m.matches()) return "ANALYZE TABLE " + m.group(1);
        m = DROP_INDEX.matcher(sql);
        if (m.matches()) return "DROP INDEX " + m.group(1) + "." + m.group(3);
        // WITH FILLFACTOR is dropped, so the option has no effect here, whereas SQL Server leaves
        // that share of each index leaf page free.
        return FILLFACTOR.matcher(sql).replaceAll("");
    }

    /** Emulates index names per table (see above); answers the statement to run. */
    static String perTableIndexes(Connection h2, String sql) throws SQLException {
        Matcher c = CREATE_INDEX.matcher(sql);
        Matcher d = DROP_INDEX.matcher(sql);
        if (!c.matches() && !d.matches()) return sql;
        String schema = c.matches() ? (c.group(2) == null ? "DBO" : c.group(2)) : d.group(1);
        String index = c.matches() ? c.group(1) : d.group(3);
        String table = c.matches() ? c.group(3) : d.group(2);
        try (java.sql.PreparedStatement ps = h2.prepareStatement("SELECT INDEX_NAME, TABLE_NAME FROM INFORMATION_SCHEMA.INDEXES"
                + " WHERE UPPER(TABLE_SCHEMA) = UPPER(?) AND (UPPER(INDEX_NAME) = UPPER(?) OR UPPER(INDEX_NAME) LIKE UPPER(?) || '\\_\\_%')")) {
            ps.setString(1, schema);
            ps.setString(2, index);
            ps.setString(3, index);
            java.sql.ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String name = rs.getString(1);
                boolean sameTable = rs.getString(2).equalsIgnoreCase(table);
                if (d.matches() && sameTable) return "DROP INDEX " + schema + ".\"" + name + "\"";
                if (c.matches() && !sameTable && name.equalsIgnoreCase(index)) {
                    try (Statement s = h2.createStatement()) {
                        s.execute("ALTER INDEX " + schema + ".\"" + name + "\" RENAME TO \"" + name + "__" + Long.toString(System.nanoTime(), 36).toUpperCase() + "\"");
                    }
                }
            }
        }
        return sql;
    }

    /** SQL Server views refer to tables by name: after a rename each view is bound again to the tables now so named. */
    private static void recompileViews(Connection h2) throws SQLException {
        List<String> views = new ArrayList<String>();
        try (Statement s = h2.createStatement(); ResultSet rs = s.executeQuery("SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.VIEWS"
                + " WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'")) {
            while (rs.next()) views.add("\"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
        }
        for (String view : views) {
            try (Statement s = h2.createStatement()) {
                s.execute("ALTER VIEW " + view + " RECOMPILE");
            } catch (SQLException stillMissing) {
                // the table it names is being swapped; the next rename binds it
            }
        }
    }

    /** Wraps a connection or statement so that every SQL string passed to it goes through {@link #rewrite}. */
    private static Object wrap(final Object target, Class type) {
        InvocationHandler h = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String sql = null;
                Connection h2 = null;
                if (args != null && args.length > 0 && args[0] instanceof String && method.getParameterTypes()[0] == String.class
                        && !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
                    h2 = target instanceof Connection ? (Connection) target : ((Statement) target).getConnection();
                    sql = (String) args[0];
                    args[0] = rewrite(perTableIndexes(h2, sql));
                }
                try {
                    if (target instanceof CallableStatement && method.getName().equals("executeUpdate") && args == null) {
                        CallableStatement cs = (CallableStatement) target;
                        cs.execute();
                        ResultSet rs = cs.getResultSet();
                        return rs != null && rs.next() ? rs.getInt(1) : Math.max(cs.getUpdateCount(), 0);
                    }
                    Object result = method.invoke(target, args);
                    if (sql != null && SP_RENAME.matcher(sql).matches() && !method.getName().startsWith("prepare")) recompileViews(h2);
                    if (method.getName().equals("createStatement") && result != null) return wrap(result, Statement.class);
                    if (method.getName().equals("prepareCall") && result != null) return wrap(result, CallableStatement.class);
                    return result;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class[] {type}, h);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /**
     * No properties are given here, unlike Microsoft's SQL Server driver, which describes its
     * connection properties.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    /**
     * The version is fixed at 1.0, whereas Microsoft's driver reports its release version.
     */
    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    /**
     * This throws here, whereas Microsoft's SQL Server driver returns its parent logger.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
