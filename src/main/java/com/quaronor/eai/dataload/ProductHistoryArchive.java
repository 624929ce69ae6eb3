package com.quaronor.eai.dataload;

import com.quaronor.common.services.ProductHistoryService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * The archive history of the product.
 * 
 */
public class ProductHistoryArchive implements Schedulable {
	
	private ProductHistoryService service;

	/**
	 * Constructor, set up the service.
	 */
	public ProductHistoryArchive() {
		try {
			service = new ProductHistoryService();
		} catch (Exception e) {
			// On failure service stays null.
			Log.error(this, "Failed to instantiate ProductHistoryArchive process due to:", e);
		}
	}
	
	/**
	 * Process product history archive
	 */
	public void startTask() {
		// Only MetException is swallowed.
		try {
			service.archiveProductHistory();
		} catch (MetException me) {
			// ignored, do nothing and return
		}
	}
	
	/**
	 * Get the product history archive start time
	 */
	public static Date getProdArcStartTime() {
		Calendar startTime;
		try {
			startTime = getStartTime(Config.PRODUCT_ARCHIVE_START_TIME);
		} catch (NumberFormatException nfe) {
			Log.warn(ProductHistoryArchive.class, "Invalid scheduled start time for ProductHistoryArchive: " + Config.PRODUCT_ARCHIVE_START_TIME);
			startTime = Calendar.getInstance();
		}
		return startTime.getTime();
	}
	
	/**
	 * get the scheduled start time from a yyyyMMddHHmm string;
	 * any field given as x's is left as it is now
	 */
	public static Calendar getStartTime(String timeString) throws NumberFormatException {
		Calendar cal = Calendar.getInstance();
		// A string shorter than ten characters throws StringIndexOutOfBoundsException, which the
		// caller does not catch.
		String year = timeString.substring(0, 4);
		String month = timeString.substring(4, 6);
		String date = timeString.substring(6, 8);
		String hour = timeString.substring(8, 10);
		String min = timeString.substring(10);
		cal.set(Calendar.SECOND, 0);
		if ( !min.equalsIgnoreCase("xx") ) {
			// Lower fields are rolled first so their carries land before the higher fields are
			// fixed.
			rollDate(cal, Calendar.MINUTE, Integer.parseInt(min));
		}
		if ( !hour.equalsIgnoreCase("xx") ) {
			rollDate(cal, Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		}
		if ( !date.equalsIgnoreCase("xx") ) {
			rollDate(cal, Calendar.DAY_OF_MONTH, Integer.parseInt(date));
		}
		if ( !month.equalsIgnoreCase("xx") ) {
			// Calendar months are zero-based, so "03" becomes 2.
			rollDate(cal, Calendar.MONTH, Integer.parseInt(month) - 1);
		}
		if ( !year.equalsIgnoreCase("xxxx") ) {
			// The year is set directly, not rolled, so the result can lie in the past.
			cal.set(Calendar.YEAR, Integer.parseInt(year));
		}
		return cal;
	}
	
	/**
	 * move the calendar forward by the unit until the field reaches the value
	 * 
	 * @param cal the calendar to adjust
	 * @param unit the field of date
	 * @param value the target value of the field
	 */
	private static void rollDate(Calendar cal, int unit, int value) {
		if ( value < cal.getMinimum(unit) || value > cal.getMaximum(unit) )
			throw new NumberFormatException("Field value out of range: " + value);
		// Each step carries into higher fields, so time only moves forward: at 14:50, minute 30
		// gives 15:30, then hour 09 gives 09:30 the next day. The range check above keeps this
		// loop finite.
		while ( cal.get(unit) != value ) {
			cal.add(unit, 1);
		}
	}
	
	/**
	 * get schedule frequency.
	 * 
	 * @return frequency
	 */
	public static int getFrequency(String freq) {
		Log.info(ProductHistoryArchive.class, "Scheduled frequency in ProductHistoryArchive is : " + freq);
		// for everyday
		int frequency = 5;
		// Any parse failure, including null, keeps the default.
		try {
			frequency = Integer.parseInt(freq);
			Log.info(ProductHistoryArchive.class, "Scheduled frequency in ProductHistoryArchive after parsing is : " + frequency);
		} catch (Exception e) {
			Log.warn(ProductHistoryArchive.class, "Invalid scheduled frequency for post conversion.  Using DAILY as default");
		} 
		return frequency;
	}

}
