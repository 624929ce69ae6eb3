/*
 * Checks that MfrOrderUpdateService and ErpOrderUpdateService write update messages into
 * ORDER_HEADER, ORDER_LINE and AD_PRODUCT_HISTORY. Each test builds an OrderHeader message in
 * memory with message() and line(), passes it to orderUpdateFromBos, and reads the stored rows
 * back through ServiceDb. header() and lines() flatten those rows into short strings such as
 * "PCWEB555", so one assertEquals checks a whole row. The database is created once for the class,
 * so every test seeds its own web orders and uses mainframe order ids that no other test uses.
 */
package com.quaronor.common.services;

import com.quaronor.common.services.orders.ErpOrderUpdateService;
import com.quaronor.common.services.orders.MfrOrderUpdateService;

import com.quaronor.exception.MetException;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


import static org.junit.jupiter.api.Assertions.*;

/**
 * Back-office order updates as XMLOrderMessageConsumerServlet applies them: the mainframe service for other
 * states, the ERP service for the IDS states (Config.IDS_STATES_MAP), each in one transaction on H2.
 */
class OrderUpdateServiceTest {

    @BeforeAll
    static void database() throws Exception {
        // The schema is built once and not reset between tests, so rows written by one test stay
        // visible to later ones whatever order JUnit runs them in.
        ServiceDb.fresh();
    }

    private static int id(String query) throws Exception {
        // The query must return a single integer value; Integer.parseInt throws
        // NumberFormatException on anything else.
        return Integer.parseInt(ServiceDb.one(query));
    }

    /** A stored web order (stage received) with line 1; returns its id. */
    private static int webOrder(String state, long mfOrderId, int trnParentId) throws Exception {
        // The seeded header has stage 'R', status 'P' and source 'WEB', so an order the update
        // left alone reads "RPWEB" plus its mainframe id, e.g. "RPWEB0".
        ServiceDb.sql("INSERT INTO ORDER_HEADER (OH_PILLAR_ID, OH_STATE_ID, OH_CUSTOMER_ID, OH_MF_ORDER_ID, OH_STAGE, OH_STATUS, OH_SOURCE, "
                + "OH_TRN_PARENT_ID, OH_CREATED_DATE) VALUES ('ALM', '" + state + "', 'C1', " + mfOrderId + ", 'R', 'P', 'WEB', "
                + trnParentId + ", CURRENT_TIMESTAMP)");
        // Relies on the id just generated being the highest one in the table.
        int id = id("SELECT MAX(OH_ORDER_ID) FROM ORDER_HEADER");
        ServiceDb.sql("INSERT INTO ORDER_LINE (OL_ORDER_ID, OL_LINE_NUM, OL_PILLAR_ID, OL_PRODUCT_ID, OL_ORDER_QTY, OL_RESERVE_QTY, OL_STATUS) "
                + "VALUES (" + id + ", 1, 'ALM', 'P1', 10, 0, '0')");
        return id;
    }

    /** An update message as XMLAdapter.parseOrderXML builds it. */
    private static OrderHeader message(int webOrderId, long erpOrderId, String state, OrderStage stage) {
        // A web order id of 0 means the message names no web order; the second update of ERP id
        // 777 shows that such an order is then found again by its ERP id.
        OrderHeader m = new OrderHeader(new WebOrderId(webOrderId));
        m.pillarId.setAsText("ALM");
        m.stateId.setAsText(state);
        m.customerId.setAsText("C1");
        m.erpOrderId.internalValue(erpOrderId);
        m.stage.setAsText(stage.internalValue());
        m.processedDate.setAsText("20240102030405");
        return m;
    }

    private static OrderHeader.OrderLine line(OrderHeader m, int number, String product, int reserveQty, String status) {
        // newOrderLine attaches the line to m; the returned line lets a caller also set a key
        // field, as the ERP test does with webOrderId.
        OrderHeader.OrderLine l = m.newOrderLine(new OrderLineNumber(number));
        l.pillarId.setAsText("ALM");
        l.productId.setAsText(product);
        l.orderQty.internalValue(10);
        l.reserveQty.internalValue(reserveQty);
        l.status.setAsText(status);
        return l;
    }

    private static String header(int id) throws Exception {
        // Joins stage, status, source and mainframe id, with 0 for a NULL id; e.g. P, C, WEB and
        // 555 give "PCWEB555".
        return ServiceDb.one("SELECT OH_STAGE || OH_STATUS || OH_SOURCE || COALESCE(OH_MF_ORDER_ID, 0) FROM ORDER_HEADER WHERE OH_ORDER_ID = " + id);
    }

    private static String lines(int id) throws Exception {
        // Lists the lines in line-number order as number:product:reserve:status, comma separated,
        // e.g. "1:P1:6:3,2:P2:4:4".
        return ServiceDb.one("SELECT LISTAGG(OL_LINE_NUM || ':' || OL_PRODUCT_ID || ':' || OL_RESERVE_QTY || ':' || OL_STATUS, ',') "
                + "WITHIN GROUP (ORDER BY OL_LINE_NUM) FROM ORDER_LINE WHERE OL_ORDER_ID = " + id);
    }

    @Test
    void mainframeUpdatesKnownWebOrderAndItsAdHistory() throws Exception {
        int id = webOrder("2", 0, 99);
        ServiceDb.sql("INSERT INTO AD_PRODUCT_HISTORY (ADH_AD_ORDER_ID, ADH_AD_OL_LINE_NUMBER, ADH_ORDER_QTY, ADH_ORDER_STATUS) VALUES (" + id + ", 1, 10, '0')");
        OrderHeader m = message(id, 555, "2", OrderStage.PROCESSED);
        line(m, 1, "P1", 6, "3");
        line(m, 2, "P2", 4, "4");
        new MfrOrderUpdateService().orderUpdateFromBos(m);

        assertEquals("PCWEB555", header(id));
        assertEquals("1:P1:6:3,2:P2:4:4", lines(id));
        assertEquals("63", ServiceDb.one("SELECT ADH_ORDER_QTY || ADH_ORDER_STATUS FROM AD_PRODUCT_HISTORY WHERE ADH_AD_ORDER_ID = " + id));
    }

    @Test
    void mainframeInsertsNewErpOrderThenKeepsItsInvoicedStage() throws Exception {
        OrderHeader m = message(0, 777, "2", OrderStage.INVOICED);
        line(m, 1, "P1", 10, "3");
        line(m, 2, "P2", 0, "1");
        // No web order and an unknown ERP id 777, so a new header with source MFR is inserted in
        // the stage sent (I) with status I.
        new MfrOrderUpdateService().orderUpdateFromBos(m);
        int id = id("SELECT OH_ORDER_ID FROM ORDER_HEADER WHERE OH_MF_ORDER_ID = 777");
        assertEquals("IIMFR777", header(id));
        assertEquals("1:P1:10:3,2:P2:0:1", lines(id));

        OrderHeader later = message(0, 777, "2", OrderStage.PROCESSED);
        line(later, 2, "P2", 5, "3");
        new MfrOrderUpdateService().orderUpdateFromBos(later);
        assertEquals(1, id("SELECT COUNT(*) FROM ORDER_HEADER WHERE OH_MF_ORDER_ID = 777"));
        assertEquals("ICMFR777", header(id), "an invoiced order keeps its stage; the status follows its lines");
        assertEquals("1:P1:10:3,2:P2:5:3", lines(id));
    }

    @Test
    void failingLineRollsBackTheWholeUpdate() throws Exception {
        int id = webOrder("2", 0, 0);
        OrderHeader m = message(id, 556, "2", OrderStage.PROCESSED);
        line(m, 1, "P1", 6, "3");
        line(m, 2, "X".repeat(300), 4, "3");
        assertThrows(MetException.class, () -> new MfrOrderUpdateService().orderUpdateFromBos(m));
        assertEquals("RPWEB0", header(id));
        assertEquals("1:P1:0:0", lines(id));
    }

    @Test
    void erpSplitsLinesBetweenWebOrderAndNewErpOrderThenInvoicesAndCancels() throws Exception {
        int web = webOrder("6", 0, 0);
        OrderHeader m = message(0, 900, "6", OrderStage.PROCESSED);
        line(m, 1, "P1", 10, "3").getOrderLineKey().webOrderId.internalValue(web);
        line(m, 2, "P9", 0, "2");
        new ErpOrderUpdateService().orderUpdateFromBos(m);

        assertEquals("PCWEB900", header(web));
        assertEquals("1:P1:10:3", lines(web));
        int erp = id("SELECT OH_ORDER_ID FROM ORDER_HEADER WHERE OH_MF_ORDER_ID = 900 AND OH_SOURCE = 'MFR'");
        assertEquals("PIMFR900", header(erp));
        assertEquals("2:P9:0:2", lines(erp));

        // A message with no lines still moves both orders sharing ERP id 900 to stage I, each with
        // its own status.
        new ErpOrderUpdateService().orderUpdateFromBos(message(0, 900, "6", OrderStage.INVOICED));
        assertEquals("ICWEB900", header(web));
        assertEquals("IIMFR900", header(erp));

        int other = webOrder("6", 901, 0);
        // A cancel reaches the web order already linked to 901; its line is reset to reserve 0
        // with status '2'.
        new ErpOrderUpdateService().orderUpdateFromBos(message(0, 901, "6", OrderStage.CANCELLED));
        assertEquals("CXWEB901", header(other));
        assertEquals("1:P1:0:2", lines(other), "the lines of a cancelled order are not available");

        // ERP ids 902 and 903 are stored nowhere, so each message adds a new MFR header in the
        // stage it carries.
        new ErpOrderUpdateService().orderUpdateFromBos(message(0, 902, "6", OrderStage.INVOICED));
        new ErpOrderUpdateService().orderUpdateFromBos(message(0, 903, "6", OrderStage.CANCELLED));
        assertEquals("ICMFR902", header(id("SELECT OH_ORDER_ID FROM ORDER_HEADER WHERE OH_MF_ORDER_ID = 902")), "an unknown order is added");
        assertEquals("CXMFR903", header(id("SELECT OH_ORDER_ID FROM ORDER_HEADER WHERE OH_MF_ORDER_ID = 903")));
    }
}
