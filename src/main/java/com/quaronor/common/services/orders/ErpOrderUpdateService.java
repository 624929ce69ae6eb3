package com.quaronor.common.services.orders;

import com.quaronor.exception.MetException;
import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ErpOrderUpdateService extends OrderUpdateService {
	
	private HashMap missingWebOrderMap;

	public ErpOrderUpdateService() throws Exception {
		super();
	}
		
	@Override
	public void orderUpdateFromBos (OrderHeader updatedOrder) throws MetException
	{
		Connection transConn = null;
		try
		{
			transConn = ResourceManager.getCursorConnection();
			transConn.setAutoCommit(false);
			
			/* Override the outer class FireStorm DAO with the transactional version */
			transOrderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
			transOrderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
			adProductHistoryDao = (AdProductHistoryDao)daoFactory.getFirestormDAO(AdProductHistoryDao.class, transConn);
			
			/*
			* 1 Find existing order(s) in the MET database
			*/
			OrderHeader[] orderHeaders = findExistingOrderArray (updatedOrder);
			
			if (updatedOrder.stage.internalValue().equals(OrderStage.INVOICED.internalValue()))
			{
				reconcileAndUpdateInvoicedOrderHeaders(orderHeaders, updatedOrder); 
			}
			else if (updatedOrder.stage.internalValue().equals(OrderStage.CANCELLED.internalValue())) 
			{
				orderHeaders = reconcileAndUpdateCancelledOrderHeaders (orderHeaders, updatedOrder);
				cancelOrderLines(orderHeaders);
			}
			else // All other BOS statuses
			{
				HashMap webOrderMap = getWebOrderMap(orderHeaders);
				OrderHeader erpOrder =  getExistingErpOrder(orderHeaders); // the order should not exist if this is the first time
				orderHeaders = reconcileAndUpdateProcessedOrderHeaders (orderHeaders, updatedOrder, webOrderMap, erpOrder);
				
				// Recreate order maps after new orders added
				Log.debug(this,"orderUpdateFromBos getting WebOrderMap "+orderHeaders.length+" MAP SIZE BEFORE " + webOrderMap.size());
				webOrderMap = getWebOrderMap(orderHeaders); // get updated list if missing web orders added
				Log.debug(this,"orderUpdateFromBos getting WebOrderMap SIZE AFTER " + webOrderMap.size());
				
				erpOrder =  getExistingErpOrder(orderHeaders);
				Log.debug(this,"orderUpdateFromBos Order Header data check: " + checkOrderHeaderData(orderHeaders, erpOrder, webOrderMap));
				webOrderMap = findCompleteOrderSegments(webOrderMap, erpOrder);
				Log.debug(this,"orderUpdateFromBos Finished finding complete order segments");
			
				processOrderLines( webOrderMap, erpOrder, updatedOrder);
			}
			Log.debug(this,"orderUpdateFromBos Completed processing for updated order - commiting transaction.");
			transConn.commit();
		}
		catch (Exception e)
		{
			try
			{
				if (transConn != null)
					transConn.rollback();
			}
			catch (SQLException se)
			{
				Log.error(this,"Failed to rollback transaction for createOrder() method!",se);
			}
			
			throw processException("updateOrder", e);
		}	
		
		finally
		{
			trace.write();
			if (transConn != null)
			{
				try
				{
					transConn.close();
				}
				catch (SQLException se)
				{
					Log.error(this,"Failed to close transactional database connection for createOrder() method!",se);
				}
			}
		}	
		
	} // end orderUpdateFromBos
	
	private HashMap findCompleteOrderSegments(HashMap webOrderMap, OrderHeader erpOrder) throws MetException
	{		
		try{
			OrderHeader orderHeader = null;
			String key = "";
			
			Iterator it = webOrderMap.keySet().iterator();
			
			while(it.hasNext())
			{	
				key = (String)it.next();
				Log.debug(this, "findCompleteOrderSegments() Looking for webOrder: " + key);
				
				orderHeader = (OrderHeader)webOrderMap.get(key);	
				
				orderHeader = findOrder(orderHeader.getOrderKey().webOrderId);
				
				if (orderHeader != null)
				{
					Log.debug(this,"findCompleteOrderSegments about to add orderHeader to map " + orderHeader.getOrderKey().webOrderId);
				}
				else
					Log.debug(this,"findCompleteOrderSegments web orderHeader is NULL!!");
				webOrderMap.put(key, orderHeader);
			} // end web order map loop
			
			if (erpOrder != null)
			{
				Log.debug(this, "findCompleteOrderSegments() Looking for ErpOrder: " + erpOrder.getOrderKey().webOrderId);			
				orderHeader = findOrder(erpOrder.getOrderKey().webOrderId);
		
				key = new Integer(erpOrder.getOrderKey().webOrderId.internalValue()).toString();
				webOrderMap.put(key, erpOrder);
			} // end if erpOrder not null
			
			return webOrderMap;
		} // end try
		catch (Exception e)
		{
			Log.debug(this, "Problems in findCompleteOrderSegments.");
			throw processException("findOrder", e);
		}
	} // end findCompleteOrderSegments


	private boolean checkOrderHeaderData(OrderHeader[] orderHeaders, OrderHeader erpOrder, HashMap webOrderMap) 
	{
		Log.debug(this,"Checking Order Headers: orderHeaders[] "+orderHeaders.length+" erpOrder exists: "+(erpOrder != null) + " webOrderMap: " + webOrderMap.size());
		if (orderHeaders.length == webOrderMap.size())
		{
			return true;
		}
		else if ((orderHeaders.length - webOrderMap.size()) == 1)
		{	// check erp order not null
			if (erpOrder != null)
				return true;	
			else
				return false;
		}
		else	
			return false;
	}

	
	public boolean isWebOrderLine(OrderHeader.OrderLine orderLine) 
	{
		if (orderLine.getOrderLineKey().webOrderId != null && orderLine.getOrderLineKey().webOrderId.internalValue() !=  0)
		{	
			Log.debug(this,"isWebOrderLine() - Returning TRUE");
			return true;
		}	
		else
		{	
			Log.debug(this,"isWebOrderLine() - Returning FALSE - "+orderLine.getOrderLineKey().webOrderId+"!");
			return false;
		}	
	}

	
	/**
	 * processOrderLines
	 * @throws MetException 
	 */
	public void processOrderLines(HashMap webOrderMap, OrderHeader erpOrder, OrderHeader updatedOrder) throws MetException
	{		
		OrderHeader.OrderLine updatedOrderLine = null;
		
		try
		{
			// loop through lines and compare with ERP and WEB order headers
			// find order line and update status
			// recalculate order status
			
			String key;
			
			ArrayList updatedLines = (ArrayList)updatedOrder.getOrderLines();
			
			int numLineItems = updatedLines.size();
			Log.debug(this,"Process number of lines - " + numLineItems);
						
			// Print out all the keys in the Map to see what's there.
			if (webOrderMap != null)
			{
				Iterator it = webOrderMap.keySet().iterator();
				while(it.hasNext())
				{
					Log.debug(this,"processOrderLines iterate WebOrderMap contains items: " + it.next() + "!");
				}
			
			}
			for (int i=0; i<updatedLines.size(); i++) 
			{
				updatedOrderLine = (OrderHeader.OrderLine)updatedLines.get(i);	
			
				if (isWebOrderLine(updatedOrderLine))
				{
					OrderHeader order = null;
					Log.debug(this,"processOrderLines - About to search using key: "+Integer.toString(updatedOrderLine.getOrderLineKey().webOrderId.internalValue()) + "!");
					
					key = Integer.toString(updatedOrderLine.getOrderLineKey().webOrderId.internalValue());
					order = (OrderHeader)webOrderMap.get(key);
					Log.debug(this,"processOrderLines - Check is order null: "+(order == null));
					
					if (order == null)
					{	
						missingWebOrderMap = findCompleteOrderSegments(missingWebOrderMap, erpOrder);
						order = (OrderHeader)missingWebOrderMap.get(key);
						Log.debug(this,"processOrderLines - Checking missingWebOrderMap: "+(order == null));
					}	
					processOrderLine(order, updatedOrderLine, transOrderLineDao, adProductHistoryDao);
					calculateAndUpdateOrderStatus(order);
				}
				else
				{ // Order this order line belongs to should now be the ERP order
					if (erpOrder == null)
					{
						Log.error(this, "processOrderLines - We had no ERP order to update. It should have been found or created at this point.");
						
						// Todo: If this occurs we should create an Error/Alert
					}
					
					processOrderLine(erpOrder, updatedOrderLine, transOrderLineDao, adProductHistoryDao);
					calculateAndUpdateOrderStatus(erpOrder);
				}

			} // end for		
		} // end try
		
		catch (Exception e)
		{
			throw processException("updateOrder", e);
		}	
	} // end processOrderLines

	private void calculateAndUpdateOrderStatus(OrderHeader order) throws MetException, OrderHeaderDaoException {
		order.status = calculateOrderStatus(order);
		// need to update order header
		if (order != null)
		{
			com.quaronor.model.dao.dto.OrderHeader orderHDto = toaFactory.getOrderHeaderDTO(order);
			transOrderHeaderDao.update(orderHDto.createPk(),orderHDto);
		}
	}

	/**
	 * processOrderLine
	 * 1. find the order line in the existing order and update it
	 * 2 if not found, create and add to the existing order
	 * @throws MetException 
	 */
	private void processOrderLine(OrderHeader order, OrderHeader.OrderLine updatedOrderLine, OrderLineDao transOrderLineDao, AdProductHistoryDao adProductHistoryDao) throws MetException {
	
		OrderLineNumber lineNumber = updatedOrderLine.getOrderLineKey().orderLineNumber;
                Log.debug(this,"processOrderLine - order is null "+(order==null));
		OrderHeader.OrderLine orderLine = getOrderLine(order, lineNumber);
                Log.debug(this,"processOrderLine - orderLine is null "+(orderLine==null));
		try
		{
            if (orderLine == null) 
            {
            	orderLine = getNewOrderLine(order, updatedOrderLine, lineNumber);  	
                Log.debug(this," processOrderLines Line was null - ABOUT TO INSERT "+orderLine);
                transOrderLineDao.insert(toaFactory.getOrderLineDTO(orderLine));
            } 
            else 
            {
                Log.debug(this," processOrderLines Line NOT NULL - "+orderLine);
                
                orderLine = getUpdatedOrderLine(orderLine, updatedOrderLine);;
                
                Log.debug(this," processOrderLines Line ABOUT TO UPDATE - "+orderLine);
                OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
                transOrderLineDao.update(orderLineDto.createPk(), orderLineDto);
                
                if (order != null && order.trnParentId.internalValue() > 0 
                		&& (order.turnInSource.internalValue() == null || order.turnInSource.internalValue().equals("") ))
                	updateAdProductHistory (orderLine, adProductHistoryDao);
                
            }
		}

		catch (Exception e)
		{
			throw processException("updateOrder", e);
		}	
		
	}

	/**
	 * findExistingOrderArray
	 * Finds the existing order headers by web order id, or by ERP order id when there is no web order id
	 * @throws MetException 
	 */
	private OrderHeader[] findExistingOrderArray (OrderHeader updatedOrder) throws MetException 
	{

		OrderHeader[] orderHeaders = null;

		try
		{
			// If no web order id check for the ERP id otherwise check web order id
			if (updatedOrder.getOrderKey().webOrderId == null || updatedOrder.getOrderKey().webOrderId.internalValue() == 0)
			{
				orderHeaders = findAllOrdersByERPOrderId(updatedOrder.erpOrderId);
			}	
			else
			{
				Log.debug(this, "findExistingOrderArray() - No Existing ERP Orders : checking for web now. " + updatedOrder.getOrderKey().webOrderId);
				OrderHeader webOrderHeader = findOrderHeader(updatedOrder.getOrderKey().webOrderId);
				if (webOrderHeader != null)
				{
					orderHeaders = new OrderHeader[] { webOrderHeader };
				}	
			}	
		}	
		catch (Exception e)
		{
			throw processException("updateOrder", e);
		}
		
		if (orderHeaders == null)
			return (new OrderHeader[]{});
		else
		{	Log.debug(this, "findExistingOrderArray() - Returning : " + orderHeaders.length +" order headers");
			return orderHeaders;	
		}
	}
		

	/**
	 * reconcileAndUpdateProcessedOrderHeaders As this code is for the ERP
	 * Find the order header with the ERP id so set this or create a new ERP order
	 * then updated the as yet to be set web order ID
	 * @throws MetException 
	 * 
	 * NOTE: This needs to be refactored, ie order created as ERP but then converted to a web order by this code
	 */
	
	private OrderHeader[] reconcileAndUpdateProcessedOrderHeaders (OrderHeader[] orderHeaders, OrderHeader updatedOrder,
																   HashMap webOrderMap, OrderHeader erpOrder) throws MetException 
	{
	
		ArrayList updatedLines = (ArrayList)updatedOrder.getOrderLines();
		int numLineItems = updatedLines.size();

		HashMap updatedHeaders = new HashMap(); // all orders updated in this transaction to avoid duplicates
		missingWebOrderMap = new HashMap(); // contains any web orders that don't exist
		Log.debug(this,"reconcileAndUpdateProcessedOrderHeaders() processing number of lines - " + numLineItems);

		for (int i=0; i<updatedLines.size(); i++) 
		{
			OrderHeader order = null;
			boolean exists;
			OrderHeader.OrderLine updatedOrderLine = (OrderHeader.OrderLine)updatedLines.get(i);	
			Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders() - processing oLine: " + updatedOrderLine);

			String key = (updatedOrderLine.getOrderLineKey().webOrderId == null) ? "0"
					: new Integer(updatedOrderLine.getOrderLineKey().webOrderId.internalValue()).toString();		

						
			// if this is a web order line
			if (isWebOrderLine(updatedOrderLine))
			{
				if(webOrderMap.containsKey(key))
				{
					if (!updatedHeaders.containsKey(key))
					{
						order = (OrderHeader)webOrderMap.get(key);
						Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders Updating WEB order:"+order.getOrderKey().webOrderId.toString());
						exists = true;
						order = reconcileOrderHeader(order, updatedOrder, exists);
						order = updateOrderHeader(order, exists);
						updatedHeaders.put(key, order);
					}	
				}
				else
				{
					/*
					 * Would enter this branch when ERP ids map to multiple WEB orders
					 */
	
					/* Find the web order to update
					** The only way we could get here is if we have a multiple order scenario. i.e.
					** an MFR order is related to multiple web orders. So when we get this ERP order
					** in again its the wrong web order we are looking for
					*/
					order = null;
					Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders WEB order with different ERP id: "+updatedOrderLine.getOrderLineKey().webOrderId.toString());
					try{
						order = findOrderHeader(updatedOrderLine.getOrderLineKey().webOrderId);
					}
					catch (Exception e)
					{
						throw processException("updateOrder", e);
					}
				
					if (order != null)
					{	
						// Only add this order if not already in the list of orders
						if (!updatedHeaders.containsKey(key))
						{	
							Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders Updating WEB order in 2nd attempt:"+order.getOrderKey().webOrderId.toString());
							exists = true;
							order = reconcileOrderHeader(order, updatedOrder, exists);
							order = updateOrderHeader(order, exists);
							Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders updated erp order id: "+order.erpOrderId.internalValue());
							orderHeaders = addOrderHeaderToArray(order, orderHeaders);
							missingWebOrderMap.put(key, order); // add to missing map in case its needed later
							
							webOrderMap.put(key, order); // add updated order to hash map
							updatedHeaders.put(key, order);
						}	
					}
					else
					{	// need to create web order header
						order = getNewOrderHeader(OrderSource.WEB);
						order.dateSent.internalValue(new Date(0));
						// todo: Add some alerting here when this occurs as it shouldn't
						Log.warn(this,"reconcileAndUpdateProcessedOrderHeaders WEB order created for missing order:"+updatedOrderLine.getOrderLineKey().webOrderId);
						exists = false;
						order = reconcileOrderHeader(order, updatedOrder, exists);
						order = updateOrderHeader(order, exists);
						Log.debug(this,"reconcileAndUpdateProcessedOrderHeaders WEB order created:"+order);
						
						orderHeaders = addOrderHeaderToArray(order, orderHeaders);
						missingWebOrderMap.put(key, order); // add to missing map in case its needed later
						
						webOrderMap.put(key, order); // add updated order to hash map
						updatedHeaders.put(key, order);
					}
				}
			} // end web
			else // ERP line, need to retrieve and modify ERP order
			{
				if (erpOrder != null)
				{	
					// Only add if not already updated in this transaction
					if (!updatedHeaders.containsKey(key))
					{	
						exists = true;
						erpOrder = reconcileOrderHeader(erpOrder, updatedOrder, exists);
						Log.debug(this, "reconcileAndUpdateProcessedOrderHeaders Updating ERP order:"+erpOrder.getOrderKey().webOrderId.toString());
						erpOrder = updateOrderHeader(erpOrder, exists);
						updatedHeaders.put(key, erpOrder); // add this ERP order to the hash map
					}	
				}	
				else
				{
					// need to create ERP header
					order = getNewOrderHeader(OrderSource.MFR);
					Log.debug(this,"reconcileAndUpdateProcessedOrderHeaders Creating new ERP order:"+updatedOrderLine.getOrderLineKey().webOrderId);
					
					exists = false;
					erpOrder = reconcileOrderHeader(order, updatedOrder, exists);
					order = updateOrderHeader(order, exists);
					orderHeaders = addOrderHeaderToArray(order, orderHeaders);
					erpOrder = order; // update this order in case it's needed again. Also allows it to be inserted just once
					updatedHeaders.put(key, erpOrder);
				}	

			} // end ERP
		}	 // end order line loop
		
		return orderHeaders;
		
	} // end reconcile
		
	public void reconcileAndUpdateInvoicedOrderHeaders (OrderHeader[] orderHeaders, OrderHeader updatedOrder) throws MetException 
	{
		boolean exists = true;
		
		// Will allow order to be added if doesn't exist
		if (orderHeaders == null || orderHeaders.length == 0)
		{
			exists = false;
			orderHeaders = new OrderHeader[] { getNewOrderHeader(OrderSource.MFR) };
		}
		
		for (int i=0; i<orderHeaders.length; i++) 
		{	
			orderHeaders[i] = reconcileOrderHeader(orderHeaders[i], updatedOrder, exists);
			orderHeaders[i] = updateOrderHeader(orderHeaders[i], exists);
		}	

	}

	public OrderHeader[] reconcileAndUpdateCancelledOrderHeaders (OrderHeader[] orderHeaders, OrderHeader updatedOrder) throws MetException 
	{
		boolean exists = true;
		
		// Will allow order to be added if doesn't exist
		if (orderHeaders == null || orderHeaders.length == 0)
		{
			exists = false;
			orderHeaders = new OrderHeader[] { getNewOrderHeader(OrderSource.MFR) };
		}
		
		for (int i=0; i<orderHeaders.length; i++) 
		{
			orderHeaders[i] = reconcileOrderHeader(orderHeaders[i], updatedOrder, exists);
			orderHeaders[i] = updateOrderHeader(orderHeaders[i], exists);
		}
		return orderHeaders;

	} // end reconcileAndUpdateCancelledOrderHeaders

	/**
	 * cancelOrderLines
	 * @throws MetException 
	 */
	 
	public void cancelOrderLines(OrderHeader[] orderHeaders) throws MetException 
	{
		for (int i=0; i<orderHeaders.length; i++) 
		{
			int webOrderId = 0;
			webOrderId = orderHeaders[i].getOrderKey().webOrderId.internalValue();
			updateOrderLines (webOrderId); // update the order lines status to cancelled
		}	
	} // end cancelOrderLines
		
	/**
	 * addOrderHeaderToArray
	 * Adds a new order header to the end of the Array of order headers
	 */
	private OrderHeader[] addOrderHeaderToArray(OrderHeader order, OrderHeader[] orderHeaders)
	{
		Log.debug(this,"OrderHeader Array size before - " + orderHeaders.length);
		OrderHeader[] tmpArr = new OrderHeader[orderHeaders.length + 1];
		for (int i=0; i<orderHeaders.length; i++)
		{
			tmpArr[i] = orderHeaders[i];
		}
		tmpArr[orderHeaders.length] = order;
		Log.debug(this,"OrderHeader Array size before - " + orderHeaders.length);
		return tmpArr;
	}
	
	/**
	 * Maps the web order id to the order header for WEB and WSE orders
	 */
	private HashMap getWebOrderMap(OrderHeader[] orders)
	{		
		HashMap webOrderMap = new HashMap();
		if (orders != null)
		{	
			for (int i=0; i<orders.length; i++)
			{
				if (orders[i] != null)
				{
					if (orders[i].orderSource.internalValue().equals(OrderSource.WEB.internalValue()) 
						|| orders[i].orderSource.internalValue().equals(OrderSource.WSE.internalValue()))
					{	
						String key = new Integer(orders[i].getOrderKey().webOrderId.internalValue()).toString();
						Log.debug(this, "getWebOrderMap - key is "+key);
						Log.debug(this, "getWebOrderMap - map is "+webOrderMap);
						Log.debug(this, "getWebOrderMap - orders[i] is "+orders[i]);
		           		webOrderMap.put(key, orders[i]);
		           		Log.debug(this,"getWebOrderMap - Source:WEB, adding to webOrderMap " + orders[i].getOrderKey().webOrderId+" : "+orders[i].orderSource);
					}
					else
						Log.debug(this,"getWebOrderMap - Source:MFR, not adding to webOrderMap " + orders[i].getOrderKey().webOrderId+" : "+orders[i].orderSource);
				}	
				else
					Log.debug(this,"getWebOrderMap - orders[i] is null");
			}
		}	
		return webOrderMap;
	}

	/**
	 * getExistingErpOrder
	 */
	private OrderHeader getExistingErpOrder (OrderHeader[] orderHeaders) 
	{
		if (orderHeaders != null)
		{	
			for (int i=0; i<orderHeaders.length; i++)
			{
				if (orderHeaders[i] != null)
				{
					if (orderHeaders[i].orderSource.internalValue().equals(OrderSource.MFR.internalValue()))
					{
		           		return orderHeaders[i];
					}
				}	
			}
		}	
		return null;
	}
	
	/**
	 * getOrderLine
	 */
	private OrderHeader.OrderLine getOrderLine (OrderHeader order, OrderLineNumber lineNumber) 
	{
		Iterator it = order.getOrderLines().iterator();
		OrderHeader.OrderLine line = null;
		
		while (it.hasNext()) 
		{
			line = (OrderHeader.OrderLine)it.next();
			// Find the matching order line
			if (line.getOrderLineKey().orderLineNumber.internalValue() == lineNumber.internalValue())
			{
				Log.debug(this,"getOrderLine found line " + line.getOrderLineKey().orderLineNumber);
				return line;
			}
		}
		
		return null;
	}
	
	
} // end ErpOrderUpdateService
