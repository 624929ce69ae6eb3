package com.quaronor.stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Microsoft SQL Server and its JDBC driver: H2 in {@code MODE=MSSQLServer} does the work.
 * URL: {@code jdbc:sqlserverstandin:} followed by an H2 URL without its {@code jdbc:} prefix, e.g.
 * {@code jdbc:sqlserverstandin:h2:./work/db/quaronor;MODE=MSSQLServer;AUTO_SERVER=TRUE}.
 * Each connection has SQL Server's default schema {@code DBO} (created when missing). Statements go to H2
 * unchanged, except the SQL Server forms that H2 lacks, which are rewritten:
 * {@code EXEC sp_rename 'A', 'B'} → {@code ALTER TABLE A RENAME TO B}; {@code ... WITH FILLFACTOR = n} → the
 * statement without it; {@code UPDATE STATISTICS T} → {@code ANALYZE TABLE T};
 * {@code DROP INDEX S.T.I} → {@code DROP INDEX S.I}.
 */
public class StandInDriver implements Driver {

    public static final String PREFIX = "jdbc:sqlserverstandin:";

    private static final Pattern SP_RENAME = Pattern.compile(
            "(?is)\\s*EXEC(?:UTE)?\\s+sp_rename\\s+'([^']+)'\\s*,\\s*'([^']+)'\\s*;?\\s*");
    private static final Pattern FILLFACTOR = Pattern.compile("(?is)\\s+WITH\\s+FILLFACTOR\\s*=\\s*\\d+");
    private static final Pattern UPDATE_STATISTICS = Pattern.compile("(?is)\\s*UPDATE\\s+STATISTICS\\s+(\\S+)\\s*;?\\s*");
    private static final Pattern DROP_INDEX = Pattern.compile("(?is)\\s*DROP\\s+INDEX\\s+(\\w+)\\.(\\w+)\\.(\\w+)\\s*;?\\s*");

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        Connection h2 = new org.h2.Driver().connect("jdbc:" + url.substring(PREFIX.length()), info);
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
        return FILLFACTOR.matcher(sql).replaceAll("");
    }

    /** Wraps a connection or statement so that every SQL string passed to it goes through {@link #rewrite}. */
    private static Object wrap(final Object target, Class type) {
        InvocationHandler h = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (args != null && args.length > 0 && args[0] instanceof String && method.getParameterTypes()[0] == String.class
                        && !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
                    args[0] = rewrite((String) args[0]);
                }
                try {
                    Object result = method.invoke(target, args);
                    if (method.getName().equals("createStatement") && result != null) return wrap(result, Statement.class);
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

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
