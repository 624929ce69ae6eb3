/*
 * Starts the data-load service as one long-lived thread. It prints the configuration and builds
 * four directory monitors, each polling its own input directory and handing files to one
 * processor. It initialises them, starts several other background processors and then sleeps in an
 * endless loop so the thread never finishes. The remaining methods register the order and product
 * archive tasks with the shared Scheduler. They turn a configured start time and frequency into a
 * Schedule.
 */
package com.quaronor.eai.dataload;

import com.quaronor.config.Config;
import com.quaronor.core.messaging.file.DirectoryMonitor;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.scheduler.Schedule;
import com.quaronor.util.scheduler.Scheduler;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

public class DataLoad extends Thread {
	
	/**
	 * Entry point of the program
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Construction does no work; the load begins only when start() runs startDataLoad on the
		// new thread.
		DataLoad dl = new DataLoad();
		dl.start();
	}

	public DataLoad() {
	}

	public void run() {
		startDataLoad();
	}

	public void startDataLoad() {
		
		System.out.println(DataLoadConfig.toStrings());

		// Each monitor is fully configured before init is called, so the directory, poll frequency
		// and processor are in place before polling begins.
		DirectoryMonitor refresh = createRefreshMonitor();
		DirectoryMonitor orderHist = createOrderHistoryMonitor();
		DirectoryMonitor fileDist = createFileDistributionMonitor();
		DirectoryMonitor dawaReport = createDawaReportMonitor();
		
		refresh.init();
		orderHist.init();
		fileDist.init();
		dawaReport.init();
		new WSPRFileDistributionProcessor().start();
		SuppSalesFileDistributionProcessor.getInstance().start();
		new com.quaronor.eai.dataload.ids.ProductBranchFileProcessor().start();
		CopyXDockStockFromSourceBranch.getInstance().start();
		UnapprovedOrderProcessor.getInstance().start();
		
		Log.info(this, "inside dataload startDataload()");
		
		// Keeps the thread alive after everything has started; an interrupt is swallowed and the
		// loop goes on sleeping.
		while (true) {
			try {
				sleep(50000);
			} catch (InterruptedException e) {
			}

		}
	}

	// Controls Scheduled Tasks
	private void scheduleOrdArc(OrderHistoryArchive ordArc) {

		// schedule to run from the configured start time at the configured frequency
		Schedule oaSchedule = new Schedule(getOrdArcStartTime(),
				getFrequency(Config.ORDER_ARCHIVE_FREQUENCY),
				"OrderHistoryArchive");
		// The Schedule starts at the parsed order-archive time and repeats at the configured
		// frequency. It is then handed to the process-wide Scheduler singleton, which runs the
		// archive task.
		oaSchedule.addTask(ordArc);
		Scheduler.getInstance().registerSchedule(oaSchedule);
	}

	private void scheduleProdArc(ProductHistoryArchive prodArc) {

		// schedule to run from the configured start time at the configured frequency
		Schedule paSchedule = new Schedule(getProdArcStartTime(),
				getFrequency(Config.PRODUCT_ARCHIVE_FREQUENCY),
				"ProductHistoryArchive");
		paSchedule.addTask(prodArc);
		Scheduler.getInstance().registerSchedule(paSchedule);
	}

	// Monitors
	private DirectoryMonitor createRefreshMonitor() {
		// Each factory method gives its monitor a distinct queue name, the directory from
		// DataLoadConfig, a poll frequency of 5000 and normal thread priority.
		DirectoryMonitor dm = new DirectoryMonitor("q1-refresh");
		dm.setDirectory(DataLoadConfig.REFRESH_INPUT_DIRECTORY);
		dm.setPollFrequency(5000);
		dm.setPriority(Thread.NORM_PRIORITY);
		dm.addMessageProcessor(new RefreshProcessor());
		return dm;
	}

	private DirectoryMonitor createOrderHistoryMonitor() {
		System.out.println("Putting file in "+DataLoadConfig.ORD_HIST_INPUT_DIRECTORY);
		DirectoryMonitor dm = new DirectoryMonitor("q3-order_history");
		dm.setDirectory(DataLoadConfig.ORD_HIST_INPUT_DIRECTORY);
		dm.setPollFrequency(5000);
		dm.setPriority(Thread.NORM_PRIORITY);
		dm.addMessageProcessor(new OrderHistoryProcessor());
		return dm;
	}

	private DirectoryMonitor createFileDistributionMonitor() {
		DirectoryMonitor dm = null;
		dm = new DirectoryMonitor(
				"q4-file_distribution");
		dm.setDirectory(DataLoadConfig.FILE_DIST_INPUT_DIRECTORY);
		dm.setPollFrequency(5000);
		dm.setPriority(Thread.NORM_PRIORITY);
		dm.addMessageProcessor(new FileDistributionProcessor());

		return dm;
	}
	
	private DirectoryMonitor createDawaReportMonitor() {
		Log.info(this, "Dawa Dataload initialized to look in " + DataLoadConfig.DAWA_REPORT_INPUT_DIRECTORY + " directory.");
		DirectoryMonitor dm = null;
		dm = new DirectoryMonitor(
				"q5-dawa report dataload");
		dm.setDirectory(DataLoadConfig.DAWA_REPORT_INPUT_DIRECTORY);
		dm.setPollFrequency(5000);
		dm.setPriority(Thread.NORM_PRIORITY);
		dm.addMessageProcessor(new DawaReportProcessor());

		return dm;
	}

	// Helper methods for Schedulers
	private Date getOrdArcStartTime() {
		Calendar start;
		try {
			Log.info(this, "creating order archive ");
			// this may throw a NumberFormatException
			start = getStartTime(Config.ORDER_ARCHIVE_START_TIME);
		} catch (NumberFormatException nfe) {
			Log.warn(this, "Invalid scheduled start time for order archive: "
							+ Config.ORDER_ARCHIVE_START_TIME);
			// A malformed start time falls back to the current moment, so the archive starts right
			// away instead of failing.
			start = Calendar.getInstance();
		}

		return start.getTime();
	}

	private Date getProdArcStartTime() {
		Calendar start;
		try {
			// may throw a NumberFormatException
			start = getStartTime(Config.PRODUCT_ARCHIVE_START_TIME);
		} catch (NumberFormatException nfe) {
			Log.warn(this, "Invalid scheduled start time for order archive: "
							+ Config.PRODUCT_ARCHIVE_START_TIME);
			// Same fallback as the order archive: a bad product-archive start time means start
			// now.
			start = Calendar.getInstance();
		}
		return start.getTime();
	}

	// yyyymmddhhmm
	// Any field given as x's keeps the current value.
	private Calendar getStartTime(String startTime)
			throws NumberFormatException {
		// Begins from the current time and moves forward only the fields given as digits. The
		// fields are applied from smallest to largest, so a carry from rolling minutes is later
		// overwritten by the hour roll. Example: at 14:45 with "xxxxxxxx0230", the minute roll
		// adds 45 minutes to 15:30. The hour roll then advances to 02:30 on the next day.
		Calendar start = Calendar.getInstance();
		String yearString = startTime.substring(0, 4);
		String monthString = startTime.substring(4, 6);
		String dayString = startTime.substring(6, 8);
		String hourString = startTime.substring(8, 10);
		// Minutes take the rest of the string after the first ten characters, so the value must be
		// exactly twelve characters long for the two-digit minute.
		String minString = startTime.substring(10);

		// default start time set to the current start time, but no seconds.
		start.set(Calendar.SECOND, 0);

		if (!minString.equalsIgnoreCase("xx")) {
			rollDate(start, Calendar.MINUTE, Integer.parseInt(minString));
		}
		if (!hourString.equalsIgnoreCase("xx")) {
			rollDate(start, Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
		}
		if (!dayString.equalsIgnoreCase("xx")) {
			rollDate(start, Calendar.DAY_OF_MONTH, Integer.parseInt(dayString));
		}
		if (!monthString.equalsIgnoreCase("xx")) {
			// remember that month are zero based
			rollDate(start, Calendar.MONTH, Integer.parseInt(monthString) - 1);
		}
		if (!yearString.equalsIgnoreCase("xxxx")) {
			// The year is set directly rather than rolled, so a past year yields a start in the
			// past.
			start.set(Calendar.YEAR, Integer.parseInt(yearString));
		}
		return start;
	}

	// Calendar needs to be rolled ahead to a particular field
	private void rollDate(Calendar cal, int field, int value) {
		// A value the Calendar field can never hold would make the forward loop run forever, so it
		// is rejected as a NumberFormatException. The caller's fallback then applies.
		if ( value < cal.getMinimum(field) || value > cal.getMaximum(field) )
			throw new NumberFormatException("Field value out of range: " + value);
		while (cal.get(field) != value) {
			// Adding one unit at a time carries into larger fields, so the result is the next time
			// at or after now when the field matches.
			cal.add(field, 1);
		}
	}

	//returning as int
	private int getFrequency(String freqString) {
		
		Log.info(this, "Scheduled frequency in Dataload is : " + freqString);
		
		// Calendar.DATE is the default when the configured frequency is not an integer; the
		// warning log calls this daily.
		int freq = Calendar.DATE;
		try {
			freq = Integer.parseInt(freqString);
			Log.info(this, "Scheduled frequency in Dataload after parsing is : " + freq);
		} catch (Exception ex) {
			Log.warn(this, "Invalid scheduled frequency for post conversion.  Using DAILY as default");
		}
		return freq;
	}
}
