/*
 * Registers a recurring cross-dock copy job at servlet start-up. init creates one
 * CopyXDockFromSourceBranch task and gives it a Schedule timed by that class's static start-time
 * getter and its frequency lookup for Config.XDOCK_COPY_FREQUENCY. It then registers the schedule
 * with the shared Scheduler. GET and POST return an empty response.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.config.Config;
import com.quaronor.eai.dataload.CopyXDockFromSourceBranch;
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
 * Class			: XDockUpdatedServlet<br>
 * Description		: Will initiate the cross dock update copy process<br>
 */
public class XDockUpdatedServlet extends HttpServlet
{
	private CopyXDockFromSourceBranch copyXDock;

	public void init() throws ServletException
	{
		Log.info(this, "Starting XDockUpdatedServlet");
		try{
			copyXDock = new CopyXDockFromSourceBranch();

			// The start time and frequency are fetched here for the log and again for the Schedule
			// below.
			Log.info(this, "CopyXDockFromSourceBranch starting with StartTime="+CopyXDockFromSourceBranch.getCopyXDockStartTime()+" Frequency="+CopyXDockFromSourceBranch.getFrequency(Config.XDOCK_COPY_FREQUENCY));
			Schedule xDockSchedule = new Schedule(CopyXDockFromSourceBranch.getCopyXDockStartTime(), CopyXDockFromSourceBranch.getFrequency(Config.XDOCK_COPY_FREQUENCY), "CopyXDockFromSourceBranch");
			xDockSchedule.addTask(copyXDock);

			// Registered only after the task has been added to the schedule.
			Scheduler.getInstance().registerSchedule(xDockSchedule);

		}catch(Exception e){
			Log.error(this, "Failed to initialise XDockUpdatedServlet due to:", e);
			// The failure is logged with its cause, then rethrown so the container sees init fail.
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
