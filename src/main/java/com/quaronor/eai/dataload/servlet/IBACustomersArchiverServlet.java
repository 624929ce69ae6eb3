/*
 * Registers a recurring schedule whose task is an IBACustomersArchive when the container
 * initialises the servlet. The start time comes from the archive class, and the frequency comes
 * from Config.IBA_CUSTOMERS_ARCHIVE_FREQUENCY through its getFrequency helper.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.IBACustomersArchive;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IBACustomersArchiverServlet extends HttpServlet {

	private IBACustomersArchive ibaCustArc;
	
	public void init() throws ServletException {
		Log.info(this, "Starting IBACustomersArchiverServlet");
		
		// Any exception during construction, scheduling or registration is logged and wrapped in
		// ServletException, so the container sees initialisation fail. Because registration runs
		// last, an earlier failure leaves no schedule behind.
		try {
			ibaCustArc = new IBACustomersArchive();
			Log.info(this, "IBACustomersArchive starting with StartTime="+IBACustomersArchive.getCustArcStartTime()+" Frequency="+IBACustomersArchive.getFrequency(Config.IBA_CUSTOMERS_ARCHIVE_FREQUENCY));
	        // create archive schedule
			Schedule ibaCustSchedule = new Schedule(IBACustomersArchive.getCustArcStartTime(),IBACustomersArchive.getFrequency(Config.IBA_CUSTOMERS_ARCHIVE_FREQUENCY), "IBACustomersArchive");
	        
			// The archive object itself is the task added to the schedule.
			ibaCustSchedule.addTask(ibaCustArc);
			
			// finally register archive schedule with scheduler
			Scheduler.getInstance().registerSchedule(ibaCustSchedule);
			
		}
		catch (Exception e) {
			Log.error(this, "Failed to initialise IBACustomersArchiverServlet due to:", e);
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
}
