/*
 * Feeds data-load files straight to the processors that the directory monitors would call, then
 * checks the database rows or the destination folders. All tests share one H2 database under a
 * class-wide temp folder; the delta, allowance and unreadable-refresh tests each use their own
 * state so their rows stay apart. In the refresh files each header record starts with 00, and each
 * 99 trailer's number equals the count of data records before it.
 */
package com.quaronor.eai.dataload;

import com.quaronor.config.Config;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.model.dao.jdbc.ResourceManager;
import org.junit.jupiter.api.BeforeAll;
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
 * The data-load jobs as their directory monitors run them: each file handed as a FileMessage to the job's
 * processor, against a fresh H2 database in a temp folder.
 */
class DataLoadJobsTest {

    /**
     * Static, so one folder, and the database file in it, lasts for the whole class.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void database() throws Exception {
        // Points the connection at an H2 file in the temp folder, in H2's MSSQLServer mode.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + dir.resolve("db") + ";MODE=MSSQLServer";
        // The three destinations of FileDistributionProcessor, created before it runs.
        DataLoadConfig.FILE_DIST_CUSTOMER_FILES = folder("refresh");
        DataLoadConfig.FILE_DIST_ORDER_HISTORY_FILES = folder("order_history");
        DataLoadConfig.FILE_DIST_LOST_FILES = folder("lost");
    }

    private static String folder(String name) throws Exception {
        return Files.createDirectories(dir.resolve(name)).toString();
    }

    /**
     * Writes the lines, one per line, into an "in" folder and returns the file.
     */
    private static File file(String name, String... lines) throws Exception {
        return Files.write(Files.createDirectories(dir.resolve("in")).resolve(name), List.of(lines)).toFile();
    }

    /**
     * Wraps the file as the monitor would and closes the message even when processing throws.
     */
    private static void feed(MessageProcessor processor, File file) {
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

    /** The rows of a query, each as its columns joined by "|". */
    private static List<String> rows(String query) throws Exception {
        // String.valueOf and append render SQL NULL as the text null, which the delta test
        // expects.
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

    /**
     * A full customer record of type 01 for state 2, with fixed values except the id and name,
     * padded by fourteen filler fields.
     */
    private static String customer(String id, String name) {
        return "01|ALM|" + id + "|2|A|B01|10101|W1|" + name + "|1 High St|Carlton|3053|0390001111|0390002222|N|Rear door|2|Y|K|P|150|250|C|900|50"
                + "|0|0|LIC9|L1|R|T" + "|x".repeat(14) + "|R1|Rep One|R2|Rep Two";
    }

    @Test
    void refreshReplacesTheRowsOfItsScope() throws Exception {
        // C1 and C2 lie in the refresh's scope, state 2; C9 is in state 3.
        sql("INSERT INTO DBO.CUSTOMER (CU_PILLAR_ID, CU_CUSTOMER_ID, CU_STATE_ID, CU_NAME) VALUES ('ALM','C1','2','Old name'),"
                        + " ('ALM','C2','2','Gone'), ('ALM','C9','3','Other state')",
                "INSERT INTO DBO.PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_PRODUCT_DESCRIPTION) VALUES ('ALM','2','P1','KEPT')");
        feed(new RefreshProcessor(), file("refresh.dat",
                "00|01|R|S|2", customer("C1", "New name"), customer("C3", "Corner Store"), "99|2",
                "00|02|R|S|2", "02|ALM|P2|2|A|IT1|SC9|FRESH MILK|5|SUP1", "99|1"));

        // C1 is renamed, C3 added, C2 removed because the file lacks it, and C9 is left alone
        // outside the scope.
        assertEquals(List.of("C1|New name", "C3|Corner Store", "C9|Other state"),
                rows("SELECT CU_CUSTOMER_ID, CU_NAME FROM DBO.CUSTOMER ORDER BY 1"));
        assertEquals(List.of("P1|KEPT", "P2|FRESH MILK"), rows("SELECT PR_PRODUCT_ID, PR_PRODUCT_DESCRIPTION FROM DBO.PRODUCT WHERE PR_STATE_ID = '2' ORDER BY 1"),
                "products are not deletable: a refresh leaves the missing one");
    }

    @Test
    void deltaAppliesAddModifyDelete() throws Exception {
        // Three groups in state 4; in the delta each record names its action: A adds 13, M changes
        // 10, D deletes 11, and 12 is not mentioned.
        sql("INSERT INTO DBO.MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME) VALUES ('ALM','10','4','Hotels'),"
                + " ('ALM','11','4','Clubs'), ('ALM','12','4','Bars')");
        feed(new RefreshProcessor(), file("delta.dat", "00|07|U|S|4",
                "07|ALM|4|13|A|Taverns|N|Y", "07|ALM|4|10|M|Hotels and Inns|Y|N", "07|ALM|4|11|D|Clubs|N|N", "99|3"));

        // 12 keeps a null flag since no record set it; 10 takes 'Y' and 13 'N', each from the
        // first of its two trailing fields.
        assertEquals(List.of("10|Hotels and Inns|Y", "12|Bars|null", "13|Taverns|N"),
                rows("SELECT MG_MAJOR_GRP_ID, MG_NAME, MG_HOP_GROUP_FLAG FROM DBO.MAJOR_GROUP WHERE MG_STATE_ID = '4' ORDER BY 1"));
    }

    @Test
    void deltaOfAllowancesWithoutPriceByBranchIsPricedFromTheStateOfItsRows() throws Exception {
        // A case price of 5000 for P7 at branch B05 under MG1, the group named in the allowance
        // record.
        sql("INSERT INTO DBO.WHOLESALE_PRICE (WP_PILLAR_ID, WP_STATE_ID, WP_PRODUCT_ID, WP_BRANCH_ID, WP_WSALE_ID, WP_CASE_PRICE)"
                        + " VALUES ('ALM','5','P7','B05','MG1',5000)",
                "INSERT INTO DBO.PRODUCT (PR_PILLAR_ID, PR_STATE_ID, PR_PRODUCT_ID, PR_WET_RATE) VALUES ('ALM','5','P7',0)");
        feed(new RefreshProcessor(), file("allowance.dat", "00|27|U|B|B05",
                "27|ALM|C7|5|P7|A|MG1|20240101000000|20241231000000|10|0|X|1000|N|N|B05", "99|1"));

        // Worked: the allowance of 1000 grows to 1100 with 10% added, and 5000 less 1100 is 3900.
        assertEquals(List.of("3900"), rows("SELECT ALW_BASE_PRICE_INC_GST FROM DBO.ALLOWANCE WHERE ALW_CUSTOMER_ID = 'C7'"),
                "case price less the allowance with GST");
    }

    @Test
    void fileDistributionRoutesByDataType() throws Exception {
        FileDistributionProcessor processor = new FileDistributionProcessor();
        // Routed by the data type in the header: 01 goes to the customer folder, the ORDHIST file
        // to order history, and the unknown 77 to lost.
        feed(processor, file("CUST01.dat", "00|01|R|S|2", customer("C5", "X"), "99|1"));
        feed(processor, file("ORDHIST.dat", "30|06|U|A|", "99|0"));
        feed(processor, file("ODD.dat", "00|77|R|A|", "99|0"));

        assertTrue(new File(DataLoadConfig.FILE_DIST_CUSTOMER_FILES, "CUST01.dat").isFile());
        assertTrue(new File(DataLoadConfig.FILE_DIST_ORDER_HISTORY_FILES, "ORDHIST.dat").isFile());
        assertTrue(new File(DataLoadConfig.FILE_DIST_LOST_FILES, "ODD.dat").isFile());
        // Each routed file is logged in DATALOAD_ADMIN under its name without the extension.
        assertEquals(List.of("CUST01", "ODD", "ORDHIST"), rows("SELECT DA_FILENAME FROM DBO.DATALOAD_ADMIN ORDER BY 1"));
    }

    @Test
    void lo40ReportTruncatesAndFillsItsTable() throws Exception {
        // A stale row that the report load must truncate.
        sql("INSERT INTO DBO.SUPPLIER_LO40 (LO_SUPPLIER_ID, LO_PRODUCT_ID) VALUES ('OLD','OLD')");
        // The first line holds column names; the supplier id loses its leading zeros and the
        // dd/MM/yyyy extract date becomes a date.
        feed(new DawaReportProcessor(), file("report.txt",
                "Pillar|State|Supplier_Id|Branch_Id|Prod_Id|Supplier_Name|Branch_Name|Prod_Desc|Pact|Week1|Week2|Week3|WTD|SOH|OOS|Extract_Date",
                "ALM|2|0000012345|10|P1|Acme|Carlton|Milk 2L|12|5|6|7|3|40|0|31/01/2024",
                "ALM|2|0000012345|10|P2|Acme|Carlton|Bread|6|1|2|3|1|10|2|31/01/2024"));

        assertEquals(List.of("12345|P1|Milk 2L|40|2024-01-31", "12345|P2|Bread|10|2024-01-31"),
                rows("SELECT LO_SUPPLIER_ID, LO_PRODUCT_ID, LO_PROD_DESC, LO_SOH_CASES, CAST(LO_EXTRACT_DATE AS DATE) FROM DBO.SUPPLIER_LO40 ORDER BY 2"));
    }

    @Test
    void refreshWhoseCurrentRowsCannotBeReadChangesNothing() throws Exception {
        // State 8 keeps its own rows; the header scopes this refresh by branch B01.
        sql("INSERT INTO DBO.MAJOR_GROUP (MG_PILLAR_ID, MG_MAJOR_GRP_ID, MG_STATE_ID, MG_NAME) VALUES ('ALM','10','8','Hotels'), ('ALM','11','8','Old')");
        feed(new RefreshProcessor(), file("mgbranch.dat", "00|07|R|B|B01", "07|ALM|8|10|A|Hotels|N|Y", "07|ALM|8|13|A|Taverns|N|Y", "99|2"));

        // So 11 is not deleted, 10 is not rewritten and 13 is not added: the whole file changes
        // nothing.
        assertEquals(List.of("10|Hotels", "11|Old"), rows("SELECT MG_MAJOR_GRP_ID, MG_NAME FROM DBO.MAJOR_GROUP WHERE MG_STATE_ID = '8' ORDER BY 1"),
                "major groups by branch cannot be read back: no insert-only refresh");
    }
}
