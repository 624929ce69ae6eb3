package com.quaronor.eai.dataload.servlet;

import com.quaronor.common.services.OrderService;
import com.quaronor.config.Config;
import com.quaronor.eai.dataload.OrderHistoryArchive;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;
import com.quaronor.util.system.Log;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet itself is the scheduled task, so startTask runs on the instance that init
 * registered.
 */
public class CCCProcessedOrdersArchiverServlet extends HttpServlet implements Schedulable {

	/**
	 * Static, so a second init of this class replaces these for every instance.
	 */
	private static OrderHistoryArchive orderArc;
	private static OrderService orderService;
	
	public void init() throws ServletException {
		Log.info(this, "Starting CCCProcessedOrdersArchiverServlet");
		
		try {
            orderArc = new OrderHistoryArchive();
            orderService = new OrderService();
            Log.info(this, "CCCProcessedOrdersArchiverServlet starting with StartTime="+OrderHistoryArchive.getOrderArcStartTime()+" Frequency="+OrderHistoryArchive.getFrequency(Config.ORDER_ARCHIVE_FREQUENCY));
            // create new Schedule obj with StartTime computed and Frequency defined in Config
            Schedule orderSchedule = new Schedule(OrderHistoryArchive.getOrderArcStartTime(),
            		OrderHistoryArchive.getFrequency(Config.ORDER_ARCHIVE_FREQUENCY), 
    	          "CCCProcessedOrdersArchiverServlet");
            // add the task to be performed as part of Schedule
            orderSchedule.addTask(this);
            // finally register the archive schedule with the scheduler
            Scheduler.getInstance().registerSchedule(orderSchedule);
		}
		catch (Exception e) {
			Log.error(this, "Failed to initialise CCCProcessedOrdersArchiverServlet due to:", e);
			throw new ServletException(e);
		}
		
	}
	
	public void restart()
	{
		
	}
	
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			
    }
	
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
	
	
	/**
	 * This method is defined in Schedulable interface and 
     * is called by the scheduler at the defined scheduler occurrence
	 */
	public void startTask() {
		// Failures are logged here and do not reach the scheduler.
		try {
			// do the archiving
			orderService.archiveCCCProcessedOrders(CCCProcessedOrdersArchiverServlet.getArchiveDate()); 
		}
		catch (Exception e) {
			Log.error(this, "Failed to Archive CCC Processed Orders!", e);
	    }
	}
	
    /**
     * This method returns the archive date value, being currentDate-CCC_PROCESSED_ORDERS_ARCHIVE_DAYS
     * @return the archive date as a Timestamp
     * @throws Exception if the configured number of days is not a number
     */
    private static Timestamp getArchiveDate() throws Exception {
    	// first get the today's calendar object
        Calendar cal = Calendar.getInstance();
        // now set the date to the day of year minus CCC_PROCESSED_ORDERS_ARCHIVE_DAYS
        cal.add(Calendar.DAY_OF_YEAR, 
        		Integer.parseInt(Config.CCC_PROCESSED_ORDERS_ARCHIVE_DAYS) * -1);
        // return the Calendar date as a Timestamp object
        return new Timestamp(cal.getTime().getTime());
    }	
}
