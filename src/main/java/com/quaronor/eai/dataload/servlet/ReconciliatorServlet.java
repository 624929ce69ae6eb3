/*
 * Watches the refresh input directory, feeds files arriving there to a RefreshProcessor, and
 * serves an HTML page with the monitor's live status. init configures a DirectoryMonitor with a
 * name, the directory from DataLoadConfig, a poll frequency and a priority. It then attaches the
 * processor and initialises the monitor. doGet reads its state from that same monitor instance on
 * each request.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.RefreshProcessor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Class			: ReconciliatorServlet<br>
 * Description		: Will initiate the reconciliation HOT Folder to monitor<br>
 */
public class ReconciliatorServlet extends HttpServlet
{
    /** The directory monitor */
	private DirectoryMonitor directoryMonitor;

	/** The refresh processor */
	private RefreshProcessor refreshProcessor;

	/**
	 *  Do Init
	 */
	public void init() throws ServletException
	{
		Log.info(this, "Starting ReconciliatorServlet");
		// Nothing in startReconciliator is wrapped in a try block, so any exception it raises
		// leaves init unchanged.
		startReconciliator();
	}

	/**
	 *  Do Restart
	 */
	public void restart()
	{
	}


    // start the reconciliator monitor
	/**
	 *  Start Reconciliator
	 */
	private void startReconciliator()
	{
        // Uses the same poll frequency and priority as the order history monitor, but its own name
        // and the REFRESH_INPUT_DIRECTORY folder.
        directoryMonitor = new DirectoryMonitor( "q1-refresh" );
        directoryMonitor.setDirectory( DataLoadConfig.REFRESH_INPUT_DIRECTORY );
        directoryMonitor.setPollFrequency( 5000 );
        directoryMonitor.setPriority( 5 );
        // The assignment inside the call keeps the processor in a field as well as registering it
        // with the monitor.
        directoryMonitor.addMessageProcessor(refreshProcessor=new RefreshProcessor() );
        // Called only after the directory, poll frequency, priority and processor are set.
        directoryMonitor.init();
	}


	/**
	 *  Do Get: shows the directory monitor status
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
       // Builds the status page for the monitor created in startReconciliator, so it relies on
       // init having assigned directoryMonitor.
       PrintWriter out = resp.getWriter();
       out.println("<html>");
       out.println("<link rel='stylesheet' href='media/styles/pepstyle.css' type='text/css'>");
       out.println("<body bgcolor='white'>");
       out.println("<table border='1' cellspacing='0' cellpadding='5'>");
       out.println("<tr><th bgcolor='#B4CCEB' colspan='2' class='heading3bb'>RECONCILIATOR - DIRECTORY MONITOR</th></tr>");
       out.println("<tr><td bgcolor='white' class='text10b'>Name</td><td bgcolor='white' class='text10b'>Value</td></tr>");
       // activeCount is called on the class rather than on this monitor, so its value is not taken
       // from this instance.
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Active Count</td><td bgcolor='#D2E5FC' class='text10b'>"+DirectoryMonitor.activeCount()+"</td></tr>");
       // These rows read the name, the priority and the halted, interrupted, alive and running
       // flags of this servlet's own monitor at request time.
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Name</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.getName()+"</td></tr>");
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Priority</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.getPriority()+"</td></tr>");
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Is Halted</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.isHalted()+"</td></tr>");
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Is Interrupted?</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.isInterrupted()+"</td></tr>");
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Is Alive</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.isAlive()+"</td></tr>");
       out.println("<tr><td bgcolor='#D2E5FC' class='text10b'>Is Running</td><td bgcolor='#D2E5FC' class='text10b'>"+directoryMonitor.isRunning()+"</td></tr>");
       out.println("<tr><th bgcolor='#B4CCEB' colspan='2' class='heading3bb'>RECONCILIATOR - REFRESH PROCESSOR</th></tr>");
       // The processor exposes nothing here; only a fixed note is printed for it.
       out.println("<tr><td bgcolor='#D2E5FC' colspan='2' class='text10b'>No diagnostics are available for this process. Please refer to log files</td></tr>");
       out.println("</table></body></html>");
       out.flush();
	}


	/**
	 *  Do Post
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		// POST renders the same status page as GET.
		doGet(req, resp);
	}
}
