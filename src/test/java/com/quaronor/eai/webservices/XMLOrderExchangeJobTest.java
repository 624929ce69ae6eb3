/*
 * Tests the order exchange in both directions against an H2 database in SQL Server mode. One side
 * is XMLOrderMessageProducer, which sends unsent orders to one of two order-processing endpoints
 * and purges old cancelled orders. The other side is XMLOrderMessageConsumerServlet, which applies
 * order messages coming in. Two OrderProcessingStandIn services are published on one port, each
 * given its own folder under work, and received and sentXml read the kept messages back from
 * there. msg builds an incoming message and is also used by XMLAdapterTest.
 */
package com.quaronor.eai.webservices;

import static org.junit.jupiter.api.Assertions.*;

import com.quaronor.config.Config;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.stubs.OrderProcessingStandIn;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The order exchange with the portal: the producer's sending of unsent orders, the consumer servlet's updates. */
class XMLOrderExchangeJobTest {

    @TempDir
    static Path work;

    /**
     * Kept so that both published endpoints can be stopped after all tests.
     */
    static Endpoint tibco, other;

    @BeforeAll
    static void start() throws Exception {
        // The database file lies in the class's temporary folder, so each run starts with its own
        // data.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + work.resolve("db") + ";MODE=MSSQLServer";
        // One free port serves both endpoints, which differ only by path.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Config.WEB_SERVICES_URL_ORDER_PROCESSING = "http://127.0.0.1:" + port + "/tibco";
        Config.WEB_SERVICES_URL_ORDER_PROCESSING_WL = "http://127.0.0.1:" + port + "/wl";
        // Each endpoint gets its own folder, tibco or wl, so the test can tell which one received
        // a message.
        tibco = Endpoint.publish(Config.WEB_SERVICES_URL_ORDER_PROCESSING, new OrderProcessingStandIn(work.resolve("tibco").toFile()));
        other = Endpoint.publish(Config.WEB_SERVICES_URL_ORDER_PROCESSING_WL, new OrderProcessingStandIn(work.resolve("wl").toFile()));
    }

    @AfterAll
    static void stop() {
        tibco.stop();
        other.stop();
    }

    /**
     * Runs the statements in order on one connection.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            for (String st : statements) s.execute(st);
        }
    }

    /**
     * Returns the first column of the first row, or null when the query returns no rows.
     */
    static String one(String query) throws Exception {
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Inserts an order of customer C1 with two lines and answers its web order id. */
    static int order(String state, String stage, String status, String turnIn, String sent) throws Exception {
        // A turnIn of null stores NULL as the type. "0" stores NULL supplier rep and reference,
        // and any other value stores rep 12345678 and reference SREF. sent is raw SQL, such as
        // NULL or CURRENT_TIMESTAMP.
        sql("INSERT INTO DBO.ORDER_HEADER (OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_MF_ORDER_ID, OH_CUSTOMER_REF, OH_STAGE, OH_STATUS,"
                + " OH_ORDER_TYPE, OH_SOURCE, OH_CREATED_DATE, OH_DATE_SENT, OH_CONTRACT_WAREHOUSE_ID, OH_ALTERNATIVE_ORDER,"
                + " OH_SUPPLIER_REP_ID, OH_SUPPLIER_REF_CODE, OH_TURN_IN_ORDER_TYPE, OH_TRN_APPROVED) VALUES ('ALM', '" + state
                + "', 'C1', 0, 'REF1', '" + stage + "', '" + status + "', 'W', 'WEB', CURRENT_TIMESTAMP, " + sent + ", '', 'N', "
                + ("0".equals(turnIn) ? "NULL, NULL, " : "'12345678', 'SREF', ") + (turnIn == null ? "NULL" : "'" + turnIn + "'") + ", 'Y')");
        // The new order's id is taken as the highest OH_ORDER_ID, which assumes ids grow with each
        // insert.
        int id = Integer.parseInt(one("SELECT MAX(OH_ORDER_ID) FROM DBO.ORDER_HEADER"));
        for (int l = 1; l <= 2; l++) {
            sql("INSERT INTO DBO.ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PILLAR_ID, OL_MF_ORDER_ID, OL_PRODUCT_ID, OL_ORDER_QTY, OL_RESERVE_QTY,"
                    + " OL_STATUS, OL_IS_BONUS, OL_NO_CLAIM_BONUS, OL_DELETED_LINE, OL_TURN_IN_ORDER_TYPE, OL_DEAL_AMOUNT, OL_SUPP_DEAL) VALUES ("
                    + id + ", " + l + ", 'ALM', 0, 'P00" + l + "', " + (l * 5) + ", 0, '0', 'N', 'N', 'N', " + (turnIn == null ? "NULL" : "'" + turnIn + "'") + ", 150, 20)");
        }
        return id;
    }

    static String[] received(String endpoint) {
        // File.list gives null when the endpoint folder does not exist yet, and that is turned
        // into an empty array.
        String[] names = new File(work.toFile(), endpoint + "/orderprocessing").list();
        return names == null ? new String[0] : names;
    }

    @Test
    void producerSendsUnsentOrdersAndCancellationsAndPurgesOldCancelledOnes() throws Exception {
        // These arguments are state, stage, status, turn-in type and the date-sent SQL. State 1 is
        // the only one routed to the other endpoint.
        int normal = order("2", "R", "P", null, "NULL");
        int override = order("1", "R", "P", "O", "NULL");
        int sent = order("2", "R", "P", "0", "CURRENT_TIMESTAMP");
        int cancelled = order("2", "C", "X", "0", "NULL");
        // Both rows are changed below: one gets source MFR and the other OH_TRN_APPROVED 'N'.
        // Neither is expected to be sent.
        int mainframe = order("2", "C", "X", "0", "NULL"), unapproved = order("2", "C", "X", "T", "NULL");
        // This order was already sent 20 days ago, and its created date is also moved back 20
        // days, which makes it old enough to purge.
        int old = order("2", "C", "X", "0", "DATEADD('DAY', -20, CURRENT_TIMESTAMP)");
        sql("UPDATE DBO.ORDER_HEADER SET OH_SOURCE = 'MFR' WHERE OH_ORDER_ID = " + mainframe,
            "UPDATE DBO.ORDER_HEADER SET OH_TRN_APPROVED = 'N' WHERE OH_ORDER_ID = " + unapproved,
            "UPDATE DBO.ORDER_HEADER SET OH_CREATED_DATE = DATEADD('DAY', -20, CURRENT_TIMESTAMP) WHERE OH_ORDER_ID = " + old);
        XMLOrderMessageProducer.getInstance();
        long start = System.currentTimeMillis();
        XMLOrderMessageProducer.sendUnsentOrders();
        // Elapsed time is measured around the send, because the order of type O is expected to
        // delay it by at least 1000 ms.
        assertTrue(System.currentTimeMillis() - start >= 1000, "the override order waits a second");

        // state 2 is a TIBCO state, state 1 goes to the other endpoint; each message named by its parameters
        assertEquals(2, received("tibco").length, "the normal order and the portal's cancellation, not the mainframe's nor the unapproved one");
        // Only the state-1 override order reaches wl. Its name, cut at the last underscore, is
        // ALMORDER_NSW_ followed by the id.
        assertArrayEquals(new String[] {"ALMORDER_NSW_" + override + "_"}, prefixes(received("wl")));
        String xml = sentXml("wl", "ALMORDER_NSW_" + override + "_");
        assertTrue(xml.contains("<webOrderId>" + override + "</webOrderId>") && xml.contains("<orderType>O</orderType>")
                && xml.contains("<productCode>P002</productCode><orderQuantity>10</orderQuantity>")
                && xml.contains("<dealAmount>150</dealAmount><vendorClaim>20</vendorClaim>"), xml);
        xml = sentXml("tibco", "ALMORDER_VIC_" + normal + "_");
        // The normal order, with no turn-in type, is expected with orderType 0 and deal amount 0,
        // although 150 is stored.
        assertTrue(xml.contains("<stage>R</stage>") && xml.contains("<orderType>0</orderType>") && xml.contains("<dealAmount>0</dealAmount>"), xml);
        xml = sentXml("tibco", "ALMORDER_VIC_" + cancelled + "_");
        assertTrue(xml.contains("<webOrderId>" + cancelled + "</webOrderId>") && xml.contains("<stage>C</stage>"), xml);
        // The three orders just sent now have OH_DATE_SENT set.
        assertEquals("3", one("SELECT COUNT(*) FROM DBO.ORDER_HEADER WHERE OH_DATE_SENT IS NOT NULL AND OH_ORDER_ID IN (" + normal + "," + override + "," + cancelled + ")"));

        XMLOrderMessageProducer.sendUnsentOrders();
        // A second run finds nothing unsent, so no new file appears.
        assertEquals(2, received("tibco").length, "a sent order is not sent again");

        // Purging removes both the header and the lines of the order sent 20 days ago.
        XMLOrderMessageProducer.deleteCancelledOrders();
        assertEquals("0", one("SELECT COUNT(*) FROM DBO.ORDER_HEADER WHERE OH_ORDER_ID = " + old));
        assertEquals("0", one("SELECT COUNT(*) FROM DBO.ORDER_LINE WHERE OL_ORDER_ID = " + old));
        // The fresh cancelled order, the already-sent one, the normal one and the unapproved one
        // all remain.
        assertEquals("4", one("SELECT COUNT(*) FROM DBO.ORDER_HEADER WHERE OH_ORDER_ID IN (" + normal + "," + sent + "," + cancelled + "," + unapproved + ")"),
                "a fresh cancelled order stays");
    }

    /** The message the stand-in of the endpoint kept whose name begins with the prefix. */
    static String sentXml(String endpoint, String prefix) throws IOException {
        // Reads the first kept file whose name starts with the prefix. If none matches, it returns
        // "none " plus the prefix, so the failing assertion shows which one was missing.
        for (String name : received(endpoint)) {
            if (name.startsWith(prefix)) return Files.readString(work.resolve(endpoint + "/orderprocessing/" + name));
        }
        return "none " + prefix;
    }

    static String[] prefixes(String[] names) {
        // Cuts each name, in place, just after its last underscore. For example, ALMORDER_NSW_7_x
        // becomes ALMORDER_NSW_7_.
        for (int i = 0; i < names.length; i++) names[i] = names[i].substring(0, names[i].lastIndexOf('_') + 1);
        return names;
    }

    /** An order message of one order of customer C2 with one line, as Integration sends it. */
    static String msg(String state, int webOrderId, long erpOrderId, String stage, String created, String type, int reserve) {
        // state fills both the header and customerState. The single line is P001 with quantity 5
        // and the given reserve quantity, and orderType is always T.
        return "<?xml version='1.0' encoding='UTF-8'?><Msg><MsgHeader><state>" + state + "</state><pillar>ALM</pillar></MsgHeader>"
                + "<Order><OrderHdr><webOrderId>" + webOrderId + "</webOrderId><ERPOrderId>" + erpOrderId + "</ERPOrderId>"
                + "<customerOrderId>REF2</customerOrderId><customerId>C2</customerId><customerState>" + state + "</customerState>"
                + "<webCreatedDateTime>" + created + "</webCreatedDateTime><stage>" + stage + "</stage><isAlternativeOrder>N</isAlternativeOrder>"
                + "<type>" + type + "</type><contractWarehouse></contractWarehouse><processedDateTime>20240302101500</processedDateTime>"
                + "<orderType>T</orderType><supplierCode>12345</supplierCode><supplierRepId>678</supplierRepId><supplierReference>SREF</supplierReference></OrderHdr>"
                + "<LineItem><lineId>1</lineId><webOrderId>0</webOrderId><productCode>P001</productCode><orderQuantity>5</orderQuantity>"
                + "<reserveQuantity>" + reserve + "</reserveQuantity><status>3</status><dealAmount>0</dealAmount><vendorClaim>0</vendorClaim>"
                + "<applyBonus>N</applyBonus><noClaimBonus>N</noClaimBonus></LineItem></Order></Msg>";
    }

    /** Puts the body to the consumer servlet: the status and the text it answers. */
    static String post(String body) throws Exception {
        // Status 200 with an empty message unless sendError is called.
        String[] answer = {"200", ""};
        java.io.StringWriter out = new java.io.StringWriter();
        // The request proxy answers getReader with the body and null for every other method.
        Object request = java.lang.reflect.Proxy.newProxyInstance(XMLOrderExchangeJobTest.class.getClassLoader(), new Class[] {javax.servlet.http.HttpServletRequest.class},
                (proxy, m, args) -> m.getName().equals("getReader") ? new java.io.BufferedReader(new java.io.StringReader(body)) : null);
        // The response proxy collects getWriter output in out, and records the status and message
        // passed to sendError.
        Object response = java.lang.reflect.Proxy.newProxyInstance(XMLOrderExchangeJobTest.class.getClassLoader(), new Class[] {javax.servlet.http.HttpServletResponse.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("getWriter")) return new java.io.PrintWriter(out, true);
                    if (m.getName().equals("sendError")) { answer[0] = args[0].toString(); answer[1] = (String) args[1]; }
                    return null;
                });
        new com.quaronor.eai.webservices.servlet.XMLOrderMessageConsumerServlet().doPut(
                (javax.servlet.http.HttpServletRequest) request, (javax.servlet.http.HttpServletResponse) response);
        // The result is the status, a space, the error message and the trimmed written text. A
        // success gives "200 " followed by what the servlet wrote.
        return answer[0] + " " + answer[1] + out.toString().trim();
    }

    @Test
    void consumerInsertsAndUpdatesOrdersFromIntegration() throws Exception {
        // a mainframe order (no web order id) of a state without IDS: inserted by the mainframe path
        assertEquals("200 Successfully processed 1 order(s) from Integration.", post(msg("2", 0, 7001, "P", "20240301093000", "W", 5)));
        // The row inserted through the mainframe path is expected with source MFR, stage P, the
        // message's created date and reserve 5.
        assertEquals("MFR|P|20240301093000|5", one("SELECT OH_SOURCE || '|' || OH_STAGE || '|' || FORMATDATETIME(OH_CREATED_DATE, 'yyyyMMddHHmmss')"
                + " || '|' || OL_RESERVE_QTY FROM DBO.ORDER_HEADER JOIN DBO.ORDER_LINE ON OL_ORDER_ID = OH_ORDER_ID WHERE OH_MF_ORDER_ID = 7001"));

        // a web order of an IDS state processed by the ERP: updated by the ERP path
        int web = order("6", "R", "P", null, "CURRENT_TIMESTAMP");
        // With state 6 and the id of the inserted web order, the ERP id 8001 and the reserve
        // quantity 4 are expected to be written onto that order.
        assertEquals("200 Successfully processed 1 order(s) from Integration.", post(msg("6", web, 8001, "P", "20240301093000", "W", 4)));
        assertEquals("P|8001|4", one("SELECT OH_STAGE || '|' || OH_MF_ORDER_ID || '|' || OL_RESERVE_QTY FROM DBO.ORDER_HEADER"
                + " JOIN DBO.ORDER_LINE ON OL_ORDER_ID = OH_ORDER_ID AND OL_LINE_NUM = 1 WHERE OH_ORDER_ID = " + web));

        // A body that is not an order message counts as zero orders and still answers 200.
        assertEquals("200 Successfully processed 0 order(s) from Integration.", post("test from Integration"));
        // A cut-off message gives status 500 with a message, so the whole result is longer than
        // the status alone.
        String bad = post("<Msg><Order>");
        assertTrue(bad.startsWith("500 ") && bad.length() > 10, bad);
    }
}
