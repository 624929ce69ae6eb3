package com.quaronor.eai.dataload;

import com.quaronor.common.services.OrderService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

/** 
* Scheduled task that archives orders through the OrderService.
*/
public class OrderHistoryArchive implements Schedulable
{

  /**
   * Stays null when OrderService construction throws; that failure is only logged.
   */
  OrderService service = null;
  
  public OrderHistoryArchive(){
    
    try{
      service = new OrderService();
    }
    catch(Exception e) {
      Log.error(OrderHistoryArchive.class, "Failed to instantiate OrderService instance!", e);
    }
  }
  /* (non-Javadoc)
   * @see com.quaronor.util.scheduler.Schedulable#startTask()
   */
  public void startTask() 
  {
    try
    {
      // Only MetException is absorbed here; any other exception reaches the scheduler.
      service.archiveOrders();
    }
    catch ( MetException e) {} // nothing to do...
  }

  /**
   * Validates the ORDER_ARCHIVE_START_TIME PROPERTY from the 
   * configuration.
   * @return The processed start time value, as a Date.
   */
  public static Date getOrderArcStartTime()
  {
	  Calendar start;
	  try {
		  // Only NumberFormatException falls back to the current time, and that includes
		  // out-of-range fields from rollDate.
		  start = getStartTime(Config.ORDER_ARCHIVE_START_TIME);
    } catch (NumberFormatException e) {
      Log.warn(OrderHistoryArchive.class,
               "Invalid scheduled start time for OrderHistoryArchive: " + Config.ORDER_ARCHIVE_START_TIME);
      // default - now
      start = Calendar.getInstance();
    }
    return start.getTime();
  }

  /**
   * YYYYMMDDHHMM, where any part may be given as x's to leave it unchanged
   * @param startTime
   * @return Calendar
  */
  public static Calendar getStartTime(String startTime) throws NumberFormatException
  {
    Calendar start = Calendar.getInstance();

    // Fixed positions: year 0-3, month 4-5, day 6-7, hour 8-9, minute from 10 on. With
    // "xxxxxxxx0230" only hour 02 and minute 30 are applied.
    String yearString = startTime.substring(0,4);
    String monthString = startTime.substring(4,6);
    String dayString = startTime.substring(6,8);
    String hourString = startTime.substring(8,10);
    String minString = startTime.substring(10);
    // the calculations below will automatically result in a time later than 
    // the current time (since it is based on current time).
    start.set(Calendar.SECOND, 0);

    // Fields roll from smallest to largest. A later roll adds whole hours, days or months, so it
    // never changes a field already set. Any carry from an earlier roll is overwritten.
    if ( !minString.equalsIgnoreCase("xx") ) 
    {
      rollDate(start, Calendar.MINUTE, Integer.parseInt(minString));
    }
    
    if ( !hourString.equalsIgnoreCase("xx") ) 
    {
      rollDate(start, Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
    }

    if ( !dayString.equalsIgnoreCase("xx") ) 
    {
      rollDate(start, Calendar.DATE, Integer.parseInt(dayString));
    }
    
    if ( !monthString.equalsIgnoreCase("xx") ) 
    {
      // Calendar months are zero based
      rollDate(start, Calendar.MONTH, Integer.parseInt(monthString) - 1);
    }
    
    if ( !yearString.equalsIgnoreCase("xxxx") )
    {
      // The year is set rather than rolled, so a past year gives a past time.
      start.set(Calendar.YEAR, Integer.parseInt(yearString));
    }

    return start;
  }

  /**
   * Rolls the current value of the given field to the first occurrence of the
   * given field value by adding to field the minimum number of times required.
   * So, advancing to the value 1 on days adds 1, not 1- the number of days in
   * the current month.
   * @param cal the calendar to advance
   * @param field the calendar field
   * @param value the value to advance to
   */
  private static void rollDate(Calendar cal, int field, int value) 
  {
    // getMinimum/getMaximum are the widest bounds over all months. Day 31 passes, and the loop
    // then walks forward to a month that has a 31st. Month "13" becomes 12 and is rejected.
    if ( value < cal.getMinimum(field) || value > cal.getMaximum(field) )
      throw new NumberFormatException("Field value out of range: " + value);
    while ( cal.get(field) != value ) cal.add(field, 1);
  }
  
  /**
   * Get the frequency in which OrderHistoryArchive should run.
   *
   * @param freqString Frequency in String 
   * @return frequency
   */
  public static int getFrequency(String freqString) 
  {
    Log.info(OrderHistoryArchive.class, "Scheduled frequency in OrderHistoryArchive is : " + freqString);

    // Returned whenever freqString does not parse, including null.
    int freq = 5;
    try {
    	freq = Integer.parseInt(freqString);
    	Log.info(OrderHistoryArchive.class, "Scheduled frequency in OrderHistoryArchive after parsing is : " +freq);
    }
    catch (Exception e) {
      Log.warn(OrderHistoryArchive.class,"Invalid scheduled frequency for post conversion.  Using DAILY as default");
    }
    return freq;
  }
}
