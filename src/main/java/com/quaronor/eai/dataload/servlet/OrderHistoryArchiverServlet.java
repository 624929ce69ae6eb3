/*
 * Registers a recurring order history archive job when the container initialises the servlet. init
 * creates one OrderHistoryArchive task and puts it in a Schedule whose start time and frequency
 * come from static getters on that class. It then hands the schedule to the shared Scheduler.
 * Requests get an empty response.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.OrderHistoryArchive;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Class			: OrderHistoryArchiverServlet<br>
 * Description		: Registers the scheduled order history archive task<br>
 */
public class OrderHistoryArchiverServlet extends HttpServlet
{
	/**
	 * The single task instance added to the schedule; nothing else here reads it again.
	 */
	private OrderHistoryArchive orderArc;

	public void init() throws ServletException
	{
		Log.info(this, "Starting OrderHistoryArchiverServlet");
		try{
			orderArc = new OrderHistoryArchive();

			Log.info(this, "OrderHistoryArchive starting with StartTime="+OrderHistoryArchive.getOrderArcStartTime()+" Frequency="+OrderHistoryArchive.getFrequency(Config.ORDER_ARCHIVE_FREQUENCY));
			Schedule paSchedule = new Schedule(OrderHistoryArchive.getOrderArcStartTime(), OrderHistoryArchive.getFrequency(Config.ORDER_ARCHIVE_FREQUENCY), "OrderHistoryArchive");
			paSchedule.addTask(orderArc);

			// Registration is the last step, so a failure while building the schedule leaves
			// nothing registered.
			Scheduler.getInstance().registerSchedule(paSchedule);

		}catch(Exception e){
			Log.error(this, "Failed to initialise OrderHistoryArchiverServlet due to:", e);
			// Wrapping the failure in a ServletException makes the container treat initialisation
			// as failed.
			throw new ServletException(e);
		}
	}//init

	public void restart()
	{
	}


	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
	}//doGet


	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		// POST falls through to the empty doGet, so it also writes nothing.
		doGet(req, resp);
	}//doPost
}
