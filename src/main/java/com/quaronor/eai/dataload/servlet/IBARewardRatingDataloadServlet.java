/*
 * Starts a DirectoryMonitor over the configured IBA reward rating input directory when the servlet
 * is initialised, and gives it an IBARewardRatingDataloadProcessor for the files it finds. The GET
 * and POST handlers do no work.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.IBARewardRatingDataloadProcessor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * IBARewardRatingDataloadServlet.java
 * This servlet starts up the Reconciliator with a directory monitor in
 * order to process files.  This loads the IBA Reward Rating files 
 */
public class IBARewardRatingDataloadServlet extends HttpServlet {

	private DirectoryMonitor directoryMonitor;
	
	private IBARewardRatingDataloadProcessor ibaRewardRatingProcessor;

	public IBARewardRatingDataloadServlet() {
		
	}
	
	public void init() throws ServletException {
		Log.info(this, "Starting IBARewardRatingDataloadServlet");

		// With no try block here, an unchecked exception from the monitor setup escapes init and
		// the servlet fails to start.
		startReconciliator();
	}
	
	public void restart()
	{
		
	}
	
	/**
	 * The directory, poll interval, priority and processor are all set before the monitor's init
	 * call.
	 */
	private void startReconciliator()
	{
		directoryMonitor = new DirectoryMonitor("q1-refresh-ibaRewardRatingProcessor");
		directoryMonitor.setDirectory(DataLoadConfig.IBA_REWARD_RATING_INPUT_DIRECTORY);
		// 60*1000 is 60,000, which read as milliseconds is a poll once a minute.
		directoryMonitor.setPollFrequency(60*1000);
		directoryMonitor.setPriority(5);
		directoryMonitor.addMessageProcessor(ibaRewardRatingProcessor = new IBARewardRatingDataloadProcessor());
		directoryMonitor.init();
	}
		
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			
    }
	
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
