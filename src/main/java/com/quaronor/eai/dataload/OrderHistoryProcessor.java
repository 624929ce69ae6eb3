/*
 * Reads an order history file message of pipe-delimited records, groups each order header record
 * with the order line records that follow it, and then writes the orders to the order tables
 * through one shared connection with auto-commit off. processMsg drives the flow: it reopens the
 * static DAOs if needed, calls readOrderHistory to fill newOrdersList, and only on a clean read
 * calls reconcile. reconcile routes each header by pillar id to insert, or to update after an
 * orderExists lookup. insert and update each commit or roll back one order at a time. All working
 * state (parsed list, tokenizer, DAOs, connection) is static and shared by every instance, so
 * processing holds a lock on currentlyRunning.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.services.OrderService;
import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dto.OrderHeaderPk;
import com.quaronor.model.dao.dto.OrderLine;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.OrderStatus;
import com.quaronor.model.field.OrderType;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.RecordType;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * Processes the order history component
 *
 */
public class OrderHistoryProcessor extends MessageProcessor {

	/**
	 * Codes returned by getRecordType; any record that is neither an order header nor an order
	 * line gives -1.
	 */
	private static final int ORDER_HEADER = 0;
	private static final int ORDER_LINE = 1;

	/**
	 * StringTokenizer skips empty fields, so "a||b" yields two tokens, not three; every field must
	 * be non-empty or the later fields shift position.
	 */
	private static final String DELIMITER = "|";
	
	/**
	 * Fourteen digits from year down to second; the parser built in open is non-lenient, so
	 * out-of-range parts such as month 13 throw instead of rolling over.
	 */
	private static final String DATE_FORMAT = "yyyyMMddHHmmss";

	private static List newOrdersList;
	private static List newOrderLinesList;
  /**
   * Counts header and line records parsed in the current read; reset by readOrderHistory.
   */
  private static int linesProcessed;
  private static int delIndex;
	/**
	 * Scratch state reused by every parse call, reassigned per record.
	 */
	private static StringTokenizer tokenizer;
	private static OrderHeaderChunk orderHeaderChunk;
	private static OrderLineChunk orderLineChunk;
	private static SimpleDateFormat dateFormat;
  private static OrderHeaderDao orderHeaderDao;
  private static OrderLineDao orderLineDao;
  private static FirestormDAOFactory factory;
  private static TOAFactory toaFactory = new TOAFactory();
  private static OrderService orderService;
  /**
   * Both DAOs are bound to this connection in open, so a commit or rollback here covers a header
   * and its lines together.
   */
  private static Connection transactionalConn;
	
  /**
   * Used only as the lock object in processMsg.
   */
  private static Boolean currentlyRunning = new Boolean(true);

	/**
	 * If open fails, the error is only printed; orderService is assigned last in open, so it stays
	 * null and processMsg retries open.
	 */
	public OrderHistoryProcessor() 
	{
		try 
		{
		  open();
		} 
		catch (Exception e) 
		{
		  e.printStackTrace();
		}
	}

	/**
	 * The connection must exist and have auto-commit off before the DAOs are created, because each
	 * DAO is bound to it.
	 */
	private static void open() throws Exception
	{
		  factory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
      transactionalConn = ResourceManager.getCursorConnection();
      transactionalConn.setAutoCommit(false);
      orderHeaderDao = (OrderHeaderDao)factory.getFirestormDAO(OrderHeaderDao.class, transactionalConn);
      orderLineDao = (OrderLineDao)factory.getFirestormDAO(OrderLineDao.class, transactionalConn);
			dateFormat = new SimpleDateFormat(DATE_FORMAT);
			dateFormat.setLenient(false);
			orderService = new OrderService();
	}

	public void processMsgComponent(String msg) {}

	/**
	 * @see com.quaronor.core.messaging.MessageProcessor#processMsg(com.quaronor.core.messaging.Message)
	 */
	public void processMsg(Message msg) 
	{
		try 
		{
		  String messageId = msg.getMessageId();
			FileMessage fileMsg = (FileMessage)msg;
			fileMsg.getAbsoluteIdPath();
			
      Date startDate = Calendar.getInstance().getTime();
      long startTime = startDate.getTime();

			trace("Message received [" + messageId + "]@: " + 
              DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(startDate));

			// Serialises processing across all instances, since the parsed list, tokenizer and
			// connection are static.
			synchronized(currentlyRunning )
			{
			  // A null orderService means the last open did not complete.
			  if (orderService == null)
			    open();

  			// Nothing is written until the whole file has parsed; a parse failure reports the
  			// message in error and leaves the database untouched.
  			if (readOrderHistory(fileMsg))
  			{
  				reconcile();
  			}
  			else
  			{
  				fileMsg.getNextComponent(false); // reports the message in error
  			}
  			
        startDate = Calendar.getInstance().getTime();
        startTime = startDate.getTime();
  
        trace("Finished reconciling [" + fileMsg + "]@: " + 
                    DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(startDate));
			}
		} 
		catch (Exception e) 
		{
      e.printStackTrace();
      ((FileMessage)msg).getNextComponent(false); // reports the message in error
		}
	}

	/**
	 * CCC orders are always inserted, CSD orders are updated if found and otherwise inserted, and
	 * any other pillar id gets no action. An exception from insert or update ends the loop, so
	 * earlier orders stay committed and later ones are skipped.
	 */
	private void reconcile() throws Exception
	{
    // OrderHeaderChunks
		Iterator ordersIt = newOrdersList.iterator();
    OrderHeaderChunk orderChunk = null;
    OrderHeader orderHeader = null;
    
		while (ordersIt.hasNext()) 
		{
      orderChunk = (OrderHeaderChunk)ordersIt.next();

			if (PillarId.CCC.internalValue().equals(orderChunk.pillarId))
			{
        insert(orderChunk);
			}
			else if (PillarId.CSD.internalValue().equals(orderChunk.pillarId))
			{
        orderHeader = orderExists(orderChunk);
				if (orderHeader != null) 
				{
          update(orderHeader, orderChunk);
				} 
				else 
				{
          insert(orderChunk);
				}
			}
		}
	}

	/**
	 * Only the CSD branch writes; CCC throws and any other pillar does nothing. Stage "P" maps to
	 * PENDING and "I" to COMPLETE, case-insensitively; any other stage throws before any database
	 * write, and that exception reaches processMsg.
	 */
	private void update(OrderHeader oldOrderHeader, OrderHeaderChunk newOrderData) throws Exception
	{
    if (oldOrderHeader == null && newOrderData == null) return;
    
		if (oldOrderHeader.pillarId.equals(PillarId.CSD)) 
		{
      Log.info(this, "Order update for CSD. newOrderData=" + newOrderData);
      oldOrderHeader.stage.internalValue(newOrderData.ohStage);
      oldOrderHeader.processedDate.internalValue(newOrderData.dateProcessed);
      if ("P".equalsIgnoreCase((newOrderData.ohStage)))
      {
        oldOrderHeader.status = OrderStatus.PENDING;
      }
      else if ("I".equalsIgnoreCase(newOrderData.ohStage))
      {
        oldOrderHeader.status = OrderStatus.COMPLETE;
      }
      else
      {
        throw new Exception("Invalid OH_STAGE sent in OrderHistory file! Value sent was: " + newOrderData.ohStage);        
      }
      try
      {
        // transfer to DTO...
        com.quaronor.model.dao.dto.OrderHeader orderHeaderDto 
                                 = toaFactory.getOrderHeaderDTO(oldOrderHeader);
        Log.info(this, "Order update for CSD. DTO before update=" + orderHeaderDto);
        // and update...
        orderHeaderDao.update(orderHeaderDto.createPk(), orderHeaderDto);
        
        // we now need to update the orderlines of this order, the only thing at moment
        // being mf_orderid for the orderline & reservedqty
        Iterator newOrderLines = newOrderData.orderLineChunks.iterator();
        OrderLineChunk orderLineChunk = null;
        OrderLine orderLineDto = null;
        while (newOrderLines.hasNext()) 
        {
          orderLineChunk = (OrderLineChunk)newOrderLines.next();
          // only lines already present on the order are updated
          orderLineDto = orderLineDao.findByWebOrderIdAndProductId(orderHeaderDto.getOhOrderId(), orderLineChunk.productId);
          if ( orderLineDto != null )
          {
            orderLineDto.setOlMfOrderId(orderLineChunk.mfOrderId);
            // A non-numeric reserved quantity throws here and rolls back the header update as
            // well.
            orderLineDto.setOlReserveQty(Integer.parseInt(orderLineChunk.reservedQty));
            orderLineDao.update(orderLineDto.createPk(), orderLineDto);
          }
        }
        
        transactionalConn.commit();
      }
      catch (Exception e)
      {
        Log.error(this, "FAILED TO UPDATE ORDER/ORDERLINES!!!", e);
        try
        {
          transactionalConn.rollback();
        }
        catch(SQLException se)
        {
          Log.error(this, "FAILED TO ROLLBACK UPDATE TRANSACTION!!!", se);
        }
      }
		}
		else if (oldOrderHeader.pillarId.equals(PillarId.CCC))
		{
      throw new Exception("UPDATE Not implemented for CCC!");
		}
	}

	/**
	 * Builds the header segment, maps the stage as update does, inserts the header, then inserts
	 * every line chunk under the key the header insert returned, and commits once for the whole
	 * order.
	 */
	private void insert(OrderHeaderChunk newOrderData) throws Exception 
	{
    Log.info(this, "Inserting Order newOrderData=" + newOrderData);
    if (newOrderData == null) return;
    // create the segDb object to insert...
		OrderHeader orderHeader = new OrderHeader();
    // Creation time is the processing time, not a value from the file.
    orderHeader.createdDate.internalValue(new Date());
    orderHeader.customerId.internalValue(newOrderData.custId);
    orderHeader.customerRef.internalValue(newOrderData.custOrderNum);
    orderHeader.erpOrderId.internalValue(newOrderData.mfOrderId);
    orderHeader.orderSource.internalValue(newOrderData.ohSource);
    orderHeader.orderType = OrderType.WEB_ORDER;
    orderHeader.pillarId.internalValue(newOrderData.pillarId);
    orderHeader.processedDate.internalValue(newOrderData.dateProcessed);
    orderHeader.stage.internalValue(newOrderData.ohStage);
    orderHeader.stateId.internalValue(newOrderData.stateId);
    // The stage check comes before the try block, so an invalid stage propagates to reconcile
    // instead of being rolled back and logged here.
    if ("P".equalsIgnoreCase((newOrderData.ohStage)))
    {
      orderHeader.status = OrderStatus.PENDING;
    }
    else if ("I".equalsIgnoreCase(newOrderData.ohStage))
    {
      orderHeader.status = OrderStatus.COMPLETE;
    }
    else
    {
      throw new Exception("Invalid OH_STAGE sent in OrderHistory file! Value sent was: " + newOrderData.ohStage);        
    }
    try 
    {
          // transfer to DTO...
          com.quaronor.model.dao.dto.OrderHeader orderHeaderDto = toaFactory.getOrderHeaderDTO(orderHeader);
          Log.info(this, "Inserting Order DTO is " + orderHeaderDto);
          // The generated order id links each new line to this header.
          OrderHeaderPk orderPk = orderHeaderDao.insert(orderHeaderDto);
          
          Iterator newOrderLines = newOrderData.orderLineChunks.iterator();
          OrderLineChunk orderLineChunk = null;
          OrderLine orderLineDto = null;
          while (newOrderLines.hasNext()) 
          {
            orderLineChunk = (OrderLineChunk)newOrderLines.next();
            orderLineDto = new OrderLine();
            // New lines start with deleted flag "N" and status "0".
            orderLineDto.setOlDeletedLine("N");
            orderLineDto.setOlLineNum(orderLineChunk.lineNum);
            orderLineDto.setOlMfOrderId(orderLineChunk.mfOrderId);
            orderLineDto.setOlOrderId(orderPk.getOhOrderId());
            // A non-numeric quantity throws, and the catch below rolls back the header and any
            // lines already inserted for this order.
            orderLineDto.setOlOrderQty(Integer.parseInt(orderLineChunk.orderQty));
            orderLineDto.setOlPillarId(orderLineChunk.pillarId);
            orderLineDto.setOlProductId(orderLineChunk.productId);
            orderLineDto.setOlReserveQty(Integer.parseInt(orderLineChunk.reservedQty));
            orderLineDto.setOlStatus("0");
            orderLineDao.insert(orderLineDto);
          }
          
          transactionalConn.commit();
    }
    catch (Exception e)
    {
      Log.error(this, "FAILED TO INSERT ORDER/ORDERLINES!!!", e);
      try
      {
        transactionalConn.rollback();
      }
      catch(SQLException se)
      {
        Log.error(this, "FAILED TO ROLLBACK INSERT TRANSACTION!!!", se);
      }
    }
    
	}

	/**
	 * Looks the order up first by its web order id; if that finds nothing, it asks the line table
	 * for the order id owning the MF order id within the pillar, where 0 means no match, and looks
	 * that id up. Returns null when both fail.
	 */
	private OrderHeader orderExists(OrderHeaderChunk orderChunk) throws Exception 
	{
    OrderHeader orderHeader = null;
    orderHeader = orderService.findOrder(new WebOrderId(orderChunk.webOrderId));
    if(orderHeader == null)
    {
      // fall back to the order id found through the MF order id of its lines
      int olOrderId = orderLineDao.findOrderIdByMfOrderId(orderChunk.mfOrderId, orderChunk.pillarId);
      if(olOrderId != 0)
      {
        orderHeader = orderService.findOrder(new WebOrderId(olOrderId));
      }
    }
		return orderHeader;
	}

	/**
	 * Within one pass, a header record is parsed, the line records after it are appended to it,
	 * and the loop repeats while the next record is another header. The first record of any other
	 * type ends the group and is then skipped at the bottom of the loop. For components H1, L1,
	 * L2, H2, X: H1 gets L1 and L2, H2 gets none, and X is discarded. A "1" record moves to the
	 * next component, while a "2", null or empty record ends the read. Any exception returns false
	 * with newOrdersList partly filled.
	 */
	private boolean readOrderHistory(Message msg) 
	{
		try
		{
			newOrdersList = new ArrayList();
			linesProcessed = 0;
			OrderLineChunk line;
			OrderHeaderChunk order;

			String buf = msg.getNextComponent();
			while (buf != null && buf.length() > 0)
			{
				if (buf.equals("1"))
				{
					// next stream!
					buf = msg.getNextComponent();
				}
				if (buf.equals("2")) // EOF
				{
					break;
				}
				int recType = getRecordType(buf);
				order = null;
				while (recType == ORDER_HEADER) 
				{
					order = processOrderHeader(buf);
					buf = msg.getNextComponent();
					recType = getRecordType(buf);
					line = null;
					while (recType == ORDER_LINE) 
					{
						line = processOrderLine(buf);
						order.orderLineChunks.add(line);
						buf = msg.getNextComponent();
						recType = getRecordType(buf);
					}
					newOrdersList.add(order);
				}
				buf = msg.getNextComponent();
			}
			return true;
		} 
		catch (Exception e) 
		{
			Log.error(this, "Failed to read OrderHistory datafile!", e);
			return false;
		}
	}

	/**
	 * Returns the text after the first colon, so "abc:XYZ|1" gives "XYZ|1"; with no colon it
	 * returns null.
	 */
	private String stripMsgId(String line)
	{
		delIndex = line.indexOf(":");
		if (delIndex == -1)
		{
			return null;
		} 
		else
		{
			line = line.substring(delIndex + 1);
			return line;
		}
	}
	
	/**
	 * File header records (CCCHEADER, CSDHEADER) get -1 like unknown records, so readOrderHistory
	 * skips them; a line without a colon also gives -1.
	 */
	private int getRecordType(String line) throws Exception 
	{
		line = stripMsgId(line);
		if (line != null && (line.startsWith(RecordType.CCCHEADER.internalValue()) ||
				line.startsWith(RecordType.CSDHEADER.internalValue())))
		{
			return -1;
		}
		else if (line != null && (line.startsWith(RecordType.CCCORDER_HISTORY.internalValue()) ||
				line.startsWith(RecordType.CSDORDER_HISTORY.internalValue())))
		{
			return ORDER_HEADER;
		}
		else if (line != null && (line.startsWith(RecordType.CCCORDER_LINE.internalValue()) ||
				line.startsWith(RecordType.CSDORDER_LINE.internalValue()))) 
		{
			return ORDER_LINE;
		}
		return -1;
	}

  /**
   * Field order after the record type: pillar id, MF order id (long), web order id (int), customer
   * order number, customer id, state id, stage, source, processed date. A missing field or bad
   * number throws, and the rethrow makes readOrderHistory fail the whole file.
   */
  private OrderHeaderChunk processOrderHeader(String line) throws Exception 
	{
		try 
		{
			line = stripMsgId(line);
			if (line == null)
			{
				return null;
			}
			
			tokenizer = new StringTokenizer(line, DELIMITER);
	
			orderHeaderChunk = new OrderHeaderChunk();
	
			// skip the record type
			tokenizer.nextElement();
	
			orderHeaderChunk.pillarId = (String) tokenizer.nextElement();
			orderHeaderChunk.mfOrderId = Long.parseLong((String) tokenizer.nextElement());
			orderHeaderChunk.webOrderId = Integer.parseInt((String) tokenizer.nextElement());
			orderHeaderChunk.custOrderNum = (String) tokenizer.nextElement();
			orderHeaderChunk.custId = (String) tokenizer.nextElement();
			orderHeaderChunk.stateId = (String) tokenizer.nextElement();
			orderHeaderChunk.ohStage = (String) tokenizer.nextElement();
			orderHeaderChunk.ohSource = (String) tokenizer.nextElement();
			Date date = dateFormat.parse((String) tokenizer.nextElement());
			orderHeaderChunk.dateProcessed = date;
	
			linesProcessed++;
	
			return orderHeaderChunk;
		}
		catch (Exception e) 
		{
		  e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Field order after the record type: pillar id, MF order id (long), web order id (int), line
	 * number (int), product id, order quantity, reserved quantity. The quantities stay strings and
	 * are parsed only in insert or update.
	 */
	private OrderLineChunk processOrderLine(String line) throws Exception 
	{
		try 
		{
			line = stripMsgId(line);
			if (line == null)
			{
				return null;
			}
			tokenizer = new StringTokenizer(line, DELIMITER);
	
			orderLineChunk = new OrderLineChunk();
	
			tokenizer.nextElement();
	
			orderLineChunk.pillarId = (String) tokenizer.nextElement();
			orderLineChunk.mfOrderId = Long.parseLong((String) tokenizer.nextElement());
			orderLineChunk.webOrderId = Integer.parseInt((String) tokenizer.nextElement());
			orderLineChunk.lineNum = Integer.parseInt((String) tokenizer.nextElement());
			orderLineChunk.productId = (String) tokenizer.nextElement();
			orderLineChunk.orderQty = (String) tokenizer.nextElement();
			orderLineChunk.reservedQty = (String) tokenizer.nextElement();
	
			linesProcessed++;
			
			return orderLineChunk;
		}
		catch (Exception e) 
		{
		  e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * One parsed header record plus its line chunks in file order.
	 */
	class OrderHeaderChunk
	{
    public String pillarId;
		public long mfOrderId;
		public int webOrderId;
    public String custOrderNum;
    public String custId;
    public String stateId;
    public String ohStage;
    public String ohSource;
		public Date dateProcessed;
		public List orderLineChunks = new ArrayList();
		
		/**
		 * The header fields go on one line, followed by each line chunk prefixed "LINE:" with no
		 * separator between chunks.
		 */
		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			String s = pillarId + "," + mfOrderId + "," + webOrderId + "," + custOrderNum + "," +
						     custId + "," + stateId + "," + ohStage + "," + ohSource + "," + dateProcessed;
			buf.append(s + "\n");
			
			Iterator it = orderLineChunks.iterator();
			while(it.hasNext())
			{
				OrderLineChunk chunk = (OrderLineChunk)it.next();
				buf.append("LINE:" + chunk.toString());
			}
			return buf.toString();
		}
	}
	
	/**
	 * One parsed order line record; its web order id is not used when matching in update, which
	 * uses the stored header's id instead.
	 */
	class OrderLineChunk
	{
    public String pillarId;
    public long mfOrderId;
    public int webOrderId;
    public int lineNum;
    public String productId;
    public String orderQty;
    public String reservedQty;
	
		public String toString()
		{
			return pillarId + "," + mfOrderId + "," + webOrderId + "," + lineNum + "," +
				      productId + "," + orderQty + "," + reservedQty;
		}
	}
	
	
}
