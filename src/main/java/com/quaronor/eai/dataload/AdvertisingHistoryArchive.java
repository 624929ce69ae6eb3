package com.quaronor.eai.dataload;

import com.quaronor.common.services.AdvertisingService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * Task responsible for archiving the Advertising History items
 * 
 */
public class AdvertisingHistoryArchive implements Schedulable
{
	/**
	 * Stays null if the constructor fails; every startTask then fails and is only logged.
	 */
	private AdvertisingService service;

	public AdvertisingHistoryArchive()
	{
		try 
		{
			service = new AdvertisingService();
		} 
		catch (MetException e) 
		{
			Log.error(this, "Failed to instantiate AdvertisingHistoryArchive process due to:", e);
		}
	}


	/**
	 * Called by the scheduler. All exceptions are logged and swallowed so one failed run does not
	 * stop later runs.
	 */
	public void startTask()
	{
		try
		{
			service.archiveAdverts();
		}
		catch (Exception e)
		{
			Log.error(this, "Failed to archive advertisments", e); 
		}
	}

	/**
	 * Returns the start time for Advertisement History Archiving job.
	 * @return
	 */
	public static Date getAdsArcStartTime() {

		Calendar start;
		try
		{
			start = getStartTime(com.quaronor.config.Config.ADVERTISING_ARCHIVE_START_TIME);
		}
		catch(NumberFormatException e)
		{
			// An unparseable configured time schedules the job to start now.
			Log.warn(AdvertisingHistoryArchive.class, "Invalid scheduled start time for AdvertisingHistoryArchive: "+ Config.ADVERTISING_ARCHIVE_START_TIME);
			//schedules now
			start= Calendar.getInstance();
		}
		return start.getTime();
	}

	/**
	 * Returns the start time as a Calendar Object
	 * @param startTime The start time as a String, which has a set format
	 * @return The start time as a Calandar Object
	 * @throws NumberFormatException If the format of the start time is incorrect.
	 */
	public static Calendar getStartTime(String startTime) throws NumberFormatException
	{

		Calendar start= Calendar.getInstance();
		// Expects at least 12 characters, YYYYMMDDHHMM, where each part is digits or x's meaning
		// "keep the current value". Shorter input throws StringIndexOutOfBoundsException, which
		// getAdsArcStartTime does not catch. Example: "xxxxxxxx0230" gives the next 02:30 from
		// now.
		String yearString= startTime.substring(0, 4);		
		String monthString=startTime.substring(4, 6);
		String dayString=startTime.substring(6, 8);
		String hourString=startTime.substring(8, 10);
		String minString= startTime.substring(10);

		//reset the seconds to have the start on the specified minute.
		start.set(Calendar.SECOND, 0);

		//roll up to a date where the fields are equal to the specified ones, unless an 'x' was 
		//specified, then accept the current value 
		if(!minString.equalsIgnoreCase("xx"))
		{
			// Order matters: minute, then hour, day and month, so each larger roll carries the
			// smaller fields along and the result is not earlier than now.
			rollDate(start, Calendar.MINUTE, Integer.parseInt(minString));
		}

		if(!hourString.equalsIgnoreCase("xx"))
		{
			rollDate(start, Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
		}

		if(!dayString.equalsIgnoreCase("xx"))
		{
			rollDate(start, Calendar.DATE, Integer.parseInt(dayString));
		}

		if(!monthString.equalsIgnoreCase("xx"))
		{
			//month is 0 indexed
			rollDate(start, Calendar.MONTH, (Integer.parseInt(monthString)-1));
		}

		if(!yearString.equalsIgnoreCase("xxxx"))
		{
			// The year is set outright rather than rolled, so a past year gives a start time in
			// the past.
			start.set(Calendar.YEAR, Integer.parseInt(yearString));
		}

		return start;
	}


	/**
	 * Method is responsible for rolling the dates to a value that is correct
	 * @param cal
	 * @param field
	 */
	private static void rollDate(Calendar cal, int field, int value)
	{
		// Checks only the calendar's absolute limits, so day 31 passes for any month and the loop
		// keeps adding until it reaches a month that has one.
		if ( value < cal.getMinimum(field) || value > cal.getMaximum(field) )
			throw new NumberFormatException("Field value out of range: " + value);
		// add carries into larger fields: minute 59 plus 1 becomes minute 0 of the next hour, so
		// the loop always reaches the target.
		while(cal.get(field)!=value)
		{
			cal.add(field, 1);
		}
	}

	/**
	 * Returns the frequency value as an integer
	 * @param freqString the frequency as a String
	 * @return frequency the frequency as an integer
	 */
	public static int getFrequency(String freqString)
	{
		Log.info(AdvertisingHistoryArchive.class, "Scheduled frequency in AdvertisingHistoryArchive is : "+freqString);
		// default frequency used when the value cannot be parsed
		int freq=5;
		// A null or non-numeric string falls through to the default of 5.
		try
		{
			freq=Integer.parseInt(freqString);
			Log.info(AdvertisingHistoryArchive.class, "Scheduled frequency in AdvertisingHistoryArchive after parsing is : "+freq);
		}
		catch(Exception e)
		{
			Log.warn(AdvertisingHistoryArchive.class, "Invalid scheduled frequency for post conversion.  Using DAILY as default");  		
		}
		return freq;
	}
}
