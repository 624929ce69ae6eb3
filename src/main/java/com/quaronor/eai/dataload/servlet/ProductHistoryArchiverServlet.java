/*
 * Registers a recurring product history archive job at servlet initialisation. One
 * ProductHistoryArchive task goes into a Schedule whose start time and frequency come from that
 * class's static getters, with the frequency keyed by Config.PRODUCT_ARCHIVE_FREQUENCY. The
 * schedule is then handed to the shared Scheduler. The request handlers write nothing.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.ProductHistoryArchive;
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
 * Class			: ProductHistoryArchiverServlet<br>
 * Description		: Registers the scheduled product history archive task<br>
 */
public class ProductHistoryArchiverServlet extends HttpServlet
{
	/**
	 * The task instance attached to the schedule; nothing else here reads it.
	 */
	private ProductHistoryArchive prodArc;

	public void init() throws ServletException
	{
		Log.info(this, "Starting ProductHistoryArchiverServlet");
		try{
			prodArc = new ProductHistoryArchive();

			// The same getters are called twice, once for this log line and once for the Schedule
			// below.
			Log.info(this, "ProductHistoryArchive starting with StartTime="+ProductHistoryArchive.getProdArcStartTime()+" Frequency="+ProductHistoryArchive.getFrequency(Config.PRODUCT_ARCHIVE_FREQUENCY));
			Schedule paSchedule = new Schedule(ProductHistoryArchive.getProdArcStartTime(), ProductHistoryArchive.getFrequency(Config.PRODUCT_ARCHIVE_FREQUENCY), "ProductHistoryArchive");
			paSchedule.addTask(prodArc);

			Scheduler.getInstance().registerSchedule(paSchedule);

		}catch(Exception e){
			Log.error(this, "Failed to initialise ProductHistoryArchiverServlet due to:", e);
			// The failure is logged, then wrapped in a ServletException so the container sees init
			// fail.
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
		doGet(req, resp);
	}//doPost
}
