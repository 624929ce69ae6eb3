/*
 * Starts the whole data-load program once, in a daemon thread, against an H2 file database in a
 * JUnit temp folder. Before that it points every input folder and bulk-load setting at that
 * folder, seeds rows and drops the first input files. Each test then polls the database or folders
 * until the background loops have acted. All tests share one running program and one database with
 * no reset between them, so each test reads its own rows: state 2 or 3, or order ids below or from
 * 600.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.filters.Ranging;
import com.quaronor.config.Config;
import com.quaronor.eai.dataload.bulkload.MSBcpWrapper;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.model.dao.jdbc.ResourceManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The data-load program as DataLoad.main starts it (its monitors and the loops it joins), against H2 with the
 * schema in a temp folder; the bcp batch files run the bcp stand-in on the files of the test.
 */
class DataLoadProgramTest {

    @TempDir
    static Path dir;

    /**
     * batchFile writes this value into the scripts, so it must be assigned before the batch files
     * are built.
     */
    static String url;

    @BeforeAll
    static void startDataLoad() throws Exception {
        // AUTO_SERVER=TRUE lets the separate java processes started by the batch scripts open the
        // same file database that this JVM already holds open.
        url = "jdbc:sqlserverstandin:h2:" + dir.resolve("db") + ";MODE=MSSQLServer;AUTO_SERVER=TRUE";
        Config.JDBC_URL = url;
        Config.XDOCK_STOCK_COPY_SLEEP_TIME = "600";
        Config.UNAPPROVED_ORDER_PROCESSOR_SLEEP_TIME = "600";
        // With this wait time, the turn-in test expects order 600 (31 hours old) to be approved
        // and order 601 (29 hours old) to stay unapproved.
        Config.UNAPPROVED_ORDER_WAIT_TIME = "30";
        DataLoadConfig.REFRESH_INPUT_DIRECTORY = folder("refresh");
        // Both settings name one folder, and the order-history test looks for failed files in its
        // error subfolder.
        DataLoadConfig.ORD_HIST_INPUT_DIRECTORY = DataLoadConfig.FILE_DIST_ORDER_HISTORY_FILES = folder("order_history");
        DataLoadConfig.FILE_DIST_INPUT_DIRECTORY = folder("inbox");
        DataLoadConfig.DAWA_REPORT_INPUT_DIRECTORY = folder("dawa");
        DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY = folder("wspr");
        DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY = folder("supp_sales");
        DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY = folder("ids");
        DataLoadConfig.FILE_DIST_LOST_FILES = folder("lost");
        // Loads only the single WSPR.dat file, using the format file under stubs/bcp resolved
        // against the working directory; the wholesale-price test asserts that WSPR.dat is absent
        // until the CSD file arrives.
        DataLoadConfig.WSPR_BCP_BATCH_FILE = batchFile("wspr", "DBO.WHOLESALE_PRICE_TEMP",
                DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY + "/WSPR.dat", "-f " + Paths.get("stubs/bcp/wspr.fmt").toAbsolutePath());
        DataLoadConfig.WSPR_BCP_LOG_FILE = dir.resolve("wspr.log").toString();
        DataLoadConfig.WSPR_BCP_FINISHED_FILE = dir.resolve("wspr.finished").toString();
        // The glob matches every entry in the folder; the script's -f test skips the archive
        // subfolder, and it also skips the unmatched pattern the shell leaves when the folder is
        // empty.
        DataLoadConfig.SUPP_SALES_BCP_BATCH_FILE = batchFile("supp_sales", "DBO.SUPPLIER_SALES_TEMP",
                DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY + "/*", "");
        DataLoadConfig.SUPP_SALES_BCP_LOG_FILE = dir.resolve("supp_sales.log").toString();
        DataLoadConfig.SUPP_SALES_BCP_FINISHED_FILE = dir.resolve("supp_sales.finished").toString();
        // The OLD price and the GONE product-branch row are expected to be replaced by the loads.
        // S3 holds 40 stock for cross-dock state 3, while X3 starts at 0. Order 500 is the known
        // CSD order that order history updates. Orders 600 and 601 lie on either side of the
        // turn-in cut-off.
        sql("INSERT INTO WHOLESALE_PRICE VALUES ('CSD', '2', 'OLD', 'B1', 'W1', 1, 1, NULL, NULL)",
                "INSERT INTO BRANCH (BR_BRANCH_ID, BR_PILLAR_ID, BR_STATE_ID, BR_SOURCE_BRANCH_ID) VALUES ('X3', 'ALM', '3', 'S3')",
                "INSERT INTO STOCK VALUES ('ALM', '3', 'P1', 'S3', 40, 'Y'), ('ALM', '3', 'P1', 'X3', 0, 'Y')",
                "INSERT INTO XDOCK_COPY VALUES ('3', 'Y', 'N')",
                "INSERT INTO PRODUCT_BRANCH (PB_PILLAR_ID, PB_STATE_ID, PB_PRODUCT_ID, PB_BRANCH_ID) VALUES ('ALM', '2', 'GONE', 'B1')",
                "INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STAGE, OH_STATUS) VALUES (500, 'CSD', '2', 'C1', 'P', '1')",
                "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PILLAR_ID, OL_PRODUCT_ID, OL_ORDER_QTY, OL_RESERVE_QTY) VALUES (500, 1, 'CSD', 'P1', 5, 0)",
                "INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_STAGE, OH_TRN_APPROVED, OH_CREATED_DATE) VALUES"
                        + " (600, 'ALM', 'R', 'N', DATEADD('HOUR', -31, NOW())), (601, 'ALM', 'R', 'N', DATEADD('HOUR', -29, NOW()))");
        // the CCC wholesale prices arrive first: the load waits for the CSD file
        inbox("CCCWSPR.1", "30|40|R|A|", "40|CCC|2|P1|B1|W1|A|000000550000|000000450000|X1|",
                "40|CCC|2|P2|B1|W1|A|000000120000|000000100000|X1|", "99|2");
        // Written straight into the supplier-sales folder rather than through the inbox.
        Files.write(Paths.get(DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY, "SUPPSALES.1"),
                List.of("ALM|2|10001|1500.50|1200.00", "ALM|2|10002|99.95|0"));
        // In every file shown, the last line is "99|n", where n is the count of detail lines, e.g.
        // 4 for IDS25.1.
        inbox("IDS24.1", "00|24|R|B|B1", "24|ALM|2|P1|B1|A|1|12|N|N|P1S|1999|N", "24|ALM|2|P2|B1|A|2|6|Y|N|P2S|850|N", "99|2");
        inbox("IDS25.1", "00|25|R|S|2", "25|ALM|2|P1|B1|3", "25|ALM|2|P1|B1|5", "25|ALM|2|P2|B1|4",
                "25|ALM|2|P1|B2|7", "99|4");
        DataLoad program = new DataLoad();
        // As a daemon thread, the never-joined program cannot keep the JVM alive after the tests
        // end.
        program.setDaemon(true);
        program.start();
    }

    private static String folder(String name) throws Exception {
        // createDirectories does not fail when the folder already exists, and it returns the path
        // that is turned into a string.
        return Files.createDirectories(dir.resolve(name)).toString();
    }

    /** A batch file that loads the data files into the table with the bcp stand-in, then writes the finished file. */
    private static String batchFile(String name, String table, String data, String options) throws Exception {
        Path log = dir.resolve(name + ".log");
        // Runs the Bcp stub in a new JVM, using this JVM's java binary and class path; "$f" is the
        // loop variable of the script.
        String bcp = Paths.get(System.getProperty("java.home"), "bin", "java") + " -cp '" + System.getProperty("java.class.path")
                + "' com.quaronor.stubs.Bcp " + table + " in \"$f\" -t '|' " + options + " -S '" + url + "'";
        Path script = dir.resolve(name + ".sh");
        // Empties the log, then loads each file with its output in a .part file. On a non-zero
        // exit it appends "Error = exit code N", adds the part to the log, and writes the finished
        // file only after the loop.
        Files.write(script, List.of("#!/bin/sh", ": >" + log, "for f in " + data + "; do", "  [ -f \"$f\" ] || continue",
                "  " + bcp + " -o " + log + ".part || echo Error = exit code $? >>" + log + ".part",
                "  cat " + log + ".part >>" + log, "done", "date >" + dir.resolve(name + ".finished")));
        // Needed so the wrapper can run the script directly.
        script.toFile().setExecutable(true);
        return script.toString();
    }

    private static void inbox(String name, String... lines) throws Exception {
        Path tmp = Files.write(dir.resolve(name), List.of(lines));
        // Written first under the temp root, then moved, so the file appears in the inbox whole
        // rather than while it is being written.
        Files.move(tmp, Paths.get(DataLoadConfig.FILE_DIST_INPUT_DIRECTORY, name));
    }

    private static void sql(String... statements) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            // Statements run in order on one connection; any failure throws and stops setup.
            for (String q : statements) s.execute(q);
        }
    }

    /** The rows of a query, each as its columns joined by "|", the rows by ";". */
    private static String rows(String query) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            while (rs.next()) {
                // String.valueOf turns SQL NULL into "null", which is why the expected strings
                // contain "null"; e.g. the row (CSD, OLD) becomes "CSD|OLD".
                StringBuilder b = new StringBuilder(String.valueOf(rs.getObject(1)));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) b.append('|').append(rs.getObject(i));
                rows.add(b.toString());
            }
        }
        // An empty result gives the empty string.
        return String.join(";", rows);
    }

    /** Waits up to two minutes for the query to give the rows expected. */
    private static void await(String query, String expected) throws Exception {
        String got = null;
        // Re-queries once a second for up to 120 tries; the assignment inside the condition keeps
        // the last result for the assertion message.
        for (int i = 0; i < 120 && !expected.equals(got = rows(query)); i++) Thread.sleep(1000);
        assertEquals(expected, got, query);
    }

    @Test
    void wholesalePricesWaitForBothFilesThenLoadSwapLiveAndArchive() throws Exception {
        // A fixed wait long enough for the CCC file to be routed. The file is then expected in the
        // price folder without its ".1" suffix, with no data file built and the old prices still
        // live.
        Thread.sleep(15000);
        assertTrue(new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY, "CCCWSPR").isFile());
        assertFalse(new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY, "WSPR.dat").exists());
        assertEquals("CSD|OLD", rows("SELECT WP_PILLAR_ID, WP_PRODUCT_ID FROM WHOLESALE_PRICE"));

        // When the CSD file arrives, both pillars are expected to load together. Zero-padded
        // amounts such as 000000550000 become 550000, the OLD row is gone, the temp table is
        // emptied, only the CSD file is archived, and the CCC file stays.
        inbox("CSDWSPR.1", "60|70|R|A|", "70|CSD|2|P3|B1|W2|A|000000000300|000000000025|X3|", "99|1");
        await("SELECT * FROM WHOLESALE_PRICE ORDER BY WP_PRODUCT_ID",
                "CCC|2|P1|B1|W1|550000|450000|X1|null;CCC|2|P2|B1|W1|120000|100000|X1|null;CSD|2|P3|B1|W2|300|25|X3|null");
        await("SELECT COUNT(*) FROM WHOLESALE_PRICE_TEMP", "0");
        String[] archived = new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY, "archive").list();
        assertTrue(archived.length == 1 && archived[0].startsWith("CSDWSPR."), String.join(",", archived));
        assertTrue(new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY, "CCCWSPR").isFile());
    }

    @Test
    void orderHistoryInsertsCccOrdersAndUpdatesKnownCsdOrders() throws Exception {
        // Record types 65/66 are CSD header and line, 35/36 CCC. CSD 9001 names existing order
        // 500, which becomes stage I, status C. Zero-id orders CCC 7001 and CSD 9002 are expected
        // to get ids 1 and 2 in file order. Timestamps such as 20240105103000 become 2024-01-05
        // 10:30:00.
        inbox("ORDHIST.1", "60|06|U|A|", "65|CSD|9001|500|REF500|C1|2|I|W|20240105103000", "66|CSD|9001|500|1|P1|5|4",
                "35|CCC|7001|0|REFC|C7|2|P|M|20240105110000", "36|CCC|7001|0|1|P9|3|3", "36|CCC|7001|0|2|P8|1|0",
                "65|CSD|9002|0|REFN|C2|2|P|M|20240105120000", "66|CSD|9002|0|1|P2|2|2", "99|7");
        await("SELECT OH_ORDER_ID, OH_PILLAR_ID, OH_MF_ORDER_ID, OH_CUSTOMER_ID, OH_STAGE, OH_STATUS, OH_PROCESSED_DATE FROM ORDER_HEADER WHERE OH_ORDER_ID < 600 ORDER BY 1",
                "1|CCC|7001|C7|P|P|2024-01-05 11:00:00.0;2|CSD|9002|C2|P|P|2024-01-05 12:00:00.0;500|CSD|null|C1|I|C|2024-01-05 10:30:00.0");
        await("SELECT OL_ORDER_ID, OL_LINE_NUM, OL_MF_ORDER_ID, OL_PRODUCT_ID, OL_ORDER_QTY, OL_RESERVE_QTY FROM ORDER_LINE"
                + " ORDER BY OL_ORDER_ID, OL_LINE_NUM", "1|1|7001|P9|3|3;1|2|7001|P8|1|0;2|1|9002|P2|2|2;500|1|9001|P1|5|4");
        // One file has the unknown stage Z and the next the non-numeric order ABC.
        inbox("ORDHIST.2", "60|06|U|A|", "35|CCC|7002|0|REFX|C7|2|Z|M|20240106110000", "36|CCC|7002|0|1|P9|1|1", "99|2");
        inbox("ORDHIST.3", "60|06|U|A|", "35|CCC|ABC|0|REFY|C7|2|P|M|20240106110000", "99|1");
        File failed = new File(DataLoadConfig.ORD_HIST_INPUT_DIRECTORY, "error");
        // list() returns null until the error folder exists, so the loop waits up to 60 seconds
        // for both files.
        for (int i = 0; i < 60 && (failed.list() == null || failed.list().length < 2); i++) Thread.sleep(1000);
        assertEquals(2, failed.list().length, "a file with an unknown stage or an unreadable order fails");
    }

    @Test
    void supplierSalesAreBulkLoadedSwappedLiveAndArchived() throws Exception {
        // The zero sale is expected back as 0.00.
        await("SELECT * FROM SUPPLIER_SALES ORDER BY SS_SUPPLIER_ID", "ALM|2|10001|1500.50|1200.00;ALM|2|10002|99.95|0.00");
        await("SELECT COUNT(*) FROM SUPPLIER_SALES_TEMP", "0");
        // Waits up to 30 seconds for the source file to leave the folder before counting the
        // archive.
        for (int i = 0; i < 30 && new File(DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY, "SUPPSALES.1").exists(); i++) Thread.sleep(1000);
        assertEquals(1, new File(DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY, "archive").list().length);
    }

    @Test
    void idsPairRefreshesProductBranchesWithTheAvailabilityOfThe25FileAndFlagsTheState() throws Exception {
        // Only P1 and P2 are expected; the seeded GONE row must be gone.
        await("SELECT PB_PRODUCT_ID, PB_MIN_ORD_QTY, PB_PACK_QTY, PB_COST_PRICE_EXCL_GST FROM PRODUCT_BRANCH"
                + " WHERE PB_STATE_ID = '2' ORDER BY PB_PRODUCT_ID", "P1|1|12|1999;P2|2|6|850");
        await("SELECT XDC_XDOCKCOPY FROM XDOCK_COPY WHERE XDC_STATE_ID = '2'", "N");
        try (Connection c = ResourceManager.getConnection(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT PB_AVAILABILITY FROM PRODUCT_BRANCH WHERE PB_STATE_ID = '2' ORDER BY PB_PRODUCT_ID")) {
            assertTrue(rs.next());
            byte[] p1 = rs.getBytes(1);
            // P1 takes availability 3 and 5 from its B1 lines, but not 4, which belongs to P2, nor
            // 7, which belongs to branch B2.
            assertTrue(Ranging.isInRange(p1, 3) && Ranging.isInRange(p1, 5) && !Ranging.isInRange(p1, 4) && !Ranging.isInRange(p1, 7));
            assertTrue(rs.next());
            assertTrue(Ranging.isInRange(rs.getBytes(1), 4) && !Ranging.isInRange(rs.getBytes(1), 3));
        }
        // Both IDS files must have left the folder.
        assertEquals(0, new File(DataLoadConfig.IDS_PRODUCT_BRANCH_INPUT_DIRECTORY).listFiles(File::isFile).length);
    }

    @Test
    void crossDockStockIsCopiedFromTheSourceBranch() throws Exception {
        // X3 starts at 0 and is expected to end with S3's 40.
        await("SELECT SK_BRANCH_ID, SK_STOCK_ON_HAND FROM STOCK WHERE SK_STATE_ID = '3' ORDER BY SK_BRANCH_ID", "S3|40;X3|40");
        await("SELECT XDC_STOCK_COPY FROM XDOCK_COPY WHERE XDC_STATE_ID = '3'", "Y");
    }

    @Test
    void turnInOrdersOlderThanTheCutOffAreApproved() throws Exception {
        await("SELECT OH_ORDER_ID, OH_TRN_APPROVED, OH_TRN_APPROVED_SUPP_REP_ID FROM ORDER_HEADER WHERE OH_ORDER_ID >= 600 ORDER BY 1",
                "600|Y|SYSTEM;601|N|null");
    }

    @Test
    void aBcpLogWithAnErrorFailsTheLoad() throws Exception {
        // This script writes no "Error =" line itself, so the assertions below rely on the stub's
        // own log output and bulkLoad's reading of it.
        Path data = Files.write(dir.resolve("bad.dat"), List.of("ALM|2|10003|not a number|0"));
        Path log = dir.resolve("bad.log"), finished = dir.resolve("bad.finished");
        Path script = Files.write(dir.resolve("bad.sh"), List.of("#!/bin/sh", Paths.get(System.getProperty("java.home"), "bin", "java")
                + " -cp '" + System.getProperty("java.class.path") + "' com.quaronor.stubs.Bcp DBO.SUPPLIER_SALES_TEMP in " + data
                + " -t '|' -S '" + url + "' -o " + log, "date >" + finished));
        script.toFile().setExecutable(true);
        assertFalse(new MSBcpWrapper(script.toString(), log.toString(), finished.toString(), "").bulkLoad());
        assertTrue(Files.readString(log).contains("Error = "), Files.readString(log));

        // This script writes the finished file but no log; bulkLoad must return false, and
        // assertTimeoutPreemptively aborts it in its own thread after 60 seconds.
        Path noLog = Files.write(dir.resolve("nolog.sh"), List.of("#!/bin/sh", "date >" + finished));
        noLog.toFile().setExecutable(true);
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(60), () -> assertFalse(
                new MSBcpWrapper(noLog.toString(), dir.resolve("none.log").toString(), finished.toString(), "").bulkLoad()),
                "the batch finished without a log");
    }
}
