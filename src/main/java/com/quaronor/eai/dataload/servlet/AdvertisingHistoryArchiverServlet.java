/*
 * Sets up a recurring schedule that runs an AdvertisingHistoryArchive task when the servlet
 * container initialises this servlet; the HTTP methods do no work. init builds the archive and
 * takes a start time and a frequency from static helpers of the archive class. It wraps them in a
 * Schedule and registers that with the shared Scheduler.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.AdvertisingHistoryArchive;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AdvertisingHistoryArchiverServlet extends HttpServlet {

	private AdvertisingHistoryArchive adsArc;
	
	public void init() throws ServletException {
		Log.info(this, "Starting AdvertisingHistoryArchiverServlet");
		
		// Any failure while building or registering the schedule is logged and rethrown as
		// ServletException, so the container treats initialisation as failed. Registration is the
		// last step, so an earlier failure leaves no schedule registered.
		try {
			adsArc = new AdvertisingHistoryArchive();
			Log.info(this, "AdvertisingHistoryArchive starting with StartTime="+AdvertisingHistoryArchive.getAdsArcStartTime()+" Frequency="+AdvertisingHistoryArchive.getFrequency(Config.ADVERTISING_ARCHIVE_FREQUENCY));
	        // create archive schedule
			Schedule aaSchedule = new Schedule(AdvertisingHistoryArchive.getAdsArcStartTime(),AdvertisingHistoryArchive.getFrequency(Config.ADVERTISING_ARCHIVE_FREQUENCY), "AdvertisingHistoryArchive");
	        
			aaSchedule.addTask(adsArc);
			
			// finally register archive schedule with scheduler
			Scheduler.getInstance().registerSchedule(aaSchedule);
			
		}
		catch (Exception e) {
			Log.error(this, "Failed to initialise AdvertisingHistoryArchiverServlet due to:", e);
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
