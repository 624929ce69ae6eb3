/*
 * Applies an incoming order update to the stored order inside one database transaction.
 * orderUpdateFromBos opens the connection and binds the header, line and product-history DAOs to
 * it. It then locates the stored order by web order id, or by ERP order id when the web order id
 * is zero, and starts an empty order when nothing is found. The header is reconciled and written,
 * and each incoming line is inserted or updated. The status is then recalculated from the final
 * lines and written again before commit. The exists field carries the found-or-new result from the
 * lookup to the header reconciliation and write, so the lookup has to run first.
 */
package com.quaronor.common.services.orders;

import com.quaronor.exception.MetException;
import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.ERPOrderId;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/* This class carries out updating the data in order tables
 * */
public class MfrOrderUpdateService extends OrderUpdateService {
	
	/**
	 * Set by findOrCreateWebOrder and findOrCreateErpOrder and read afterwards by
	 * orderUpdateFromBos; it holds the result of the most recent lookup only.
	 */
	private boolean exists = true;
	public MfrOrderUpdateService() throws Exception {
		super();		
	}	
	
	/**
	 * Method for updating Order from updateOrder Service
	 * @param updatedOrder assumed to now contain all the Order Lines
	 * @throws MetException
	 */
	public void orderUpdateFromBos(OrderHeader updatedOrder) throws MetException {
		
		Connection transConn = null;

		try {
			// All DAOs share one transactional connection
			transConn = ResourceManager.getCursorConnection();
			// Auto-commit is off so the header, line and history writes either all commit together
			// or are all rolled back in the catch below.
			transConn.setAutoCommit(false);
			// The DAOs must be bound before findOrCreateOrder runs, because the inherited lookups
			// read transOrderHeaderDao and transOrderLineDao.
			transOrderHeaderDao = (com.quaronor.model.dao.dao.OrderHeaderDao) daoFactory.getFirestormDAO(OrderHeaderDao.class, transConn);
			transOrderLineDao = (com.quaronor.model.dao.dao.OrderLineDao) daoFactory.getFirestormDAO(OrderLineDao.class, transConn);
			adProductHistoryDao = (AdProductHistoryDao) daoFactory.getFirestormDAO(AdProductHistoryDao.class, transConn);
			OrderHeader order = null;
			order = findOrCreateOrder(updatedOrder);
			
			Log.debug(this,"orderUpdateFromBos = found order ..."  + order.getOrderKey().webOrderId);
			
			// Order reconciliation
			order = reconcileOrderHeader(order, updatedOrder, exists);
			// For a new order this inserts the header and replaces order with the reloaded copy,
			// so the line inserts below take their web order id from the stored key.
			order = updateOrderHeader(order, exists);
			
			Log.debug(this,"orderUpdateFromBos = reconciled  and about to process order ..." + order);
            
			// Order Lines reconciliation
			processOrderLines(order, updatedOrder);
			// Recomputed here because the status set during reconciliation was based on the lines
			// held before processOrderLines added or changed them.
			order.status = calculateOrderStatus(order);
			
			if (order != null) {
				// store the recalculated status
				com.quaronor.model.dao.dto.OrderHeader orderHDto = toaFactory.getOrderHeaderDTO(order);
				transOrderHeaderDao.update(orderHDto.createPk(), orderHDto);
			}
			transConn.commit();

		} catch (Exception e) {
			try {
				if (transConn != null) {
					// Any failure, including a MetException already wrapped by a called method,
					// rolls back every write made on this connection before the exception is
					// rethrown.
					transConn.rollback();
				}
			} catch (SQLException se) {
				Log.error(this, "Failed to rollback transaction for createOrder() method!", se);
			}
			throw processException(SERVICE_UPDATE_ORDER, e);
		} finally {
			// Runs on success and on failure alike, before the connection is closed.
			trace.write();

			if (transConn != null) {
				try {
					transConn.close();
				} catch (SQLException se) {
					Log.error(this, "Failed to close transactional database connection for createOrder() method!", se);
				}
			}
		}		
		

	}
	
	
	/*
	 * Method for Processing order lines based off order header
	 */
	 
	public void processOrderLines(OrderHeader order, OrderHeader updatedOrder) throws MetException {
		try { 			
	        // The cast requires getOrderLines to return an ArrayList; any other list type fails
	        // here and is rethrown through processException.
	        ArrayList updatedLines = (ArrayList)updatedOrder.getOrderLines(); 
	        int numLineItems = updatedLines.size();
	        Log.debug(this,"processOrderLines processing number of lines - " + numLineItems);
	
	        // Process lines here	        	        
	        for (int i = 0; i<numLineItems; i++) {
	        	 OrderHeader.OrderLine updatedOrderLine = (OrderHeader.OrderLine)updatedLines.get(i);
	        	 OrderLineNumber lineNumber = updatedOrderLine.getOrderLineKey().orderLineNumber;
	        	 // Lines are matched by line number only; a number not present on the stored order
	        	 // becomes an insert.
	        	 OrderHeader.OrderLine orderLine = order.getOrderLine(lineNumber);
				// Add line if one doesnt exist	        	 
	        	 if (orderLine == null) {
					orderLine = getNewOrderLine(order, updatedOrderLine, lineNumber);
					Log.debug(this,"processOrderLines Line was null - ABOUT TO INSERT "  + orderLine);
					transOrderLineDao.insert(toaFactory.getOrderLineDTO(orderLine));
				} else {

					// Update line if one exists	        	 
					Log.debug(this,  " processOrderLines Line NOT NULL - " + orderLine);
					orderLine = getUpdatedOrderLine(orderLine, updatedOrderLine);

					Log.debug(this, " processOrderLines Line ABOUT TO UPDATE - " + orderLine);
					OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
					transOrderLineDao.update(orderLineDto.createPk(), orderLineDto);

					/*
					 * For orders with a parent transaction that are not
					 * turn-ins, update the AD_PROD_HIST table with the line.
					 */

					if (order != null) {
						// History is written only for existing lines of an order with a positive
						// parent transaction id whose turn-in source is null or empty; newly
						// inserted lines never reach this branch.
						int trnParentId = order.trnParentId.internalValue();
						if (trnParentId > 0) {							
							if (order.turnInSource.internalValue()==null || order.turnInSource.internalValue().equals(""))  {   //NOT a turn in
								updateAdProductHistory(orderLine, adProductHistoryDao);								
							} 
							
						}
						
					}

				}
			}	        
		} catch (Exception e) {
			throw processException(SERVICE_UPDATE_ORDER, e);
		} 
	}     
	

	private OrderHeader findOrCreateOrder(OrderHeader updatedOrder) throws MetException {
		OrderHeader order = null;
		try {
			// Example: a web order id of 0 selects the ERP path and the lookup by erpOrderId.
			if (isWebOrder(updatedOrder)) {
				Log.debug(this,  "findOrCreateOrder...ITS A WEB order!" + updatedOrder.getOrderKey().webOrderId);				
				order = findOrCreateWebOrder(updatedOrder.getOrderKey().webOrderId);
			}  else {
				Log.debug(this,  "findOrCreateOrder...ITS AN ERP order!");
				order = findOrCreateErpOrder(updatedOrder.erpOrderId);
			}
			return order;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}		
	}


	
	public boolean isWebOrder(OrderHeader updatedOrder) {
		WebOrderId webOrderId = updatedOrder.getOrderKey().webOrderId;
		// Any non-zero web order id, negative ones included, counts as a web order.
		return (webOrderId.internalValue() != 0);
	}

	/* 
	 * Loads the order with the given web order id, or starts a new
	 * web order if none is stored.
	 */
	public OrderHeader findOrCreateWebOrder(WebOrderId webOrderId) throws MetException {
		OrderHeader order = null;
		try {
			exists = true;
			// Lines are loaded before the header; addOrderLinesToHeader discards them when no
			// header is found.
			List orderLines = findOrderLines(webOrderId);
			order = findOrderHeader(webOrderId);
			addOrderLinesToHeader(orderLines, order);
			if (order == null) {
				exists = false;
				order = new OrderHeader(); 
				// A created order gets the epoch as its sent date, and exists is false so the
				// header is later inserted rather than updated.
				order.dateSent.internalValue(new Date(0L));
				Log.error(this,  "WEB order created for missing order:" + webOrderId);
			}
			order.orderSource = OrderSource.WEB;
			
			return order;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}
	}
	

	public OrderHeader findOrCreateErpOrder(ERPOrderId erpOrderId) throws MetException {
		OrderHeader order = null;
		try {
			exists = true;
			// The lookup is limited to the fixed pillar id passed here; a null result marks the
			// order as new.
			order = findOrderByMfOrderId(erpOrderId, new PillarId("ALM"));
			if (order == null) {
				exists = false;
				order = new OrderHeader();
			}
			order.orderSource = OrderSource.MFR;
			return order;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}
	}
	

	
	
}
