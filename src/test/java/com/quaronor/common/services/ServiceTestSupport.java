package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.model.dao.jdbc.ResourceManager;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

/** Test support: a fresh database under a temp folder, plain SQL rows, a request of a web application folder. */
final class ServiceTestSupport {

    private ServiceTestSupport() {
    }

    /** Points the settings at a new H2 database in {@code dir} and runs the statements there. */
    static void database(Path dir, String... sql) throws Exception {
        // This uses the same URL form as ServiceDb.fresh, but in a folder the caller chooses, so
        // the caller controls cleanup and reuse.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + dir.resolve("db") + ";MODE=MSSQLServer";
        sql(sql);
    }

    static void sql(String... sql) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            for (String q : sql) s.execute(q);
        }
    }

    /**
     * Unlike ServiceDb.one, this returns the column as the driver's own object rather than as
     * text.
     */
    static Object value(String query) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery(query)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** A request whose servlet context serves the web application from {@code root}, under the context path /quaronor. */
    static HttpServletRequest request(Path root) {
        // In getRealPath, "/" maps to the root with a trailing slash, and any other path loses one
        // leading slash and resolves under the root. Every other method returns null, so a method
        // with a primitive return type throws a NullPointerException when it is called on this
        // proxy.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(ServiceTestSupport.class.getClassLoader(), new Class[] {ServletContext.class},
                (p, m, a) -> !m.getName().equals("getRealPath") ? null
                        : a[0].equals("/") ? root + "/" : root.resolve(((String) a[0]).replaceFirst("^/", "")).toString());
        // The session answers only getServletContext.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(ServiceTestSupport.class.getClassLoader(), new Class[] {HttpSession.class},
                (p, m, a) -> m.getName().equals("getServletContext") ? context : null);
        // Every getSession overload returns the same session.
        return (HttpServletRequest) Proxy.newProxyInstance(ServiceTestSupport.class.getClassLoader(), new Class[] {HttpServletRequest.class},
                (p, m, a) -> m.getName().equals("getSession") ? session : m.getName().equals("getContextPath") ? "/quaronor" : null);
    }
}
