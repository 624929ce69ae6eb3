/*
 * Starts a DirectoryMonitor when the servlet is initialised; it watches the configured DAWA
 * product history input directory and hands the files it finds to a DawaProductHistoryProcessor.
 * GET and POST do no work.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.DawaProductHistoryProcessor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DawaProductHistoryProcessorServlet.java
 * This servlet starts up the Reconciliator with a directory monitor in
 * order to process files.  This deals with DAWA product history files.
 */
public class DawaProductHistoryProcessorServlet extends HttpServlet {

	private DirectoryMonitor directoryMonitor;
	
	private DawaProductHistoryProcessor dawaProductHistoryProcessor;

	public DawaProductHistoryProcessorServlet() {
		
	}
	
	public void init() throws ServletException {
		Log.info(this, "Starting DawaProductHistoryProcessorServlet");

		// There is no exception handling here, so an unchecked exception from the monitor setup
		// leaves init and fails servlet startup.
		startReconciliator();
	}
	
	public void restart()
	{
		
	}
	
	/**
	 * The monitor is configured fully, with directory, poll frequency, priority and processor, and
	 * only then is init called on it.
	 */
	private void startReconciliator()
	{
		directoryMonitor = new DirectoryMonitor("q1-refresh-dawaproducthistory");
		directoryMonitor.setDirectory(DataLoadConfig.DAWA_PROD_HIST_INPUT_DIRECTORY);
		// 24*60*60*1000 is 86,400,000, which read as milliseconds is one day between polls.
		directoryMonitor.setPollFrequency(24*60*60*1000);
		directoryMonitor.setPriority(5);
		directoryMonitor.addMessageProcessor(dawaProductHistoryProcessor = new DawaProductHistoryProcessor());
		directoryMonitor.init();
	}
		
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			
    }
	
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
