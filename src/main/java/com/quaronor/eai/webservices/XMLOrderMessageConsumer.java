/*
 * Stores CCC orders parsed from Integration XML in the database, giving each order its own
 * transaction on one shared connection. The constructor opens that connection with auto-commit off
 * and binds both the header and line DAOs to it. Every insert or update made through those DAOs
 * therefore waits for the explicit commit or rollback in insertOrder or updateOrder. processMsg
 * parses the message and hands each order to processCCCOrder, which inserts MFR orders and updates
 * WEB orders. Because each order commits on its own, a failure partway through a message leaves
 * the earlier orders committed.
 */
package com.quaronor.eai.webservices;

import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.OrderSource;
import com.quaronor.model.field.OrderStage;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Consumes XML order messages sent from Integration and stores CCC orders
 * within a single transactional connection.
 */
public class XMLOrderMessageConsumer
{
    /** DAO Factory */
    private FirestormDAOFactory daoFactory;  
    
    private OrderHeaderDao orderHeaderDao;
    private OrderLineDao orderLineDao;
    private TOAFactory toaFactory = new TOAFactory();
    
    /**
     * Shared by both DAOs and by every call on this instance, so a commit or rollback here ends
     * whatever either DAO has written since the last one.
     */
    private Connection transactionalConn;
	
	public XMLOrderMessageConsumer() throws Exception {
	    daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
	    transactionalConn = ResourceManager.getCursorConnection();
	    // With auto-commit off, a header and all of its lines are committed or rolled back
	    // together by insertOrder or updateOrder.
	    transactionalConn.setAutoCommit(false);
    	orderHeaderDao = (OrderHeaderDao)daoFactory.getFirestormDAO(OrderHeaderDao.class,transactionalConn);
    	orderLineDao = (OrderLineDao)daoFactory.getFirestormDAO(OrderLineDao.class,transactionalConn);
	}

	/**
	 * Process an Order sent from Integration.
	 * @param xmlOrderMsg
	 * @return Number of orders processed.
	 */
	public int processMsg(String xmlOrderMsg) {
	    
		try {
		    // A null array is treated as a message with no orders and returns 0; null entries in
		    // the array are skipped and not counted.
		    OrderHeader[] orders = XMLAdapter.parseOrderXML(xmlOrderMsg);
		    int processed = 0;
		    
		    if (orders != null) {
		        
		        for (int i = 0; i < orders.length; i++) {
		            
		            OrderHeader order = orders[i];
		            if (order != null) {
		        
		                // A non-CCC order throws into the catch below, so the method returns -1
		                // even though orders earlier in the array have already been committed.
		                if (order.pillarId == null || !order.pillarId.equals(PillarId.CCC))
		                    throw new Exception("Invalid PILLAR_ID found["+order.pillarId+"]. This processor only handles CCC!");

		                processCCCOrder(order);
                        // The count goes up whether or not processCCCOrder wrote anything, so an
                        // order whose source is neither MFR nor WEB is still counted here.
                        processed++;
		            }
		        }
		    }
		    
            return processed;
		} catch (Exception ex) {
		    Log.error(this, "Failed to process XMLOrder message sent from Integration due to: ", ex);
		}
		
		// The caller gets -1 on any failure, which sets it apart from 0 for a message that held no
		// orders.
		return -1;
	}

	public void processCCCOrder(OrderHeader order) throws Exception {
	    
	    // A source other than MFR or WEB, including null, matches neither branch, and nothing is
	    // written for that order.
	    if (order.orderSource != null && order.orderSource.equals(OrderSource.MFR)) {
	        System.out.println("processCCCOrder() inserting CCC MFR Order");
	        
	        insertOrder(order);
	    } else if (order.orderSource != null && order.orderSource.equals(OrderSource.WEB)) {
	        System.out.println("processCCCOrder() updating CCC WEB Order");
	        
	        updateOrder(order);
	    }
	    
	}
	
	/**
	 * Inserts the header, then each line keyed to the order id that the insert generated, and
	 * commits once after the last line; any failure rolls back the whole order and rethrows.
	 */
	private void insertOrder(OrderHeader order) throws Exception {
	    
	    Log.info(this,"Inserting Order "+order);
	    try {
	        com.quaronor.model.dao.dto.OrderHeader orderHeaderDto = toaFactory.getOrderHeaderDTO(order);
	        orderHeaderDto.setOhStatus(OrderStatus.PENDING.internalValue());
	        // A new header always starts as PENDING at stage PROCESSED and carries the ERP order
	        // id as its MF order id.
	        orderHeaderDto.setOhMfOrderId(order.erpOrderId.internalValue());
	        orderHeaderDto.setOhStage(OrderStage.PROCESSED.internalValue());
	        
	        // Special instructions are copied only when they are non-empty, so an empty or null
	        // value leaves whatever getOrderHeaderDTO put into the DTO.
	        if (order.specialInstructions.internalValue() != null && order.specialInstructions.internalValue().length() > 0)
	            orderHeaderDto.setOhSpecialInstructions(order.specialInstructions.internalValue());
	        
            Log.info(this,"Order DTO pre-insert: "+orderHeaderDto);
	        OrderHeaderPk orderHeaderPk = orderHeaderDao.insert(orderHeaderDto);
	        for (Iterator it = order.getOrderLineIterator(); it !=null && it.hasNext(); ) {
	            
	            OrderHeader.OrderLine orderLine = (OrderHeader.OrderLine)it.next();
	            
	            OrderLine orderLineDto = toaFactory.getOrderLineDTO(orderLine);
	            // Each line takes its order id from the key returned by the header insert, which
	            // is why the header must be inserted before any line.
	            orderLineDto.setOlOrderId(orderHeaderPk.getOhOrderId());
	            orderLineDto.setOlPillarId(order.pillarId.internalValue());
	            
	            // As with special instructions, a null or empty line status leaves the status that
	            // getOrderLineDTO converted.
	            if (orderLine.status.internalValue() != null && orderLine.status.internalValue().length() > 0)
		            orderLineDto.setOlStatus(orderLine.status.internalValue());

	            orderLineDao.insert(orderLineDto);
	            
	        }
	        
	        transactionalConn.commit();
	    } catch(Exception ex) {
	        Log.error(this, "FAILED TO INSERT ORDER!!!", ex);
	        
	        // If the rollback itself fails, that failure is only logged, and the original
	        // exception is still the one rethrown.
	        try {
	            transactionalConn.rollback();
	        } catch(SQLException se) {
	            Log.error(this, "FAILED ROLLBACK INSERT ORDER TRANSACTION!!!", se);
	        }
	        
	        throw ex;
	    }
	}
	
	/**
	 * Updates a WEB order that must already exist: the header gets its processed date, stage and
	 * ERP id, each line gets its reserve quantity, and a single commit covers all of these
	 * changes.
	 */
	private void updateOrder(OrderHeader order) throws Exception {
	    
	    Log.info(this,"Updating Order "+order);
	    try {
            com.quaronor.model.dao.dto.OrderHeader orderHeaderDto = orderHeaderDao.findByPrimaryKey(
                    order.getOrderKey().webOrderId.internalValue());
            
            // A missing header, or a missing line further down, throws into the catch, which rolls
            // back any header or line updates already made in this transaction.
            if (orderHeaderDto == null)
	            throw new Exception("Failed to locate existing CCC Web Order["+order+"]!!!");
                
            orderHeaderDto.setOhProcessedDate(order.processedDate.internalValue());
            orderHeaderDto.setOhStage(OrderStage.PROCESSED.internalValue());
            orderHeaderDto.setOhMfOrderId(order.erpOrderId.internalValue());
            
            Log.info(this,"Order DTO pre-update: "+orderHeaderDto);
            orderHeaderDao.update(orderHeaderDto.createPk(), orderHeaderDto);
            
            for (Iterator it = order.getOrderLineIterator(); it !=null && it.hasNext(); ) {
                
                OrderHeader.OrderLine orderLine = (OrderHeader.OrderLine)it.next();
                // Each line is looked up by the web order id and line number taken from that
                // line's own key.
                com.quaronor.model.dao.dto.OrderLine orderLineDto = orderLineDao.findByPrimaryKey(
                        orderLine.getOrderLineKey().webOrderId.internalValue(),
                        orderLine.getOrderLineKey().orderLineNumber.internalValue());
                
	            if (orderLineDto == null)
		            throw new Exception("Failed to locate existing Web Order Line["+orderLine+"]!!!");

	            orderLineDto.setOlReserveQty(orderLine.reserveQty.internalValue());
	            
	            orderLineDao.update(orderLineDto.createPk(), orderLineDto);
            }
            
            transactionalConn.commit();
	    } catch(Exception ex) {
	        Log.error(this, "FAILED TO UPDATE ORDER!!!", ex);
	        
	        try {
	            transactionalConn.rollback();
	        } catch(SQLException se) {
	            Log.error(this, "FAILED ROLLBACK UPDATE ORDER TRANSACTION!!!", se);
	        }
	        
	        throw ex;
	    }
	}

}
