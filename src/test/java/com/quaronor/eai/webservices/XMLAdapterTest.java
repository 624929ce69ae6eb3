/*
 * Checks how XMLAdapter.parseOrderXML sets the source and created date of an order from an
 * incoming message, and how the turn-in order type is read from and written to the orderType
 * element. Messages are built by XMLOrderExchangeJobTest.msg, with its fixed orderType swapped for
 * the one under test.
 */
package com.quaronor.eai.webservices;

import static org.junit.jupiter.api.Assertions.*;

import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;

import org.junit.jupiter.api.Test;

/** XMLAdapter's rules: the source and created date of an order from Integration, the turn-in type both ways. */
class XMLAdapterTest {

    static OrderHeader parse(int webOrderId, String created, String type, String orderType) throws Exception {
        // msg always writes orderType T, so the replace puts in the wanted type. State "2", ERP id
        // 9001 and stage P are fixed here.
        String xml = XMLOrderExchangeJobTest.msg("2", webOrderId, 9001, "P", created, type, 1).replace("<orderType>T</orderType>", "<orderType>" + orderType + "</orderType>");
        OrderHeader[] orders = XMLAdapter.parseOrderXML(xml);
        assertEquals(1, orders.length);
        return orders[0];
    }

    static boolean isNow(OrderHeader order) {
        // Any created date within one minute of the clock counts as now.
        return Math.abs(order.createdDate.internalValue().getTime() - System.currentTimeMillis()) < 60000;
    }

    @Test
    void sourceAndCreatedDate() throws Exception {
        // A nonzero web order id gives a WEB order whose created date stays null.
        OrderHeader web = parse(12, "20240301093000", "W", "0");
        assertEquals(OrderSource.WEB, web.orderSource);
        assertEquals(12, web.getOrderKey().webOrderId.internalValue());
        assertNull(web.createdDate.internalValue(), "a web order keeps its own created date");

        // A web id of 0 gives an MFR order dated from the message and carrying ERP id 9001. An
        // all-zero date, or type P, gives the current time instead.
        OrderHeader mainframe = parse(0, "20240301093000", "W", "0");
        assertEquals(OrderSource.MFR, mainframe.orderSource);
        assertEquals("20240301093000", mainframe.createdDate.getAsText());
        assertEquals(9001, mainframe.erpOrderId.internalValue());
        assertTrue(isNow(parse(0, "00000000000000", "W", "0")), "no date: now");
        assertTrue(isNow(parse(0, "20240301093000", "P", "0")), "a POWERNET order: now");
    }

    @Test
    void turnInType() throws Exception {
        assertEquals(TurnInOrderType.TURNIN_ORDER, parse(12, "20240301093000", "W", "T").turnInOrderType);
        // Supplier code 12345 and rep id 678 from msg are expected to be joined into 12345678.
        assertEquals("12345678", parse(12, "20240301093000", "W", "T").supplierRepId.internalValue(), "supplier code + rep id");

        // An order built by hand without a turn-in type is written with orderType 0. Once
        // BONUS_ORDER is set, it is written as B.
        OrderHeader order = new OrderHeader(new WebOrderId(5));
        order.pillarId = PillarId.ALM;
        order.stateId = StateId.VIC;
        order.stage.setAsText("R");
        order.orderType.setAsText("W");
        order.customerId.setAsText("C1");
        order.createdDate.setAsText("20240301093000");
        assertTrue(XMLAdapter.createOrderXML(order).contains("<orderType>0</orderType>"), "no turn-in type: a normal order");
        order.turnInOrderType = TurnInOrderType.BONUS_ORDER;
        assertTrue(XMLAdapter.createOrderXML(order).contains("<orderType>B</orderType>"));
    }
}
