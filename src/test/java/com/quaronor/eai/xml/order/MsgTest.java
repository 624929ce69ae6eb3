/*
 * Checks the Castor-bound order message classes. A Msg built in code validates, marshals to XML
 * and unmarshals back into a message whose re-marshalled text is identical. A missing mandatory
 * value fails validation or unmarshalling. order() builds the one message both tests start from.
 */
package com.quaronor.eai.xml.order;

import static org.junit.jupiter.api.Assertions.*;

import com.quaronor.eai.xml.order.types.*;
import java.io.StringReader;
import java.io.StringWriter;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.junit.jupiter.api.Test;

/**
 * The XML order message: an order with two lines goes to XML and back with the same
 * values, and a message without a mandatory value is refused.
 */
class MsgTest {

	/**
	 * Builds one message with header ALM/NSW and one order of two lines. The special instructions
	 * contain markup characters to test escaping.
	 */
	private static Msg order() {
		Msg msg = new Msg();
		MsgHeader header = new MsgHeader();
		header.setPillar("ALM");
		header.setState("NSW");
		msg.setMsgHeader(header);
		Order order = new Order();
		OrderHdr hdr = new OrderHdr();
		hdr.setWebOrderId(4711);
		hdr.setERPOrderId("ERP-1");
		hdr.setCustomerId("C100");
		hdr.setWebCreatedDateTime("20240131235959");
		hdr.setStage(StageType.valueOf("R"));
		hdr.setIsAlternativeOrder(IsAlternativeOrderType.valueOf("N"));
		hdr.setType(TypeType.valueOf("W"));
		hdr.setOrderType(OrderTypeType.valueOf("O"));
		hdr.setSpecialInstructions("leave at <back> & door");
		order.setOrderHdr(hdr);
		for (int i = 1; i <= 2; i++) {
			LineItem line = new LineItem();
			line.setLineId(i);
			line.setProductCode("P" + i);
			line.setOrderQuantity(10 * i);
			line.setReserveQuantity(i);
			line.setStatus(StatusType.valueOf(i == 1 ? "5" : "2"));
			line.setApplyBonus(ApplyBonusType.valueOf(i == 1 ? "Y" : "N"));
			line.setNoClaimBonus(NoClaimBonusType.valueOf("N"));
			line.setDealAmount(0);
			order.addLineItem(line);
		}
		msg.addOrder(order);
		return msg;
	}

	private static String xml(Msg msg) throws Exception {
		StringWriter out = new StringWriter();
		msg.marshal(out);
		return out.toString();
	}

	@Test
	void orderGoesToXmlAndBack() throws Exception {
		Msg sent = order();
		// Validating first makes a missing mandatory value fail here rather than during
		// marshalling.
		sent.validate();
		String text = xml(sent);
		assertTrue(text.contains("<Msg><MsgHeader>"), text);
		assertTrue(text.contains("<stage>R</stage>"), text);

		Msg received = Msg.unmarshal(new StringReader(text));
		// Marshalling the read message again must give the same text, so the round trip keeps
		// every value.
		assertEquals(text, xml(received));
		assertEquals("ALM", received.getMsgHeader().getPillar());
		Order order = received.getOrder()[0];
		assertEquals(1, received.getOrder().length);
		OrderHdr hdr = order.getOrderHdr();
		assertEquals(4711, hdr.getWebOrderId());
		// The < and & characters must come back unchanged after being escaped in the XML.
		assertEquals("leave at <back> & door", hdr.getSpecialInstructions());
		// assertSame expects valueOf to return one shared instance for each enumerated value.
		assertSame(StageType.valueOf("R"), hdr.getStage());
		assertEquals("O", hdr.getOrderType().toString());
		// The contract warehouse is never set, so it stays null after reading.
		assertNull(hdr.getContractWarehouse());
		LineItem[] lines = order.getLineItem();
		assertEquals(2, lines.length);
		assertEquals("P2", lines[1].getProductCode());
		assertEquals(20, lines[1].getOrderQuantity());
		assertEquals("2", lines[1].getStatus().toString());
		assertEquals("Y", lines[0].getApplyBonus().toString());
		// The vendor claim was never set, so hasVendorClaim reports false.
		assertFalse(lines[0].hasVendorClaim());
	}

	@Test
	void missingMandatoryValueIsRefused() throws Exception {
		Msg msg = order();
		msg.getOrder()[0].getOrderHdr().setStage(null);
		// With the stage null, validation is expected to throw.
		assertThrows(ValidationException.class, msg::validate);

		// Removing the second line's lineId makes unmarshalling fail, with a message that names
		// the _lineItem field.
		String text = xml(order()).replace("<lineId>2</lineId>", "");
		MarshalException e = assertThrows(MarshalException.class, () -> Msg.unmarshal(new StringReader(text)));
		assertTrue(e.getMessage().contains("_lineItem"), e.getMessage());
		// "Z" is not one of the status values, so valueOf throws.
		assertThrows(IllegalArgumentException.class, () -> StatusType.valueOf("Z"));
	}
}
