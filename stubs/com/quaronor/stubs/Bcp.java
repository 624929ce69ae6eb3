package com.quaronor.stubs;

import com.quaronor.config.Config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for Microsoft's bulk loader {@code bcp} (SQL Server client tools), the "in" direction only:
 * {@code bcp <table> in <data file> [-t <field terminator>] [-f <format file>] [-o <output file>] [-S <JDBC URL>]
 * [-U <user>] [-P <password>] [-c]}. Each line of the data file is split at the terminator (default tab) and
 * inserted into the table over JDBC (default: {@code Config.JDBC_URL}, i.e. the SQL Server stand-in), in one
 * transaction. The format file is bcp's non-XML form (version line, field-count line, then one line a host field:
 * {@code order type prefix length terminator server-column-order server-column-name [collation]}); a server column
 * order of 0 skips the field, and the lines are split at {@code -t} whatever the terminator column says. Without one, the fields fill the table's columns in order. Empty fields load NULL.
 * Like bcp, the output ({@code -o}, else standard output) says "Starting copy...", then "n rows copied." or the
 * lines "Error = ..." of a failure; the exit code is 0 or 1.
 */
public class Bcp {

    public static void main(String[] args) throws Exception {
        // args[1] is never read, so any direction word is taken as "in", unlike bcp, which also
        // does out, queryout and format.
        String table = args[0], dataFile = args[2], term = "\t", format = null, out = null;
        String url = Config.JDBC_URL, user = Config.JDBC_USER, password = Config.JDBC_PASSWORD;
        for (int i = 3; i < args.length; i++) {
            String o = args[i];
            if (o.equals("-c")) continue;
            // Every option but -c takes the next argument as its value, so a flag without a value,
            // such as bcp's -T, swallows the option after it.
            String v = args[++i];
            if (o.equals("-t")) term = v;
            else if (o.equals("-f")) format = v;
            else if (o.equals("-o")) out = v;
            else if (o.equals("-S")) url = v;
            else if (o.equals("-U")) user = v;
            else if (o.equals("-P")) password = v;
        }
        PrintWriter log = out == null ? new PrintWriter(System.out, true) : new PrintWriter(new FileWriter(out));
        log.println("Starting copy...");
        boolean ok = false;
        try {
            int rows = load(table, dataFile, term, format, url, user, password);
            log.println();
            log.println(rows + " rows copied.");
            ok = true;
        } catch (Exception e) {
            log.println("SQLState = S1000, NativeError = 0");
            log.println("Error = [Quaronor][bcp stand-in]" + e);
        }
        log.close();
        System.exit(ok ? 0 : 1);
    }

    /** Loads the data file into the table; returns the number of rows copied. */
    static int load(String table, String dataFile, String term, String format, String url, String user, String password)
            throws Exception {
        Class.forName(Config.JDBC_DRIVER);
        try (Connection c = DriverManager.getConnection(url, user, password)) {
            List<String> columns = new ArrayList<>();
            List<Integer> fields = new ArrayList<>();
            if (format != null) {
                try (BufferedReader r = new BufferedReader(new FileReader(format))) {
                    r.readLine();
                    int n = Integer.parseInt(r.readLine().trim());
                    for (int i = 0; i < n; i++) {
                        String[] f = r.readLine().trim().split("\\s+");
                        if (!f[5].equals("0")) {
                            fields.add(Integer.parseInt(f[0]) - 1);
                            columns.add(f[6]);
                        }
                    }
                }
            } else {
                try (ResultSet rs = c.createStatement().executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        fields.add(i - 1);
                        columns.add(rs.getMetaData().getColumnName(i));
                    }
                }
            }
            String marks = String.join(", ", java.util.Collections.nCopies(columns.size(), "?"));
            c.setAutoCommit(false);
            int rows = 0;
            try (BufferedReader r = new BufferedReader(new FileReader(dataFile));
                 PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " (" + String.join(", ", columns)
                         + ") VALUES (" + marks + ")")) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    if (line.isEmpty()) continue;
                    String[] values = line.split(Pattern.quote(term), -1);
                    for (int i = 0; i < fields.size(); i++) {
                        String v = fields.get(i) < values.length ? values[fields.get(i)].trim() : "";
                        ps.setString(i + 1, v.isEmpty() ? null : v);
                    }
                    ps.executeUpdate();
                    rows++;
                }
                c.commit();
            } catch (Exception e) {
                c.rollback();
                throw e;
            }
            return rows;
        }
    }
}
