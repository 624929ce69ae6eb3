/*
 * Runs a background loop that sends unsent orders as XML to one of two order processing web
 * service endpoints and periodically triggers the cancelled-order pass. A single instance is built
 * lazily through getInstance. Its constructor reads both endpoint URLs from Config and creates a
 * stub for each in static fields, which the static sendUnsentOrders reads. run repeats
 * sendUnsentOrders with a sleep of Config.JMS_MSG_PROCESSOR_WAIT milliseconds between passes, and
 * an order is marked as sent only after its service call returns.
 */
package com.quaronor.eai.webservices;

import com.quaronor.common.services.OrderService;
import com.quaronor.common.services.SupplierRepOrderService;
import com.quaronor.config.Config;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub.ExecuteALMService;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub.ExecuteALMServiceE;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub.ExecuteALMServiceResponseE;
import com.quaronor.integration.ws.portal.RequestHandlerServiceStub.KvPair;
import com.quaronor.model.field.TurnInOrderType;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.util.List;

/**
 * Background thread that periodically sends unsent orders as XML to the
 * order processing web services and clears out cancelled orders.
 */
public class XMLOrderMessageProducer extends Thread
{
	/**
	 * These are the keys of the three key-value pairs that setParams attaches to every request.
	 */
	public static final String MESSAGE_MSGTYPE = "message_msgtype";
	public static final String MESSAGE_STATE = "message_state";
	public static final String MESSAGE_WEB_ORDER_ID = "message_weborderid";
	public static final String ALMORDER = "ALMORDER";
	
	private String endpointURL;
	/**
	 * The stubs are static so that the static sendUnsentOrders can use them; each stays null if
	 * creating it in the constructor failed.
	 */
	private static RequestHandlerServiceStub reqStub;

	private String endpointURL2;
	private static RequestHandlerServiceStub reqStub2;
	
	private static XMLOrderMessageProducer xmlOrderMessageProducer;
	
	/**
	 * Exceptions while building either stub are caught and logged, so the instance is still
	 * created; if the first stub fails, the second is never attempted, and run keeps logging and
	 * sleeping instead of sending.
	 */
	private XMLOrderMessageProducer(){
		try{
			setEndPointURL();
			reqStub = new RequestHandlerServiceStub(endpointURL);
			setEndPointURL2();
			reqStub2 = new RequestHandlerServiceStub(endpointURL2);
			this.setPriority(Thread.MAX_PRIORITY);
		}catch(Exception e){
			e.printStackTrace();
			Log.error(this, "Error creating Web Service Stub!", e);
		}
	}

	public String getEndpointURL() {
		return endpointURL;
	}

	/**
	 * Sets the endpoint URL from the configuration.
	 */
	public void setEndPointURL() {
		  this.endpointURL = Config.WEB_SERVICES_URL_ORDER_PROCESSING;
	}

	public String getEndpointURL2() {
		return endpointURL2;
	}

	/**
	 * Sets the second endpoint URL from the configuration.
	 */
	public void setEndPointURL2() {
		  this.endpointURL2 = Config.WEB_SERVICES_URL_ORDER_PROCESSING_WL;
	}
	
	/**
	 * Returns this static instance.
	 * Creates a new instance if one has not been created.
	 */
	public static XMLOrderMessageProducer getInstance(){
		// Creates the single instance on the first call and returns that same instance on every
		// later call.
		if(xmlOrderMessageProducer != null)	
			return xmlOrderMessageProducer;
		
		xmlOrderMessageProducer = new XMLOrderMessageProducer();
		return xmlOrderMessageProducer;
	}

	@SuppressWarnings("static-access")
	public void run() {
		System.out.println("XML Order Message Producer starting...");
		Log.info(this, "XML Order Message Producer starting...");
		// Counts passes of the inner loop from 0 up to 60. On the pass where it equals 60, the
		// cancelled-order pass runs and the counter resets, so that pass runs once every 61 sends.
		int hourCounter = 0;
		while(true){
			try{
				Log.info(this,"running OrderProducer...");
				if(reqStub == null){
					Log.info(this, "Stub is NULL!");
				}
				if(reqStub2 == null){
					Log.info(this, "Stub2 is NULL!");
				}
				// Orders are sent only while both stubs exist. An exception from a pass leaves
				// this loop and is logged below; after one more sleep, the outer loop enters it
				// again.
				while(reqStub != null && reqStub2 != null){
					sendUnsentOrders();
					if(hourCounter == 60){
						hourCounter = 0;
						deleteCancelledOrders();
						Log.info(XMLOrderMessageProducer.class,"Xml Order Message Producer - Checking ( and deleting ) any cancelled orders on the system for more than 15 days.");
					}else{
						hourCounter++;
					}
					// The wait is parsed from config as milliseconds on every pass; a non-numeric
					// value throws and is handled by the same catch.
					Thread.currentThread().sleep(Integer.parseInt(Config.JMS_MSG_PROCESSOR_WAIT));
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.error(XMLOrderMessageProducer.class, "Exception occured whilst sending unsent Orders!", e);
			}
			try{
				currentThread().sleep(Integer.parseInt(Config.JMS_MSG_PROCESSOR_WAIT));
			}catch(Exception e){
				Log.error(XMLOrderMessageProducer.class, "Exception occured whilst sleeping!", e);
			}
			
		}
	}

	@SuppressWarnings("static-access")
	public synchronized static void sendUnsentOrders()throws Exception {
		
		Log.info(XMLOrderMessageProducer.class,"In send Order");
		
		OrderService service = new OrderService();
		List ordersToSend = service.findOrdersUnsent();
		int numOrders = ordersToSend.size();
		Log.info(XMLOrderMessageProducer.class, "numOrders=" + numOrders);
		
		if(numOrders > 0)
			Log.info(XMLOrderMessageProducer.class,"Processing unsent orders: " + numOrders);

		for(int i=0;i<numOrders;i++){
			OrderHeader order = (OrderHeader)ordersToSend.get(i);			
			if (order != null) {

				// Bonus and override orders are delayed by a second before being sent.
				if (order.turnInOrderType.equals(TurnInOrderType.BONUS_ORDER) || order.turnInOrderType.equals(TurnInOrderType.OVERRIDE_ORDER))
					currentThread().sleep(1000);

				String xmlMsg = XMLAdapter.createOrderXML(order);
				Log.info(XMLOrderMessageProducer.class, "Sending XML order: " + xmlMsg);
				if (xmlMsg != null){
	
					ExecuteALMService param = new ExecuteALMService();
					param.setParams(setParams(order.stateId.getShortName(), Integer.toString(order.getOrderKey().webOrderId.internalValue())));
					param.setXmlMessage(xmlMsg);
	
					ExecuteALMServiceE execOrderService = new ExecuteALMServiceE();
					execOrderService.setExecuteALMService(param);
	
					// States whose id is a key in Config.TIBCO_STATES_MAP go to the first
					// endpoint; every other state goes to the second.
					if(Config.TIBCO_STATES_MAP.containsKey(order.stateId.internalValue()))
					{
						ExecuteALMServiceResponseE response = reqStub.executeALMService(execOrderService);
						Log.info(XMLOrderMessageProducer.class, "Response was: " + response.getExecuteALMServiceResponse().get_return());						
					}
					else
					{
						ExecuteALMServiceResponseE response = reqStub2.executeALMService(execOrderService);
						Log.info(XMLOrderMessageProducer.class, "Response was: " + response.getExecuteALMServiceResponse().get_return());						
					}
					
					// This line is reached only after the service call returns. If the call
					// throws, this order stays unsent, and the rest of the list waits for the next
					// pass.
					service.markOrderAsSent(order);
				}				
			}
		}
	}
	
	/**
	 * Hands the work to SupplierRepOrderService.findAllCancelledOrders and ignores any result; run
	 * calls this on every 61st pass.
	 */
	public synchronized static void deleteCancelledOrders()throws Exception {
		
		Log.info(XMLOrderMessageProducer.class,"In send Order");
		
		SupplierRepOrderService supservice = new SupplierRepOrderService();
		supservice.findAllCancelledOrders();
	}	

	
	/**
	 * Builds the fixed three-pair parameter list for a request; for example, setParams("S",
	 * "1234") yields message_msgtype=ALMORDER, message_state=S and message_weborderid=1234, in
	 * that order.
	 */
	public static KvPair[] setParams(String state, String webOrderId){
		KvPair[] params = new KvPair [3];
		
		KvPair param0 = new KvPair();
		param0.setKey(MESSAGE_MSGTYPE);
		param0.setValue(ALMORDER);
		params[0] = param0;

		KvPair param1 = new KvPair();
		param1.setKey(MESSAGE_STATE);
		param1.setValue(state);
		params[1] = param1;

		KvPair param2 = new KvPair();
		param2.setKey(MESSAGE_WEB_ORDER_ID);
		param2.setValue(webOrderId);
		params[2] = param2;
		
		return params;
	}
}
