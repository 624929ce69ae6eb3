/*
 * Watches the order history input directory and passes the files found there to an
 * OrderHistoryProcessor, starting when the container initialises the servlet. The monitor and
 * processor are built and wired once in startReconciliator. doGet writes nothing, so GET and POST
 * requests get an empty response.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.OrderHistoryProcessor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * <p><strong>Class</strong>			: OrderHistoryProcessorServlet</p>
 * <p><strong>Description</strong>	: Starts the directory monitor for order history files</p>
 */
public class OrderHistoryProcessorServlet extends HttpServlet
{
	    /** The directory monitor */
    	private DirectoryMonitor directoryMonitor;

    	/** The order history processor */
    	private OrderHistoryProcessor orderHistoryProcessor;

    	/**
    	 *  Do Init
    	 */
    	public void init() throws ServletException
    	{
    		Log.info(this, "Starting OrderHistoryProcessorServlet");
    		// Nothing in the monitor setup is wrapped in a try block, so any exception it raises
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
	        // Configured like the refresh monitor in ReconciliatorServlet, with the same poll
	        // frequency and priority, but under its own name and the
	        // DataLoadConfig.ORD_HIST_INPUT_DIRECTORY folder.
	        directoryMonitor = new DirectoryMonitor( "q1-refresh-orderhistory" );
	        directoryMonitor.setDirectory( DataLoadConfig.ORD_HIST_INPUT_DIRECTORY );
	        directoryMonitor.setPollFrequency( 5000 );
	        directoryMonitor.setPriority( 5 );
	        // The assignment inside the call also keeps the processor in a field.
	        directoryMonitor.addMessageProcessor(orderHistoryProcessor=new OrderHistoryProcessor() );
	        // Called after every setter and the processor registration, so the monitor is fully
	        // configured first.
	        directoryMonitor.init();
       }//startReconciliator




	/**
	 *  Do Get
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
	}//doGet


	/**
	 *  Do Post
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		doGet(req, resp);
	}
}
