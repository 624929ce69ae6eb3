/*
 * Starts a DirectoryMonitor over the configured file distribution input directory when the servlet
 * is initialised, and passes the files it picks up to a FileDistributionProcessor. The HTTP
 * methods do nothing.
 */
package com.quaronor.eai.dataload.servlet;

import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.FileDistributionProcessor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * FileDistributionServlet.java
 * This servlet starts up a directory monitor in
 * order to distribute files.
 */
public class FileDistributionServlet extends HttpServlet {

	private DirectoryMonitor directoryMonitor;
	
	private FileDistributionProcessor fileDistributor;

	public FileDistributionServlet() {
		
	}
	
	public void init() throws ServletException {
		Log.info(this, "Starting FileDistributionServlet");

		startFileDistributor();
	}
	
	public void restart()
	{
		
	}
	
	/**
	 * All settings and the processor are applied before init is called on the monitor; the
	 * processor instance is also kept in a field.
	 */
	private void startFileDistributor()
	{
		directoryMonitor = new DirectoryMonitor("q4-file_distribution");
		directoryMonitor.setDirectory(DataLoadConfig.FILE_DIST_INPUT_DIRECTORY);
		// 5000, read as milliseconds, gives a poll every five seconds.
		directoryMonitor.setPollFrequency(5000);
		directoryMonitor.setPriority(5);
		directoryMonitor.addMessageProcessor(fileDistributor = new FileDistributionProcessor());
		directoryMonitor.init();
	}
		
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			
    }
	
	/**
	 * POST is delegated to doGet, which writes nothing, so both kinds of request are handled the
	 * same way.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
