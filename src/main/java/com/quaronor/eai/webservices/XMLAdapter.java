/*
 * Converts between an OrderHeader with its order lines and the Castor-generated order XML classes
 * Msg, Order, OrderHdr and LineItem, in both directions. createOrderXML fills a single-order Msg
 * from an OrderHeader, validates it and marshals it to a string. parseOrderXML unmarshals a Msg
 * that may hold several orders and builds one OrderHeader for each. Both methods are static and
 * synchronized on the class, so conversions run one at a time. The two directions mirror each
 * other on some encodings, such as the supplier code and rep id that are split on output and
 * joined on input.
 */
package com.quaronor.eai.webservices;

import com.quaronor.config.Config;
import com.quaronor.eai.xml.order.LineItem;
import com.quaronor.eai.xml.order.Msg;
import com.quaronor.eai.xml.order.MsgHeader;
import com.quaronor.eai.xml.order.Order;
import com.quaronor.eai.xml.order.OrderHdr;
import com.quaronor.eai.xml.order.types.ApplyBonusType;
import com.quaronor.eai.xml.order.types.IsAlternativeOrderType;
import com.quaronor.eai.xml.order.types.NoClaimBonusType;
import com.quaronor.eai.xml.order.types.OrderTypeType;
import com.quaronor.eai.xml.order.types.StageType;
import com.quaronor.eai.xml.order.types.StatusType;
import com.quaronor.eai.xml.order.types.TypeType;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderType;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * <p>
 * XMLAdaptor will convert XML to <code>OrderHeader</code> object and vise versa.
 * </p>
 */

public class XMLAdapter {

	/**
	 * <p> Converts an <code>OrderHeader</code> to XML Format.</p>
	 *
	 * @param	order				The required <code>OrderHeader</code> structure.
	 *
	 * @return						The XML format for the required order.
	 *
	 * @exception	ValidationException	Mandatory fields not supplied

	 */


	public static synchronized String createOrderXML( OrderHeader order ) throws ValidationException, MarshalException {

		// Collects the marshalled XML text that the method returns.
		StringWriter stringWriter = new java.io.StringWriter();

		Msg xmlMsg = new Msg();

		Order xmlOrder = new Order();
		OrderHdr xmlOrderHdr = new OrderHdr();
		xmlMsg.addOrder(xmlOrder);
		xmlOrder.setOrderHdr(xmlOrderHdr);

		MsgHeader xmlHdr = new MsgHeader();

		// Pillar and state go into the message header. The state is also repeated as CustomerState
		// in the order header.
		xmlHdr.setPillar(order.pillarId.internalValue());
		xmlHdr.setState(order.stateId.internalValue());
		xmlMsg.setMsgHeader(xmlHdr);

		xmlOrderHdr.setWebOrderId(((OrderHeader.OrderPK) order.getKey()).webOrderId.internalValue());
		xmlOrderHdr.setERPOrderId(order.erpOrderId.toString());
		xmlOrderHdr.setCustomerOrderId(order.customerRef.internalValue());
		xmlOrderHdr.setCustomerId(order.customerId.internalValue());
		xmlOrderHdr.setCustomerState(order.stateId.internalValue());
		xmlOrderHdr.setWebCreatedDateTime(order.createdDate.xmlFormat());
		xmlOrderHdr.setStage(StageType.valueOf(order.stage.toString()));
		xmlOrderHdr.setIsAlternativeOrder(IsAlternativeOrderType.valueOf(order.alternativeOrder.getAsYesNo()));
		xmlOrderHdr.setType(TypeType.valueOf(order.orderType.toString()));
		xmlOrderHdr.setContractWarehouse(order.contractWarehouseId.internalValue());
		// An unset processed date is written as the epoch. This also stores Date(0) on the
		// caller's OrderHeader, so the passed order is changed by the call.
		if(order.processedDate.getValue()==null) order.processedDate.internalValue(new Date(0));
		xmlOrderHdr.setProcessedDateTime(order.processedDate.xmlFormat());
		xmlOrderHdr.setSpecialInstructions(null);

		//* If order type is null, set order type to Normal Order, 0*/
		if((order.turnInOrderType!=null) && (order.turnInOrderType.internalValue()!=null)){
			// The turn-in type's string must name a constant of OrderTypeType, because valueOf
			// throws on any other text. A missing type is sent as NORMAL_ORDER.
			xmlOrderHdr.setOrderType(OrderTypeType.valueOf(order.turnInOrderType.internalValue()));
		}else {
			xmlOrderHdr.setOrderType(OrderTypeType.valueOf(TurnInOrderType.NORMAL_ORDER.internalValue()));

		}

		// An eight-character rep id holds the supplier code and the rep id together. For example,
		// "ABCDE123" is sent as supplier code "ABCDE" and rep id "123", the reverse of the join
		// done in parseOrderXML.
		if(order.supplierRepId != null
				&& order.supplierRepId.internalValue() != null
				&& order.supplierRepId.internalValue().length() == 8) {

			xmlOrderHdr.setSupplierCode(order.supplierRepId.internalValue().substring(0,5));
			xmlOrderHdr.setSupplierRepId(order.supplierRepId.internalValue().substring(5,8));

		} else {

			// For any other length, the supplier code comes from supplierRefCode and the rep id is
			// sent unchanged.
			xmlOrderHdr.setSupplierCode(order.supplierRefCode.internalValue());
			xmlOrderHdr.setSupplierRepId(order.supplierRepId.internalValue());

		}

		xmlOrderHdr.setSupplierReference(order.supplierRefCode.internalValue());

		List orderLines = order.getOrderLines();

		// Each order line becomes one LineItem under the single Order, in list order.
		for(int i=0; i < orderLines.size(); i++){

			OrderHeader.OrderLine orderLine = (OrderHeader.OrderLine) orderLines.get(i);
			LineItem lineItem = new LineItem();

			lineItem.setLineId(((OrderHeader.OrderLine.OrderLinePK) orderLine.getKey()).orderLineNumber.internalValue());
			// Line-level web order ids are always sent as 0 in this direction.
			lineItem.setWebOrderId(0);
			// The quantity fields are converted through their text form. Non-numeric text throws
			// NumberFormatException, which is not caught here.
			lineItem.setOrderQuantity(Integer.parseInt(orderLine.orderQty.toString()));
			lineItem.setProductCode(orderLine.productId.toString());
			lineItem.setReserveQuantity(Integer.parseInt(orderLine.reserveQty.toString()));
			lineItem.setStatus(StatusType.valueOf(orderLine.status.toString()));
			lineItem.setApplyBonus(ApplyBonusType.valueOf(orderLine.isBonus.getAsYesNo()));
			lineItem.setNoClaimBonus(NoClaimBonusType.valueOf(orderLine.noClaimBonus.getAsYesNo()));

			// Deal amount is only sent for override orders
			if (orderLine.turnInOrderType.equals(TurnInOrderType.OVERRIDE_ORDER)) {
				lineItem.setDealAmount(orderLine.dealAmount.internalValue());
			}else {
				lineItem.setDealAmount(0);
			}

			// Vendor claim is only sent for override orders
			if (orderLine.turnInOrderType.equals(TurnInOrderType.OVERRIDE_ORDER)) {
				lineItem.setVendorClaim(orderLine.suppDeal.internalValue());
			}else {
				lineItem.setVendorClaim(0);
			}

			xmlOrder.addLineItem(lineItem);
		}

		// Validation runs before marshalling, so missing mandatory fields throw
		// ValidationException before any XML is written.
		xmlMsg.validate();

		xmlMsg.marshal(stringWriter);

		return stringWriter.toString();
	}

	  /*
	   * <p> Converts an order in XML format to an <code>OrderHeader</code> structure.</p>
	   *
	   * @param	orderXML				The order structure in XML
	   *
	   * @return							An array of orders
	   *
	   * @exception ValidationException 	Mandatory or valid field data not supplied

	   * @exception MarshalException		Invalid Marshal
	   */


	public static synchronized OrderHeader[] parseOrderXML(String orderXML) throws Exception {

		// The whole input string is unmarshalled at once into one Msg.
		StringReader stringReader = new StringReader(orderXML);

		Vector vOrders = new Vector();

		try {

			// Unmarshall the XML into Order Structure
			Msg xmlMsg = Msg.unmarshal(stringReader);

			Order[] xmlOrders = xmlMsg.getOrder();

			for(int k=0; k < xmlOrders.length; k++){

				Order xmlOrder = xmlOrders[k];

				OrderHdr xmlOrderHdr = xmlOrder.getOrderHdr();

				WebOrderId webOrderId = new WebOrderId(xmlOrderHdr.getWebOrderId());

				// The XML web order id becomes the key of the new OrderHeader, even when that id
				// is 0.
				OrderHeader order = new OrderHeader(webOrderId);

                // A non-zero web order id marks an order from the web. A zero id marks one from
                // the other source, and only those orders derive their created date here.
                if (xmlOrderHdr.getWebOrderId() != 0) {
                    order.orderSource = OrderSource.WEB;
                }
                else {

                    order.orderSource = OrderSource.MFR;

                    // A created date of fourteen zeros means no date. Such orders, and POWERNET
                    // orders, are stamped with the current time instead of the text.
                    final String NO_DATE  = "00000000000000";
                    boolean isPowernetOrder = false;

                    if (xmlOrderHdr.getType() != null && xmlOrderHdr.getType().toString().equals(OrderType.POWERNET_ORDER.internalValue())) {
                        isPowernetOrder = true;
                    }

                    // getWebCreatedDateTime must be non-null for zero-id orders, because equals is
                    // called on it directly.
                    if (xmlOrderHdr.getWebCreatedDateTime().equals(NO_DATE) || isPowernetOrder) {
                        order.createdDate.internalValue(new Date());
                    }
                    else {
                        order.createdDate.setAsText(xmlOrderHdr.getWebCreatedDateTime());
                    }

                }

				order.pillarId.setAsText(xmlMsg.getMsgHeader().getPillar());
				// The ERP id is trimmed before it is stored, which drops any padding around it.
				order.erpOrderId.setAsText(xmlOrderHdr.getERPOrderId().trim());
				order.customerRef.setAsText(xmlOrderHdr.getCustomerOrderId());
				order.customerId.setAsText(xmlOrderHdr.getCustomerId());
				order.stateId.setAsText(xmlOrderHdr.getCustomerState());
				order.stage.setAsText(xmlOrderHdr.getStage().toString());
				order.alternativeOrder.setAsText(xmlOrderHdr.getIsAlternativeOrder().toString());
				order.orderType.setAsText(xmlOrderHdr.getType().toString());
				order.contractWarehouseId.setAsText(xmlOrderHdr.getContractWarehouse());
				order.processedDate.setAsText(xmlOrderHdr.getProcessedDateTime());
				// The confirmation date is the moment of parsing, not a value read from the XML.
				order.orderConfirmationDate.internalValue(new Date() );
				order.specialInstructions.setAsText(xmlOrderHdr.getSpecialInstructions());
				/*
				 **************************************************************************
				 * When order data is transmitted via MF, the orderHdr has property
				 * order type. If this info is in the MF orderHeader, set to object as
				 * overriden properties
				 **************************************************************************/
				if(xmlOrderHdr.getOrderType() != null && !xmlOrderHdr.getOrderType().toString().equals(" ")){
					// A single-space order type counts as absent, the same as null, and falls to
					// NORMAL_ORDER.
					order.turnInOrderType.internalValue(xmlOrderHdr.getOrderType().toString());
				} else {
					order.turnInOrderType = TurnInOrderType.NORMAL_ORDER;
				}

				// Supplier code and rep id are joined, so "ABCDE" plus "123" becomes "ABCDE123".
				// This is the eight-character form that createOrderXML splits.
				order.supplierRepId.internalValue(xmlOrderHdr.getSupplierCode()+xmlOrderHdr.getSupplierRepId());
				order.supplierRefCode.internalValue(xmlOrderHdr.getSupplierReference());

				LineItem[] xmlLineItems = xmlOrder.getLineItem();

				for(int i=0; i < xmlLineItems.length; i++){

					OrderLineNumber lineNumber = new OrderLineNumber();
					// The integer line id passes through text to build the line number that keys
					// the new line.
					lineNumber.setAsText(Integer.toString(xmlLineItems[i].getLineId()));
					OrderHeader.OrderLine orderLine = order.newOrderLine(lineNumber);

					// Each line takes its pillar from the already-populated header.
					orderLine.pillarId.setAsText(order.pillarId.internalValue());
					orderLine.orderQty.setAsText(Integer.toString(xmlLineItems[i].getOrderQuantity()));
					orderLine.productId.setAsText(xmlLineItems[i].getProductCode());
					orderLine.reserveQty.setAsText(Integer.toString(xmlLineItems[i].getReserveQuantity()));
					orderLine.status.setAsText(xmlLineItems[i].getStatus().toString());
					// The deal amount is read for every line, whatever the turn-in type.
					orderLine.dealAmount.internalValue(xmlLineItems[i].getDealAmount());
					orderLine.isBonus.setAsText(xmlLineItems[i].getApplyBonus().toString());

					// if states is set for webline order ids, and web line order id > 0
					// this will mean this order line is an additional line for an existing order
					// so the web line order id will be set.
					if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(order.stateId.internalValue()) && order.getOrderKey().webOrderId.internalValue() == 0 && xmlLineItems[i].getWebOrderId() > 0) {
						// The line gets its own web order id only when the header's id is 0 and
						// the line carries a positive one.
						orderLine.getOrderLineKey().webOrderId.internalValue(xmlLineItems[i].getWebOrderId());
					}
				}
				vOrders.addElement(order);
			}
		}

		catch(ValidationException e){

			// Castor errors are logged against this class and then rethrown unchanged. Other
			// exceptions propagate without being logged here.
			Log.error(XMLAdapter.class, e);
			throw e;

		}
		catch (MarshalException e){

			Log.error(XMLAdapter.class, e);
			throw e;

		}

		// The result has one OrderHeader per Order element, in document order.
		OrderHeader[] orders = new OrderHeader[vOrders.size()];
		vOrders.copyInto( orders );

		return orders;

	}

}
