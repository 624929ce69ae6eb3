/*
 * Rolls reserved order-line quantities up into one PRODUCT_HISTORY row per pillar, customer,
 * state, product, month and year. It works incrementally, resuming from a checkpoint kept in a PID
 * file. The singleton thread polls once a minute for a restart file, and each time it finds one it
 * runs a single pass through startTask. A pass reads the checkpoint, selects stage 'I' orders
 * uploaded after it and upserts a history row for each line. It commits once per order and then
 * rewrites the checkpoint. All connections, statements, formats, counters and log writers are
 * static fields shared by every method, so the constructor must have opened them before any pass
 * or log call.
 */
package com.quaronor.eai.dataload;

import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.system.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class ProductHistoryProcessor extends Thread implements Schedulable {

	/**
	 * Polling interval of run, in milliseconds.
	 */
	public static final long ONE_MINUTE = 1000 * 60; // 1 minute
	/**
	 * Used both to write and to parse LAST_PROCESSED_DATE, so the PID file round-trips the upload
	 * timestamp to the millisecond.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String NUMBER_DATE_FORMAT = "yyyyMMdd";
	public static final String MONTH_FORMAT = "MM";
	public static final String YEAR_FORMAT = "yyyy";

	/**
	 * Property keys of the PID file, which setLastProcessedInfo writes and getLastProcessedInfo
	 * reads back.
	 */
	public static final String LAST_PROCESSED_DATE = "LAST_PROCESSED_DATE";
	public static final String LAST_PROCESSED_ORDER = "LAST_PROCESSED_ORDER";

	/**
	 * Selectors accepted by getDatePart; any other value makes it throw.
	 */
	public static final int MONTH = 0;
	public static final int YEAR = 1;

	/**
	 * Resumes strictly after the checkpoint pair (upload date, order id), and the ORDER BY follows
	 * the same tuple order so progress can be saved after each order. Example: with checkpoint (T,
	 * 500), order 499 at T is excluded, order 501 at T is included and order 12 at a later time is
	 * included.
	 */
	public static final String SQL_SELECT_ORDERS_FROM_LAST_PROCESSED_DATE = "SELECT OH_ORDER_ID, OH_PILLAR_ID, OH_CUSTOMER_ID, "
			+ "OH_STATE_ID, OH_PROCESSED_DATE, OH_STAGE, OH_ORDER_CONF_UPLOAD_DATE "
			+ "FROM ORDER_HEADER "
			+ "WHERE OH_STAGE = 'I' "
			+ "AND (OH_ORDER_CONF_UPLOAD_DATE > ? OR (OH_ORDER_CONF_UPLOAD_DATE = ? AND OH_ORDER_ID > ?)) "
			+ "ORDER BY OH_ORDER_CONF_UPLOAD_DATE, OH_ORDER_ID ASC";

	/**
	 * Only lines with a positive reserve quantity reach the history update.
	 */
	public static final String SQL_SELECT_ORDERLINES = "SELECT OL_PRODUCT_ID, OL_RESERVE_QTY, OL_STATUS "
			+ "FROM ORDER_LINE WHERE OL_ORDER_ID = ? AND OL_RESERVE_QTY > 0";

	/**
	 * The key columns here must match the insert and update calls, because updateProductHistory
	 * accepts a count of only 0 or 1.
	 */
	public static final String SQL_SELECT_COUNT_PRODUCT_HISTORY = "SELECT COUNT(*) "
			+ "FROM PRODUCT_HISTORY "
			+ "WHERE PH_PILLAR_ID = ? "
			+ "AND PH_CUSTOMER_ID = ? "
			+ "AND PH_STATE_ID = ? "
			+ "AND PH_PRODUCT_ID = ? "
			+ "AND PH_MONTH = ? "
			+ "AND PH_YEAR = ?";

	/**
	 * Parameters are the six key values followed by the quantity.
	 */
	public static final String SQL_INSERT_PRODUCT_HISTORY = "{call et_insert_product_history(?,?,?,?,?,?,?)}";

	/**
	 * Unlike the insert, the quantity comes first and the six key values follow it.
	 */
	public static final String SQL_UPDATE_PRODUCT_HISTORY = "{call et_update_product_history(?,?,?,?,?,?,?)}";

	private static PrintWriter logWriter;

	private static PrintWriter processedOrdersLogWriter;

	private static FileWriter pidWriter;

	private static File pidFile;

	private static File logFile;

	private static File processedOrdersLogFile;

	private static String restartFile;

	/**
	 * Keeps run from starting a pass while startTask is already marked as running.
	 */
	private boolean runningNow;

	/**
	 * Set to false when construction or a pass fails; callers read it through getSuccess.
	 */
	private static boolean success;

	/**
	 * Read by startTask only between orders, so a stop request lets the current order finish or
	 * roll back first.
	 */
	private static boolean stop;

	private static SimpleDateFormat dateFormat, numberDateFormat, monthFormat,
			yearFormat;

	/**
	 * Reset at the start of each pass and incremented once per committed order that had lines.
	 */
	private static long ordersProcessed;

	/**
	 * In-memory copy of the checkpoint, loaded from the PID file and advanced after each commit.
	 */
	private static Timestamp lastProcessedDateTime;

	private static int lastProcessedOrder;

	/**
	 * selectConn reads orders and lines; transactionalConn carries the count, insert and update
	 * statements under explicit commit and rollback. Both are closed at the end of every pass.
	 */
	private static Connection selectConn, transactionalConn;

	private static CallableStatement cs;

	private static PreparedStatement orderLinePs, transactionalPs, selectPs;

	private static ResultSet resultSet;

	/**
	 * Lazily created single instance.
	 */
	private static ProductHistoryProcessor instance;

	/**
	 * Only the first call's arguments are used; later calls return the existing instance whatever
	 * they pass.
	 */
	public static ProductHistoryProcessor getInstance(String pidFileStr,
			String logFileStr, String processedOrdersLogFileStr,
			String restartFile) {

		if (instance == null) {
			instance = new ProductHistoryProcessor(pidFileStr, logFileStr,
					processedOrdersLogFileStr, restartFile);
		}
		return instance;
	}

	/**
	 * Any failure is caught and logged, so the caller still gets an instance, and getSuccess then
	 * reports false.
	 */
	private ProductHistoryProcessor(String pidFileStr, String logFileStr,
			String processedOrdersLogFileStr, String restartFile) {
		super();
		try {
			dateFormat = new SimpleDateFormat(DATE_FORMAT);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them into the next year.
			dateFormat.setLenient(false); // must be a strict parsing
			numberDateFormat = new SimpleDateFormat(NUMBER_DATE_FORMAT);
			numberDateFormat.setLenient(false); // must be a strict parsing
			monthFormat = new SimpleDateFormat(MONTH_FORMAT);
			monthFormat.setLenient(false); // must be a strict parsing
			yearFormat = new SimpleDateFormat(YEAR_FORMAT);
			yearFormat.setLenient(false); // must be a strict parsing

			if (pidFileStr == null || pidFileStr.trim().equals("")) {
				throw new Exception(
						"ProductHistoryProcessor: PID file parameter incorrectly specified!");
			}
			if (logFileStr == null || logFileStr.trim().equals("")) {
				throw new Exception(
						"ProductHistoryProcessor: Log file parameter incorrectly specified!");
			}
			if (processedOrdersLogFileStr == null
					|| processedOrdersLogFileStr.trim().equals("")) {
				throw new Exception(
						"ProductHistoryProcessor: Processed Orders Log file parameter incorrectly specified!");
			}

			// A newly created PID file is empty, so getLastProcessedInfo throws until both
			// checkpoint properties are written into it.
			pidFile = new File(pidFileStr);
			if (pidFile != null && !pidFile.exists()) {

				boolean created = pidFile.createNewFile();
				if (!created) {
					throw new Exception(
							"ProductHistoryProcessor: Failed to create initial PID file! Cannot continue");
				}
			} else {
				Log.info(this, "ProductHistoryProcessor: PID file exists. OK.");
			}

			logFile = new File(logFileStr);
			if (logFile != null) {
				// Opened in append mode, so each start adds to the existing log.
				logWriter = new PrintWriter(new BufferedWriter(new FileWriter(
						logFile.getAbsolutePath(), true)));
			}
			processedOrdersLogFile = new File(processedOrdersLogFileStr);
			if (processedOrdersLogFile != null) {
				processedOrdersLogWriter = new PrintWriter(new BufferedWriter(
						new FileWriter(processedOrdersLogFile
								.getAbsolutePath(), true)));
			}

			ProductHistoryProcessor.restartFile = restartFile;
			// Connects at construction; startTask reconnects when either connection has been
			// closed by a previous pass.
			connectToDb();
			log("Successfully initialised.");
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(this,
					"An error occured in the ProductHistoryProcessor", e);
			success = false;
		}
	}

	/**
	 * Every entry gets a timestamp and is flushed at once. If logWriter was never opened, the
	 * resulting exception is caught and reported through Log instead.
	 */
	private static void log(String message) {
		try {
			if (message != null) {
				// add a timestamp to the message
				logWriter.println(new Date() + ": " + message);
			}
			logWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(instance, "Exception whilst logging: " + message, e);
		}
	}

	/**
	 * Records each order whose lines were committed, one timestamped entry per order.
	 */
	private static void logProcessedOrders(String message) {
		try {
			if (message != null) {
				// add a timestamp to the message
				processedOrdersLogWriter
						.println(new Date() + ": " + message);
			}
			processedOrdersLogWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(instance, "Exception whilst logging processed orders: "
					+ message, e);
		}
	}

	/**
	 * The exception's message is written only when a message is given, but the flush happens in
	 * either case.
	 */
	private static void log(String message, Exception e1) {
		try {
			if (message != null) {
				// add a timestamp to the message
				logWriter.println(new Date() + ": " + message);
				logWriter.println(new Date() + ": " + e1.getMessage());
			}
			logWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(instance, "Exception whilst logging: " + message + " - "
					+ e1.getMessage(), e);
		}
	}

	public static boolean getSuccess() {
		return success;
	}

	/**
	 * Takes effect at the next order boundary inside startTask.
	 */
	public static void stopMe() {
		stop = true;
	}

	public static boolean stopped() {
		return stop;
	}

	public static long getOrdersProcessed() {
		return ordersProcessed;
	}

	public static Timestamp getLastProcessedDateTime() {
		return lastProcessedDateTime;
	}

	public static int getLastProcessedOrder() {
		return lastProcessedOrder;
	}

	/**
	 * Loads the checkpoint into the static fields. It throws if either property is missing or
	 * empty, and parse errors from dateFormat or Integer.parseInt propagate to startTask, which
	 * aborts the pass.
	 */
	private static synchronized void getLastProcessedInfo() throws Exception {

		Properties props = new Properties();
		props.load(new FileInputStream(pidFile));
		String dateStr = props.getProperty(LAST_PROCESSED_DATE);
		String orderStr = props.getProperty(LAST_PROCESSED_ORDER);
		if (dateStr != null && dateStr.length() > 0) {
			Date tmpDate = dateFormat.parse(dateStr);
			lastProcessedDateTime = new Timestamp(tmpDate.getTime());
		} else {
			throw new Exception(
					"LAST_PROCESSED_DATE in PID file is invalid or is NOT in the correct date format!");
		}

		if (orderStr != null && orderStr.length() > 0) {
			lastProcessedOrder = Integer.parseInt(orderStr);
		} else {
			throw new Exception(
					"LAST_PROCESSED_ORDER in PID file is invalid or is NOT in the correct number format!");
		}

		props = null;
	}

	/**
	 * Overwrites the whole PID file with two CRLF-separated properties. Example: order 1234 is
	 * written as LAST_PROCESSED_ORDER=1234 on the second line.
	 */
	private static synchronized void setLastProcessedInfo(Date date, int orderId)
			throws Exception {

		pidWriter = new FileWriter(pidFile);
		String dateStr = dateFormat.format(date);
		pidWriter.write(LAST_PROCESSED_DATE + "=" + dateStr + "\r\n");
		pidWriter.write(LAST_PROCESSED_ORDER + "=" + orderId);
		pidWriter.flush();
		pidWriter.close();
	}

	/**
	 * Binds the same timestamp to both date placeholders of the resume condition and returns the
	 * rows in query order.
	 */
	private static OrderHeaderBlock[] getOrderHeadersToProcess(
			Timestamp date, int orderId) throws Exception {
		log("getOrderHeadersToProcess params: " + date + ", " + orderId);
		PreparedStatement ps = selectConn
				.prepareStatement(SQL_SELECT_ORDERS_FROM_LAST_PROCESSED_DATE);
		ps.setTimestamp(1, date);
		ps.setTimestamp(2, date);
		ps.setInt(3, orderId);
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();
		OrderHeaderBlock orderHeaderBlock = null;
		while (rs != null && rs.next()) {
			orderHeaderBlock = new OrderHeaderBlock();
			orderHeaderBlock.setOrderId(rs.getInt(1));
			orderHeaderBlock.setPillarId(rs.getString(2));
			orderHeaderBlock.setCustomerId(rs.getString(3));
			orderHeaderBlock.setStateId(rs.getString(4));
			orderHeaderBlock.setProcessedDate(rs.getTimestamp(5));
			orderHeaderBlock.setStage(rs.getString(6));
			orderHeaderBlock.setUploadDate(rs.getTimestamp(7));
			v.addElement(orderHeaderBlock);
		}
		rs.close();
		ps.close();

		OrderHeaderBlock[] orders = new OrderHeaderBlock[v.size()];
		v.copyInto(orders);
		return orders;
	}

	/**
	 * Prepares and closes a fresh statement for each order, returning its lines in query order.
	 */
	private static OrderLineBlock[] getOrderLinesForOrder(
			OrderHeaderBlock order) throws Exception {

		orderLinePs = selectConn
				.prepareStatement(SQL_SELECT_ORDERLINES);
		orderLinePs.setInt(1, order.getOrderId());
		ResultSet rs = orderLinePs.executeQuery();
		Vector v = new Vector();

		OrderLineBlock orderLineBlock = null;
		while (rs != null && rs.next()) {
			orderLineBlock = new OrderLineBlock();
			orderLineBlock.setProductId(rs.getString(1));
			orderLineBlock.setReserveQty(rs.getInt(2));
			orderLineBlock.setStatus(rs.getString(3));
			v.addElement(orderLineBlock);
		}
		rs.close();
		orderLinePs.close();
		orderLinePs = null;

		OrderLineBlock[] orderLines = new OrderLineBlock[v.size()];
		v.copyInto(orderLines);
		return orderLines;
	}

	/**
	 * Upserts one history row for one order line on transactionalConn. The caller commits or rolls
	 * back the batch, so a throw here undoes the order's earlier lines too. Month and year come
	 * from the order's processed date, not from its upload date.
	 */
	private static void updateProductHistory(OrderHeaderBlock order,
			OrderLineBlock orderLine) throws Exception {

		selectPs = transactionalConn
				.prepareStatement(SQL_SELECT_COUNT_PRODUCT_HISTORY);
		selectPs.setString(1, order.getPillarId());
		selectPs.setString(2, order.getCustomerId());
		selectPs.setString(3, order.getStateId());
		selectPs.setString(4, orderLine.getProductId());
		selectPs.setInt(5, getDatePart(order.getProcessedDate(), MONTH));
		selectPs.setInt(6, getDatePart(order.getProcessedDate(), YEAR));
		resultSet = selectPs.executeQuery();
		// Stays -1 if the count query returns no row, which falls into the invalid-count branch.
		int recCount = -1;
		while (resultSet != null && resultSet.next()) {
			recCount = resultSet.getInt(1);
		}
		selectPs.close();

		// A count of 0 inserts, 1 updates, and anything else throws, since more than one row for
		// the key cannot be resolved here.
		if (recCount == 0) {
			cs = transactionalConn
					.prepareCall(SQL_INSERT_PRODUCT_HISTORY);
			cs.setString(1, order.getPillarId());
			cs.setString(2, order.getCustomerId());
			cs.setString(3, order.getStateId());
			cs.setString(4, orderLine.getProductId());
			cs.setInt(5, getDatePart(order.getProcessedDate(), MONTH));
			cs.setInt(6, getDatePart(order.getProcessedDate(), YEAR));
			cs.setInt(7, orderLine.getReserveQty());

			int affected = cs.executeUpdate();
			if (affected != 1) {
				throw new Exception("Rows affected by insert(" + affected
						+ ") should be one!!! " + order + ": and " + orderLine);
			}
		} else if (recCount == 1) {
			cs = transactionalConn
					.prepareCall(SQL_UPDATE_PRODUCT_HISTORY);

			cs.setInt(1, orderLine.getReserveQty());
			cs.setString(2, order.getPillarId());
			cs.setString(3, order.getCustomerId());
			cs.setString(4, order.getStateId());
			cs.setString(5, orderLine.getProductId());
			cs.setInt(6, getDatePart(order.getProcessedDate(), MONTH));
			cs.setInt(7, getDatePart(order.getProcessedDate(), YEAR));
			int affected = cs.executeUpdate();
			if (affected != 1) {
				throw new Exception("Rows affected by update(" + affected
						+ ") should be one!!! " + order + ": and " + orderLine);
			}
		} else {
			throw new Exception("Record count(" + recCount
					+ ") INVALID in Product History for Order:" + order
					+ " and OrderLine:" + orderLine);
		}
		resultSet.close();
		cs.close();
	}

	/**
	 * Example: a processed date in December formats as "12" with MM and returns 11, while YEAR
	 * returns the four-digit year as an int.
	 */
	private static int getDatePart(Timestamp date, int part) throws Exception {
		if (part == MONTH) {
			// month is stored zero-based
			return new Integer(monthFormat.format(date)).intValue() - 1;
		} else if (part == YEAR) {
			return new Integer(yearFormat.format(date)).intValue();
		} else {
			throw new Exception("Invalid Date Part specified for getDatePart()!");
		}
	}

	/**
	 * Throws if either connection comes back null or already closed, so a pass never starts with
	 * only one usable connection.
	 */
	private static void connectToDb() throws Exception {

		selectConn = ResourceManager.getRawConnection();
		transactionalConn = ResourceManager.getRawCursorConnection();
		if (transactionalConn == null || transactionalConn.isClosed()
				|| selectConn == null || selectConn.isClosed()) {
			throw new Exception("Database connection is NULL!");
		}
		log("Connected to database.");
	}

	/**
	 * An order with no lines returns true without a commit, checkpoint write or count increment.
	 * Its id is therefore only passed in the checkpoint once a later order commits.
	 */
	private static boolean processOrderLines(OrderHeaderBlock order,
			OrderLineBlock[] orderLines) {

		if (orderLines == null || orderLines.length == 0) {
			return true;
		}
		try {
			for (int i = 0; i < orderLines.length; i++) {
				updateProductHistory(order, orderLines[i]);
			}
			// Commits before writing the PID file, so the saved checkpoint never points past
			// uncommitted history updates.
			transactionalConn.commit();
			setLastProcessedInfo(order.getUploadDate(), order.getOrderId());
			lastProcessedDateTime = order.getUploadDate();
			lastProcessedOrder = order.getOrderId();
			ordersProcessed++;
			return true;

		} catch (Exception e1) {
			e1.printStackTrace();
			log("Exception occured whilst processing Order Lines!", e1);
			// rollback
			try {
				// Undoes every line already applied for this order, so each order is applied whole
				// or not at all.
				transactionalConn.rollback();
			} catch (Exception e2) {
				log("Rollback Failed for Order: " + order.getOrderId(), e2);
			}
			return false;
		}
	}

	/**
	 * True only when the restart path exists and is a regular file, not a directory.
	 */
	private static boolean checkRestart() {

		File f = new File(restartFile);
		if (f != null && f.exists() && f.isFile()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the result of the delete, or false when the file is absent or the check throws.
	 */
	private static boolean deleteRestartFile() {

		try {
			File f = new File(restartFile);
			if (f != null && f.exists() && f.isFile()) {
				return f.delete();
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Loops without end, polling once a minute. startTask runs synchronously in this thread and
	 * the file is deleted afterwards, so one restart file triggers one pass. Interrupts during the
	 * sleep are ignored.
	 */
	@Override
	public void run() {

		while (true) {
			if (checkRestart()) {
				if (!runningNow) {
					startTask();
					deleteRestartFile();
				}
			}

			try {
				sleep(ONE_MINUTE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs one incremental pass from the saved checkpoint. The pass continues until every selected
	 * order is done, a stop is requested or an order fails.
	 */
	public void startTask() {

		runningNow = true;
		try {
			if (selectConn == null || selectConn.isClosed()
					|| transactionalConn == null
					|| transactionalConn.isClosed()) {
				connectToDb();
			}
			getLastProcessedInfo();
			Timestamp lastUpload = getLastProcessedDateTime();
			int lastOrderId = getLastProcessedOrder();

			// Per-pass totals for the final log entry.
			ordersProcessed = 0;
			int orderLinesProcessed = 0;

			log("Starting ProductHistoryProcessor using LastProcessedDate="
					+ lastUpload + ", LastProcessedOrder=" + lastOrderId);

			OrderHeaderBlock[] orders = getOrderHeadersToProcess(lastUpload,
					lastOrderId);
			log("Orders found = " + orders.length);
			OrderLineBlock[] orderLines = null;
			for (int i = 0; i < orders.length; i++) {
				// Returning here still runs the finally block, which closes both connections.
				if (stop) {
					log("Stopping thread! Received a command to stop this thread.");
					return;
				}
				orderLines = null;
				orderLines = getOrderLinesForOrder(orders[i]);
				// Stops at the first failing order so the checkpoint stays on the last committed
				// one, and the next pass retries from there.
				if (!processOrderLines(orders[i], orderLines)) {
					log("Stopping at Order: " + orders[i].getOrderId()
							+ " as its Order Lines could not be processed.");
					break;
				}
				// Counts lines only for orders that processOrderLines reported as done.
				orderLinesProcessed += orderLines.length;
				logProcessedOrders("OH_ORDER_ID="
						+ orders[i].getOrderId()
						+ ":OH_PROCESSED_DATE="
						+ orders[i]
								.getProcessedDate()
						+ ":OH_UPLOAD_DATE="
						+ orders[i].getUploadDate());
			}

			log("Finished ProductHistoryProcessor. TotalOrdersProcessed= "
					+ getOrdersProcessed() + ", TotalOrderLinesProcessed="
					+ orderLinesProcessed + ", LastProcessedDate="
					+ getLastProcessedDateTime() + ", LastProcessedOrder="
					+ getLastProcessedOrder());
		} catch (Exception e) {
			log("Exception occured whilst processing ProductHistoryProcessor!",
					e);
			e.printStackTrace();
			success = false;
		} finally {
			// Both connections are closed after every pass, so the next pass reconnects through
			// connectToDb.
			runningNow = false;
			try {
				if (transactionalConn != null) {
					transactionalConn.close();
				}
				if (selectConn != null) {
					selectConn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				log(
						"Exception occured whilst finalising ProductHistoryProcessor!",
						e);
			}
		}
	}

	/**
	 * Holds one ORDER_HEADER row. Its processed date picks the history month and year, while its
	 * upload date and order id form the checkpoint.
	 */
	static class OrderHeaderBlock {
		private int orderId;

		private String pillarId;

		private String customerId;

		private String stateId;

		private Timestamp processedDate;

		private String stage;

		private Timestamp uploadDate;

		public void setOrderId(int val) {
			orderId = val;
		}

		public void setPillarId(String val) {
			pillarId = val;
		}

		public void setCustomerId(String val) {
			customerId = val;
		}

		public void setStateId(String val) {
			stateId = val;
		}

		public void setProcessedDate(Timestamp val) {
			processedDate = val;
		}

		public void setStage(String val) {
			stage = val;
		}

		public void setUploadDate(Timestamp val) {
			uploadDate = val;
		}

		public int getOrderId() {
			return orderId;
		}

		public String getPillarId() {
			return pillarId;
		}

		public String getCustomerId() {
			return customerId;
		}

		public String getStateId() {
			return stateId;
		}

		public Timestamp getProcessedDate() {
			return processedDate;
		}

		public String getStage() {
			return stage;
		}

		public Timestamp getUploadDate() {
			return uploadDate;
		}

		/**
		 * Appears in the exception messages thrown by updateProductHistory.
		 */
		@Override
		public String toString() {
			return new StringBuilder().append("OrderId=").append(getOrderId())
					.append(":").append("PillarId=").append(getPillarId())
					.append(":").append("CustomerId=").append(getCustomerId())
					.append(":").append("StateId=").append(getStateId())
					.append(":").append("ProcessedDate=")
					.append(getProcessedDate()).append(":").append("Stage=")
					.append(getStage()).append(":").append("UploadDate=")
					.append(getUploadDate()).toString();
		}
	}

	/**
	 * Holds one ORDER_LINE row; reserveQty is the quantity passed to the insert or update call.
	 */
	static class OrderLineBlock {

		private String productId;

		private int reserveQty;

		private String status;

		public void setProductId(String val) {
			productId = val;
		}

		public void setReserveQty(int val) {
			reserveQty = val;
		}

		public void setStatus(String val) {
			status = val;
		}

		public String getProductId() {
			return productId;
		}

		public int getReserveQty() {
			return reserveQty;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Labels the reserve quantity as OrderQty in messages.
		 */
		@Override
		public String toString() {
			return new StringBuilder().append("ProductId=")
					.append(getProductId()).append(":").append("OrderQty=")
					.append(getReserveQty()).append(":").append("Status=")
					.append(getStatus()).toString();
		}
	}

}//end of class
