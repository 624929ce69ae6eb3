/*
 * Shares the lookup, reconciliation and persistence steps used by the order update services.
 * Stored orders are read through the header and line DAOs and turned by toaFactory into
 * OrderHeader segments with their lines attached. Subclasses must assign the transactional DAO
 * fields before any of these methods run. Header reconciliation takes one of two paths depending
 * on whether the order is already stored, and updateOrderHeader then updates or inserts it.
 * calculateOrderStatus derives the header status from the stage and the line statuses, and is used
 * both during reconciliation and after line processing.
 */
package com.quaronor.common.services.orders;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;
import com.quaronor.model.dao.exceptions.OrderHeaderDaoException;
import com.quaronor.model.dao.exceptions.OrderLineDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.ERPOrderId;
import com.quaronor.model.field.OrderLineNumber;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.service.BusinessService;
import com.quaronor.util.log.Trace;
import com.quaronor.util.system.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/* Base class for services that reconcile order updates with the
 * stored order headers and lines.
 */
public abstract class OrderUpdateService extends BusinessService {

	/**
	 * Obtained in the constructor; subclasses use it to create DAOs bound to a given connection.
	 */
	protected FirestormDAOFactory daoFactory;
	/**
	 * Converts between OrderHeader segments and the DAO transfer objects in both directions.
	 */
	protected TOAFactory toaFactory = new TOAFactory();
	/**
	 * These three stay null until a subclass binds them to its transactional connection; every
	 * lookup and write in this class goes through them.
	 */
	protected OrderHeaderDao transOrderHeaderDao;
	protected OrderLineDao transOrderLineDao;
	protected AdProductHistoryDao adProductHistoryDao;

	/**
	 * Labels passed to processException so that lookup failures and write failures are reported
	 * apart.
	 */
	protected static final String SERVICE_FIND_ORDER = "findOrder";
	protected static final String SERVICE_UPDATE_ORDER = "updateOrder";

	/**
	 * Flushed by the subclass in its finally block once an update ends.
	 */
	Trace trace = new Trace(this.getClass());

	public OrderUpdateService() throws Exception {
		daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
	}

	public abstract void orderUpdateFromBos(OrderHeader updatedOrder) throws MetException;

	

	/**
	 * Only product id, reserve quantity and status are copied; order quantity, pillar id and key
	 * keep their stored values. The stored line is changed in place and returned.
	 */
	public OrderHeader.OrderLine getUpdatedOrderLine(OrderHeader.OrderLine orderLine, OrderHeader.OrderLine updatedOrderLine) {
		orderLine.productId = updatedOrderLine.productId;
		orderLine.reserveQty = updatedOrderLine.reserveQty;
		orderLine.status = updatedOrderLine.status;
		return orderLine;
	}

	
	public OrderHeader.OrderLine getNewOrderLine(OrderHeader order, OrderHeader.OrderLine updatedOrderLine, OrderLineNumber lineNumber) {
		// The line is created on the header itself, so calculateOrderStatus sees it too; its web
		// order id comes from the header rather than from the incoming line.
		OrderHeader.OrderLine orderLine = order.newOrderLine(lineNumber);
		orderLine.getOrderLineKey().webOrderId = order.getOrderKey().webOrderId;
		orderLine.orderQty = updatedOrderLine.orderQty;		
		orderLine.productId = updatedOrderLine.productId;
		orderLine.reserveQty = updatedOrderLine.reserveQty;
		orderLine.status = updatedOrderLine.status;
		orderLine.pillarId = updatedOrderLine.pillarId;
		return orderLine;
	}
		
	
	/** 
	 * Method for reconciling input order header with one already existing in DB.
	 * 
	 * @param order
	 * @param updatedOrder
	 * @param existsInDbms
	 * @return Order Header with reconciled properies.
	 */
	protected OrderHeader reconcileOrderHeader(OrderHeader order, OrderHeader updatedOrder, boolean existsInDbms) throws MetException {

		try {			
			//if order exists in db then reconcile old with new header else reconcile new 
			//order header with new one.
			if (existsInDbms) {
				reconcileExistingOrderHeader(order, updatedOrder);
			} else {
				reconcileNewOrderHeader(order, updatedOrder);
			}						
			
			return order;					
		} catch (Exception e) {
			throw processException(SERVICE_UPDATE_ORDER, e);
		}					
	}
	
	/*
	 * Reconciles properties on new order header
	 */
	protected OrderHeader reconcileNewOrderHeader(OrderHeader order, OrderHeader updatedOrder) throws MetException {

		try {
			// A new header takes every listed field from the incoming order, erpOrderId included
			// even when it is zero.
			order.erpOrderId = updatedOrder.erpOrderId;
			
			// No need for update as new creation
			order.customerRef = updatedOrder.customerRef;
			order.customerId = updatedOrder.customerId;
			order.stateId = updatedOrder.stateId;
			// A created date already on the order is kept; otherwise the incoming date is used,
			// and when that is also null or empty the current time is written as 14-digit
			// yyyyMMddHHmmss text.
			if (order.createdDate == null || order.createdDate.toString().equals("")) {
				if (updatedOrder.createdDate == null || updatedOrder.createdDate.toString().equals("")) {
					
					// no created date given: use the current time
					final String INTERNAL_DATETIME_FORMAT = "yyyyMMddHHmmss";
					SimpleDateFormat df = new SimpleDateFormat(INTERNAL_DATETIME_FORMAT);
					String currentDateTime = df.format(new Date());
					order.createdDate.setAsText(currentDateTime);					
				} else {					
					order.createdDate = updatedOrder.createdDate;
				}
			}
			order.stage = updatedOrder.stage;
			order.alternativeOrder = updatedOrder.alternativeOrder;
			order.orderType = updatedOrder.orderType;
			order.contractWarehouseId = updatedOrder.contractWarehouseId;
			order.processedDate = updatedOrder.processedDate;
			order.orderConfirmationDate = updatedOrder.orderConfirmationDate;
			order.specialInstructions = updatedOrder.specialInstructions;
			order.pillarId = updatedOrder.pillarId;		
			
			// Status here reflects only the lines already attached to the order;
			// orderUpdateFromBos recalculates it after line processing.
			order.status = calculateOrderStatus(order);

			return order;		
		} catch (Exception e) {
			throw processException(SERVICE_UPDATE_ORDER, e);
		}				
	}


	/*
	 * Reconciles properties onexisting order header
	 */
	protected OrderHeader reconcileExistingOrderHeader(OrderHeader order, OrderHeader updatedOrder) throws MetException {
		
		// A zero or negative incoming ERP id leaves the stored one in place; for example, a stored
		// id of 500 and an incoming 0 keeps 500.
		if (updatedOrder.erpOrderId.internalValue() > 0) {
			order.erpOrderId = updatedOrder.erpOrderId;
		}
		//If set to invoiced, then ignore the bo updated order notification
		if (!order.stage.equals(OrderStage.INVOICED)) {
			// Reached only while the stored stage is not INVOICED; after that, the stage, both
			// dates and the status stay as stored whatever the update carries.
			order.orderConfirmationDate = updatedOrder.orderConfirmationDate;			
			order.stage = updatedOrder.stage;
			order.processedDate = updatedOrder.processedDate;
			order.status = calculateOrderStatus(order);
		}
		
		return order;
	}

	
	protected OrderHeader updateOrderHeader(OrderHeader order, boolean existsInDbms)   throws MetException{
		try {
		//update the stored header if it exists, otherwise insert it and reload it.
			if (order != null) {
				if (existsInDbms) {				
					com.quaronor.model.dao.dto.OrderHeader orderHDto = toaFactory.getOrderHeaderDTO(order);
					transOrderHeaderDao.update(orderHDto.createPk(), orderHDto);
				} else {					
					// Insert returns the primary key, and the header is read back by it so the
					// returned segment carries the stored key and values rather than the unsaved
					// object.
					OrderHeaderPk orderDtoPK = transOrderHeaderDao.insert(toaFactory.getOrderHeaderDTO(order));
					com.quaronor.model.dao.dto.OrderHeader orderDto = transOrderHeaderDao.findByPrimaryKey(orderDtoPK);
					order = toaFactory.getOrderHeaderSegment(orderDto);									
				}
				
			}
			// A null order is returned as is, with no database write.
			return order;		
		} catch (Exception e) {
			throw processException(SERVICE_UPDATE_ORDER, e);
		}				
	}
	
	public OrderHeader findOrder(WebOrderId orderId) throws MetException {
		try {
			// When findOrderHeader yields null, addOrderLinesToHeader drops the loaded lines and
			// null is returned.
			OrderHeader order = findOrderHeader(orderId);
			List orderLines = new ArrayList();
			orderLines = findOrderLines(orderId);
			addOrderLinesToHeader(orderLines, order);
			return order;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}
	}

	/*
	 * Retrive the order head, but do not fill the order lines
	 */
	protected OrderHeader findOrderHeader(WebOrderId orderId) throws OrderHeaderDaoException {
		OrderHeader order = null;
		// Only the header row is read here; findOrder and findOrCreateWebOrder attach the lines
		// separately.
		com.quaronor.model.dao.dto.OrderHeader orderDto = transOrderHeaderDao.findByPrimaryKey(orderId.internalValue());
		order = toaFactory.getOrderHeaderSegment(orderDto);
		return order;
	}

	protected List findOrderLines(WebOrderId orderId) throws OrderLineDaoException, ClassNotFoundException {
		Log.debug(this, "transOrderLineDao is " + transOrderLineDao);
		Log.debug(this, "order id is " + orderId);
		OrderLine[] orderLineDtos = transOrderLineDao.findAllByOrderId(orderId.internalValue());

		Log.debug(this, "orderLineDtos are - " + orderLineDtos);
		// The DTO array becomes a list of segment lines, the form addOrderLinesToHeader expects.
		List orderLines = toaFactory.getDTOArrayAsSegmentList(orderLineDtos, OrderLine.class);
		return orderLines;
	}

	/*
	 * Updates the status of all order lines of the given order.
	 */
	protected void updateOrderLines(int orderId) throws MetException {

		Log.debug(this, "updateOrderLines, transOrderLineDao is " + transOrderLineDao);
		Log.debug(this, "updateOrderLines, to be cancelled order id is " + orderId + "==");

		try {

			// Only the order id is passed from here; no status value is supplied by this method.
			transOrderLineDao.updateStatusByOrderId(orderId);

		} catch (OrderLineDaoException daoe) {

			throw processException(SERVICE_UPDATE_ORDER, daoe);

		}

	}

	protected OrderHeader addOrderLinesToHeader(List orderLines, OrderHeader orderHeader) {
		// A null header yields null and the lines are discarded; otherwise each line is added to
		// the header in list order.
		if (orderHeader != null) {
			Iterator it = orderLines.iterator();
			while (it.hasNext()) {
				OrderHeader.OrderLine orderLine = (OrderHeader.OrderLine) it.next();
				orderHeader.newOrderLine(orderLine);
			}
		}
		return orderHeader;
	}
	
	
	/**
	 * Finds all orders with the given ERP order id
	 * @param erpOrderId
	 * @return OrderHeader[]
	 * @throws MetException
	 */
	protected OrderHeader[] findAllOrdersByERPOrderId(ERPOrderId erpOrderId) throws MetException {
		com.quaronor.model.dao.dto.OrderHeader[] orderDaos;
		int webOrderId = 0;
		OrderHeader[] orders = null;
		int i;
		try {
			// Each matching header is reloaded in full through findOrder, so the array holds
			// complete orders with lines, one per stored header in DAO order; a null DAO result
			// gives a null array.
			orderDaos = transOrderHeaderDao.findAllByMfOrderId(erpOrderId.internalValue());
			if (orderDaos != null) {
				orders = new OrderHeader[orderDaos.length];
				for (i = 0; i < orderDaos.length; i++) {
					webOrderId = orderDaos[i].getOhOrderId();
					orders[i] = this.findOrder(new WebOrderId(webOrderId));
				}
			}

		} catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}
		return orders;

	}
	
	
	/**
	 * Creates a new order header for the given source
	 * 
	 * @param source
	 * @return Order Header Object
	 */
	public OrderHeader getNewOrderHeader(OrderSource source) {
		// Only the source is set; every other field keeps the OrderHeader defaults.
		OrderHeader order = new OrderHeader();
		order.orderSource = source;
		return order;
	}

	/**
	 * Method for finding order details using ERP Order Id and Pillar Id
	 * 
	 * @param erpOrderId
	 * @param pillarId
	 * @return
	 * @throws MetException
	 */
	public OrderHeader findOrderByMfOrderId(ERPOrderId erpOrderId, PillarId pillarId) throws MetException {
		int orderId = 0;
		try {

			// Only this id lookup is wrapped here; findOrder wraps its own failures with the same
			// label.
			orderId = transOrderHeaderDao.findOrderIdByMfOrderId(erpOrderId.internalValue(), pillarId.internalValue());

		} 
		catch (Exception e) {
			throw processException(SERVICE_FIND_ORDER, e);
		}
		
		return findOrder(new WebOrderId(orderId));
	}

	
	/*
	 * Calclates order status when receiving updates to header/line.  Order
	 * Confirmation updates do not cause this action
	 */
	protected OrderStatus calculateOrderStatus(OrderHeader order) throws MetException {
		// Cancelled and rejected stages map straight to the matching status, and a received stage
		// gives PENDING; otherwise the lines decide, and the scan stops at the first line that is
		// neither RESERVED nor CROSS_DOCKED.
		boolean incomplete = false;
		boolean pending = false;
		
		if (order.stage.equals(OrderStage.CANCELLED)) {
			order.status = OrderStatus.CANCELLED;
		} else if (order.stage.equals(OrderStage.REJECTED)) {
			order.status = OrderStatus.REJECTED;
		} else {
			if (order.stage.equals(OrderStage.RECEIVED)) {
				order.status = OrderStatus.PENDING;			
			} else {			
				Iterator it = order.getOrderLineIterator();
				OrderHeader.OrderLine line;
				while (it.hasNext()) {
					line = (OrderHeader.OrderLine) it.next();
					// Example: lines RESERVED then UNDEFINED give PENDING, while RESERVED, then
					// any other status, then UNDEFINED give INCOMPLETE, because the scan stops at
					// the second line.
					if (line.status.equals(OrderLineStatus.UNDEFINED)) {
						pending = true;
						break;						
					} else if ((line.status.equals(OrderLineStatus.RESERVED)) || (line.status.equals(OrderLineStatus.CROSS_DOCKED))) {					
						continue;
					} else {
						incomplete = true;
						break;
					}				
				}				
				// An order with no lines, or with only RESERVED and CROSS_DOCKED lines, is
				// COMPLETE.
				if ((pending == false) && (incomplete == false)) {
					order.status = OrderStatus.COMPLETE;
				} else {
					if (pending == true) {
						order.status = OrderStatus.PENDING;
					} else {
						order.status = OrderStatus.INCOMPLETE;
					}
				}
			}
		}		
		// The status is also stored on order, so callers may use either the return value or the
		// field.
		return order.status;
	}

	
	protected void updateAdProductHistory(OrderHeader.OrderLine orderLine, AdProductHistoryDao adProductHistoryDao)
		throws AdProductHistoryDaoException {
		// Keys the history row by the line's web order id and line number, and writes its reserve
		// quantity and status.
		adProductHistoryDao.update(
		orderLine.getOrderLineKey().webOrderId.internalValue(), 
		orderLine.getOrderLineKey().orderLineNumber.internalValue(),
		orderLine.reserveQty.internalValue(),
		orderLine.status.internalValue()
		);

	}	
	
	

}
