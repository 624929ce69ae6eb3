/*
 * Runs as a background thread that repeatedly asks SupplierRepOrderService to process unapproved
 * turn-in orders older than a configured number of hours. It then sleeps a configured number of
 * minutes. Both settings are read from Config when the single instance is built.
 * approveUnapprovedOrders can also be called directly, and it is synchronized so those calls never
 * overlap with the thread's own.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.services.SupplierRepOrderService;
import com.quaronor.config.Config;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

public class UnapprovedOrderProcessor extends Thread {
	
	private static UnapprovedOrderProcessor unapprovedOrderProcessor;
	private static int timeDelayUnapprovedOrder;
	private static int processorSleepTime;
	
	private UnapprovedOrderProcessor() {
		// These are static fields set by the constructor, so until getInstance has run the delay
		// is 0 and the cutoff is the current time.
		this.timeDelayUnapprovedOrder = Integer.parseInt(Config.UNAPPROVED_ORDER_WAIT_TIME);
		// Converts minutes to milliseconds, e.g. 15 gives 15 × 60 × 1000 = 900,000.
		this.processorSleepTime = Integer.parseInt(Config.UNAPPROVED_ORDER_PROCESSOR_SLEEP_TIME) * 60 * 1000;
	}
	
	public static UnapprovedOrderProcessor getInstance(){
		if(unapprovedOrderProcessor != null) {
			return unapprovedOrderProcessor;
		}
		unapprovedOrderProcessor = new UnapprovedOrderProcessor();
		return unapprovedOrderProcessor;		
	}	
	
	/**
	 * Failures in approval or in sleeping are logged and the loop continues, so the thread never
	 * ends on its own.
	 */
	public void run(){
		while(true) {		
			
			try {
				Log.info(this, "running order approval processor...");
				approveUnapprovedOrders();				 				
			} catch (Exception e){
				e.printStackTrace();
				Log.error(UnapprovedOrderProcessor.class, "Exception occured whilst approving Orders!", e);
			} 
			
			
			try {			
				Thread.sleep(processorSleepTime);
			}catch (Exception e) {
				Log.error(UnapprovedOrderProcessor.class, "Exception occured whilst sleeping!", e);
			}
			
		}
	}
	
	/**
	 * Subtracts the configured hours from now, e.g. a delay of 24 at 10:00 gives 10:00 on the
	 * previous day.
	 */
	private static Date getOrderFilterDate() throws Exception {	
		Calendar cal = Calendar.getInstance();								
				
		//go back by the configured delay, in hours
		cal.add(Calendar.HOUR, timeDelayUnapprovedOrder * -1);		
				
		return cal.getTime();
	}
	
	/**
	 * Builds a new service for each run and passes it the cutoff from getOrderFilterDate.
	 */
	public static synchronized void approveUnapprovedOrders() throws Exception {
		Log.info(UnapprovedOrderProcessor.class, "In approveUnapprovedOrders().....");
		Date unapprovedOrderFilterDate = getOrderFilterDate();		
		SupplierRepOrderService service = new SupplierRepOrderService();
		service.ProcessUnapprovedTurnInOrders(unapprovedOrderFilterDate);				
		Log.info(UnapprovedOrderProcessor.class, "Finished order approval processor...");		
	}

}
