/*
 * Runs the jobs behind the web application's servlets directly: file processors fed with a
 * FileMessage, the product-history task, the archive start-time parser and the CCC archiver
 * servlet. Each test seeds rows with sql, runs a job, and compares the rows of queries, against a
 * database file in its own temp folder.
 */
package com.quaronor.eai.dataload;

import com.quaronor.config.Config;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.eai.dataload.servlet.CCCProcessedOrdersArchiverServlet;
import com.quaronor.model.dao.jdbc.ResourceManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The jobs of the web application's servlets, through the classes as the servlets join them, each against a
 * fresh H2 database with the schema.
 */
class WebJobsTest {

    /**
     * An instance field, so each test gets a new folder and therefore a new database file.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void database() {
        // Set before each test so ResourceManager connects to this test's file.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + dir.resolve("db") + ";MODE=MSSQLServer";
    }

    private File file(String name, String... lines) throws Exception {
        return Files.write(dir.resolve(name), List.of(lines)).toFile();
    }

    private static void feed(MessageProcessor processor, File file) {
        // The message is closed in finally, even when processMsg throws.
        FileMessage msg = new FileMessage(file, file.getName());
        try {
            processor.processMsg(msg);
        } finally {
            msg.close();
        }
    }

    private static void sql(String... statements) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            for (String q : statements) s.execute(q);
        }
    }

    /**
     * Returns the rows as a list, one "|"-joined string per row.
     */
    private static List<String> rows(String query) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            while (rs.next()) {
                StringBuilder b = new StringBuilder(String.valueOf(rs.getObject(1)));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) b.append('|').append(rs.getObject(i));
                rows.add(b.toString());
            }
        }
        return rows;
    }

    /** The DAWA reload: rows on several threads into the temp table, swapped live; a second reload swaps again. */
    @Test
    void dawaProductHistoryReloadSwapsTheTempTableLive() throws Exception {
        // Two rows per thread splits the five lines into chunks of 2, 2 and 1; a batch size of 1
        // sends every row on its own.
        DataLoadConfig.PRODUCT_HIST_ROWS_FOR_EACH_THREAD = "2";
        DataLoadConfig.DB_BATCH_SIZE = "1";
        // An old row that the swap must remove.
        sql("INSERT INTO PRODUCT_HISTORY VALUES ('ALM', 'OLD', '2', 'P9', 1, 2023, 9)");
        feed(new DawaProductHistoryProcessor(), file("dawa1.txt", "ALM|C1|2|P1|3|2024|5", "ALM|C1|2|P2|3|2024|1",
                "ALM|C2|2|P1|3|2024|7", "ALM|C2|2|P2|2|2024|2", "ALM|C3|2|P1|2|2024|4"));
        assertEquals(List.of("C1|P1|5", "C1|P2|1", "C2|P1|7", "C2|P2|2", "C3|P1|4"),
                rows("SELECT PH_CUSTOMER_ID, PH_PRODUCT_ID, PH_COUNT FROM PRODUCT_HISTORY ORDER BY 1, 2"));
        // The temp table is emptied once its rows are live.
        assertEquals("0", rows("SELECT COUNT(*) FROM PRODUCT_HISTORY_TEMP").get(0));

        // The second reload replaces the whole table again, and the view shows only the new row.
        feed(new DawaProductHistoryProcessor(), file("dawa2.txt", "ALM|C4|2|P1|4|2024|3"));
        assertEquals(List.of("C4|P1|3"), rows("SELECT PH_CUSTOMER_ID, PH_PRODUCT_ID, PH_COUNT FROM PRODUCT_HISTORY"));
        assertEquals(List.of("C4"), rows("SELECT PH_CUSTOMER_ID FROM V_PRODUCT_HISTORY"));
    }

    /**
     * The reward load: a file's quarter is the last whose dates hold its first line's; the DAWA and the CCC file of
     * that quarter add up in its ratings, and a second DAWA file waits for its CCC file. A file refused for another
     * quarter does not hold that quarter.
     */
    @Test
    void rewardFilesOfOneQuarterUpdateItsRatings() throws Exception {
        // Seeds two quarters and a store with ALM customer 12345 and CCC customer 88888888, plus
        // supplier 777 in category 5 and a zero rating for each quarter.
        sql("INSERT INTO IBA_QUARTER_CONF (IQR_QUARTER_ID, IQR_START_DATE, IQR_END_DATE, IQR_QUARTER_NAME) VALUES"
                        + " (1, '2024-01-01', '2024-03-31', 'Q1 2024'), (2, '2024-04-01', '2024-06-30', 'Q2 2024')",
                "INSERT INTO IBA_STORES (IBS_STORE_ID, IBS_STORE_NAME, IBS_ALM_CUSTOMER_ID, IBS_STATE_ID, IBS_CCC_CUSTOMER_ID)"
                        + " VALUES (10, 'Corner Store', '12345', '2', '88888888')",
                "INSERT INTO IBA_REWARDS_CAT (IRC_CAT_ID, IRC_CAT_NAME) VALUES (5, 'BEER')",
                "INSERT INTO IBA_REW_SUPP_CAT (IRSC_SUPP_ID, IRSC_STATE_ID, IRSC_CAT_ID) VALUES ('777', '2', 5)",
                "INSERT INTO IBA_REW_DETAILS (IRD_STORE_ID, IRD_QUARTER_ID, IRD_CAT_ID) VALUES (10, 1, 5), (10, 2, 5)",
                "INSERT INTO IBA_STORE_REGISTER (IBR_STORE_ID, IBR_QUARTER_ID, IBR_FOCUS_START_DATE, IBR_FOCUS_END_DATE) VALUES"
                        + " (10, 1, '2024-01-01', '2024-03-31'), (10, 2, '2024-04-01', '2024-06-15')",
                "INSERT INTO IBA_REW_RATING (IRA_STORE_ID, IRA_SUPP_ID, IRA_CAT_ID, IRA_QUARTER_ID, IRA_SUPP_STATE_ID, IRA_SALES)"
                        + " VALUES (10, '777', 5, 1, '2', 0), (10, '777', 5, 2, '2', 0)");
        IBARewardRatingDataloadProcessor processor = new IBARewardRatingDataloadProcessor();
        // The first line's dates fall in quarter 2, so both lines add there: 100.5 + 20 = 120.5,
        // with quarter 1 left at 0.
        feed(processor, file("dawa.txt", "7212345|72777|BEER|01/04/2024|30/06/2024|100.5", "7212345|72777|BEER|01/04/2024|31/05/2024|20"));
        assertEquals(List.of("1|0.0", "2|120.5"), rows("SELECT IRA_QUARTER_ID, IRA_SALES FROM IBA_REW_RATING ORDER BY 1"));
        // This file is for quarter 1, which stays 0.0, and it must not hold that quarter against
        // the next file.
        feed(processor, file("ccc1.txt", "88888888|72777|BEER|01/01/2024|31/03/2024|7"));
        // The CCC file of quarter 2 adds 50: 120.5 + 50 = 170.5.
        feed(processor, file("ccc.txt", "88888888|72777|BEER|01/04/2024|30/06/2024|50"));
        assertEquals(List.of("1|0.0", "2|170.5"), rows("SELECT IRA_QUARTER_ID, IRA_SALES FROM IBA_REW_RATING ORDER BY 1"));

        // A new DAWA file restarts the quarter's sum, so 170.5 becomes 1.0.
        feed(processor, file("dawa2.txt", "7212345|72777|BEER|01/04/2024|30/06/2024|1"));
        // This DAWA file arrives before a CCC file, so the sum stays 1.0 while it waits.
        feed(processor, file("dawa3.txt", "7212345|72777|BEER|01/04/2024|30/06/2024|1000"));
        assertEquals("1.0", rows("SELECT IRA_SALES FROM IBA_REW_RATING WHERE IRA_QUARTER_ID = 2").get(0));
        // The CCC file adds its 50 to the 1.0, giving 51.0.
        feed(processor, file("ccc2.txt", "88888888|72777|BEER|01/04/2024|30/06/2024|50"));
        assertEquals("51.0", rows("SELECT IRA_SALES FROM IBA_REW_RATING WHERE IRA_QUARTER_ID = 2").get(0),
                "the waiting DAWA file's quarter is kept: the CCC file adds to it");
    }

    /**
     * Product history from confirmed orders: a month is inserted by et_insert_product_history, then added to by
     * et_update_product_history; an order confirmed with the upload time of the last one processed comes next run.
     */
    @Test
    void confirmedOrdersBuildTheProductHistoryMonths() throws Exception {
        sql("INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STAGE, OH_PROCESSED_DATE,"
                        + " OH_ORDER_CONF_UPLOAD_DATE) VALUES (1, 'ALM', '2', 'C1', 'I', '2024-05-10 09:00:00', '2024-05-11 10:00:00'),"
                        + " (2, 'ALM', '2', 'C1', 'I', '2024-05-20 09:00:00', '2024-05-21 10:00:00'),"
                        + " (5, 'ALM', '2', 'C1', 'P', '2024-05-20 09:00:00', '2024-05-21 10:00:00')",
                "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PRODUCT_ID, OL_RESERVE_QTY, OL_STATUS) VALUES"
                        + " (1, 1, 'P1', 3, '0'), (2, 1, 'P1', 2, '0'), (2, 2, 'P2', 0, '0'), (5, 1, 'P1', 40, '0')");
        // The pid file holds the last processed date and order; the processor reads it at each
        // start and rewrites it.
        Path pid = Files.writeString(dir.resolve("ph.pid"), "LAST_PROCESSED_DATE=2024-01-01 00:00:00.000\nLAST_PROCESSED_ORDER=0\n");
        ProductHistoryProcessor processor = ProductHistoryProcessor.getInstance(pid.toString(), dir.resolve("ph.log").toString(),
                dir.resolve("orders.log").toString(), dir.resolve("restart").toString());
        processor.startTask();
        // The single row has count 5 = 3 + 2.
        assertEquals(List.of("ALM|C1|2|P1|4|2024|5"), rows("SELECT * FROM PRODUCT_HISTORY"));

        // Order 3 has the same upload time as order 2, the last one processed, and must still be
        // picked up.
        sql("INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STAGE, OH_PROCESSED_DATE,"
                        + " OH_ORDER_CONF_UPLOAD_DATE) VALUES (3, 'ALM', '2', 'C1', 'I', '2024-06-01 09:00:00', '2024-05-21 10:00:00')",
                "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PRODUCT_ID, OL_RESERVE_QTY, OL_STATUS) VALUES (3, 1, 'P1', 1, '0')");
        processor.startTask();
        // Order 3 falls in the next month value, so it makes a second row with count 1 instead of
        // adding to the first.
        assertEquals(List.of("ALM|C1|2|P1|4|2024|5", "ALM|C1|2|P1|5|2024|1"), rows("SELECT * FROM PRODUCT_HISTORY ORDER BY PH_MONTH"));
        assertTrue(Files.readString(pid).contains("LAST_PROCESSED_ORDER=3"));

        // an order whose history cannot be written (no state) stops the run there, so the next run takes it again
        sql("INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_STAGE, OH_PROCESSED_DATE,"
                        + " OH_ORDER_CONF_UPLOAD_DATE) VALUES (6, 'ALM', NULL, 'C1', 'I', '2024-06-02 09:00:00', '2024-05-21 10:00:00'),"
                        + " (7, 'ALM', '2', 'C1', 'I', '2024-06-02 09:00:00', '2024-05-21 10:00:00')",
                "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PRODUCT_ID, OL_RESERVE_QTY, OL_STATUS) VALUES (6, 1, 'P3', 3, '0'), (7, 1, 'P3', 2, '0')");
        // Order 6 has no state, so this run stops there, and the state is set before the next run
        // takes it again.
        processor.startTask();
        sql("UPDATE ORDER_HEADER SET OH_STATE_ID = '2' WHERE OH_ORDER_ID = 6");
        processor.startTask();
        // Orders 6 and 7 are each counted once: 3 + 2 = 5.
        assertEquals(List.of("P3|5"), rows("SELECT PH_PRODUCT_ID, PH_COUNT FROM PRODUCT_HISTORY WHERE PH_PRODUCT_ID = 'P3'"));
    }

    /** A start time whose hour is out of range is refused, not rolled to for ever. */
    @Test
    void anArchiveStartTimeOutOfRangeIsRefused() {
        // The preemptive timeout turns an endless loop into a failure after 5 s instead of a hang.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),
                () -> assertThrows(NumberFormatException.class, () -> OrderHistoryArchive.getStartTime("xxxxxxxx2460")));
    }

    /** The CCC processed-orders archive removes the CCC orders processed before today less the archive days. */
    @Test
    void cccProcessedOrdersBeforeTheCutOffAreArchived() throws Exception {
        // Orders 1 and 3 are 31 days old and order 2 is 29. Only CCC order 1 is past the 30-day
        // cut-off, and ALM order 3 is kept despite its age.
        Config.CCC_PROCESSED_ORDERS_ARCHIVE_DAYS = "30";
        sql("INSERT INTO ORDER_HEADER (OH_ORDER_ID, OH_PILLAR_ID, OH_PROCESSED_DATE) VALUES"
                        + " (1, 'CCC', DATEADD(DAY, -31, CURRENT_TIMESTAMP)), (2, 'CCC', DATEADD(DAY, -29, CURRENT_TIMESTAMP)),"
                        + " (3, 'ALM', DATEADD(DAY, -31, CURRENT_TIMESTAMP))",
                "INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM) VALUES (1, 1), (2, 1), (3, 1)");
        CCCProcessedOrdersArchiverServlet servlet = new CCCProcessedOrdersArchiverServlet();
        // init runs first, as a servlet container would call it, before the task.
        servlet.init();
        servlet.startTask();
        assertEquals(List.of("2", "3"), rows("SELECT OH_ORDER_ID FROM ORDER_HEADER ORDER BY 1"));
        // The lines of the removed order go with it.
        assertEquals(List.of("2", "3"), rows("SELECT OL_ORDER_ID FROM ORDER_LINE ORDER BY 1"));
    }
}
