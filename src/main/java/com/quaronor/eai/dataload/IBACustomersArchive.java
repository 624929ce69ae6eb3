package com.quaronor.eai.dataload;

import com.quaronor.common.services.IBACustomerService;
import com.quaronor.config.Config;
import com.quaronor.util.scheduler.Schedulable;
import com.quaronor.util.system.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * Scheduled task that archives inactive IBA customers through IBACustomerService, with helpers
 * that turn the configured start time and frequency into scheduler values.
 */
public class IBACustomersArchive implements Schedulable {
	
	private IBACustomerService service = new IBACustomerService();
	/**
	 * @see com.quaronor.util.scheduler.Schedulable#startTask()
	 */
	public void startTask() {
		// Any exception from the archive run is logged here and does not escape startTask.
		try {
			Log.info(this, "IBACustomersArchive startTask");
			service.archiveCustomers();
		} catch (Exception exp) {
			Log.error(this, "Failed to archive inactive IBA Customers", exp);
		}		
	}

	/**
	 * Get the start date/time for the customer archive, taken from
	 * Config.IBA_CUSTOMERS_ARCHIVE_START_TIME.  The syntax must be
	 * the same as that for scheduled component.  
	 * <pre>CCYYMMDDHHMI</pre>
	 * where <b>MI</b> is minutes, the <b>xx</b> char may be used any of the fields if 
	 * a wildcard is desired.  For example <code>20031020xxxx</code> means 
	 * Oct 20 2003 24 hours a day. 
	 * @return the start time, or the current time if the configured value is invalid
	 */
	public static Date getCustArcStartTime() {
		Calendar start;
		try {
			// Only NumberFormatException is caught, which covers bad digits and out-of-range
			// fields. A value shorter than ten characters throws StringIndexOutOfBoundsException,
			// which reaches the caller.
			start = getStartTime(Config.IBA_CUSTOMERS_ARCHIVE_START_TIME);

		} catch (NumberFormatException npe) {
		
			Log.warn(IBACustomersArchive.class,"Invalid scheduled start time for IBACustomersArchive: "+Config.IBA_CUSTOMERS_ARCHIVE_START_TIME);
			// An invalid setting falls back to the current time instead of failing.
			start = Calendar.getInstance();
		}
		
		return start.getTime();

	}
    
    /**
     * Get the start date/time for the component.  This is a 
     * <pre>CCYYMMDDHHMI</pre>
     * where <b>MI</b> is minutes, the <b>xx</b> char may be used any of the fields if 
     * a wildcard is desired.  For example <code>20031020xxxx</code> means 
     * Oct 20 2003 24 hours a day. 
     */
    public static Calendar getStartTime(String startTime) throws NumberFormatException {
        // Fields given as wildcards keep the current time's values. Milliseconds are not cleared.
        Calendar start = Calendar.getInstance();
        
        String yearString = startTime.substring(0,4);
        String monthString = startTime.substring(4,6);
        String dayString = startTime.substring(6,8);
        String hourString = startTime.substring(8,10);
        // Everything after the hour is taken as minutes, not just two characters.
        String minString = startTime.substring(10);
        
        // zero seconds...
        start.set(Calendar.SECOND, 0);
        
        // Fields are rolled smallest first, so a carry from one field is made before the next
        // larger field is rolled. For example, "xxxxxxxx0300" gives the next 03:00 at or after the
        // current minute.
        if ( !minString.equalsIgnoreCase("xx") ) {
            rollDate(start, Calendar.MINUTE, Integer.parseInt(minString));
        }
        if ( !hourString.equalsIgnoreCase("xx") ) {
            rollDate(start, Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
        }
        if ( !dayString.equalsIgnoreCase("xx") ) {
            rollDate(start, Calendar.DAY_OF_MONTH, Integer.parseInt(dayString));
        }
        if ( !monthString.equalsIgnoreCase("xx") ) {
            // The month is 1-based in the setting and 0-based in Calendar, so "10" becomes
            // October.
            rollDate(start, Calendar.MONTH, Integer.parseInt(monthString)-1);
        }
        if ( !yearString.equalsIgnoreCase("xxxx") ) {
            // The year is set directly, not rolled, so a past year gives a time in the past.
            start.set(Calendar.YEAR, Integer.parseInt(yearString));
        }

        return start;
        
    }

    /**
     * Roll the date field forward until it reaches the specified value.
     * @param cal
     * @param dateField
     * @param value
     */
    private static void rollDate(Calendar cal, int dateField, int value) {
        
        // The range check uses the field's widest limits. A day of 31 passes and is reached by
        // rolling forward into the next month that has 31 days.
        if ( value < cal.getMinimum(dateField) || value > cal.getMaximum(dateField) )
            throw new NumberFormatException("Field value out of range: " + value);
        // The loop ends because the value is within the field's range.
        while ( cal.get(dateField)!=value) {
            cal.add(dateField, 1);
        }
    }
    
    /**
     * Get the frequency from the config value
     * @return the parsed frequency (default is 5 for daily)
     */
    public static int getFrequency(String freqString) {
        
        Log.info(IBACustomersArchive.class, "Scheduled frequency in IBACustomersArchive is : "+freqString);
        
        // This default is used when the value is null or not a whole number.
        int freq = 5;
        
        try {
            freq = Integer.parseInt(freqString);
            Log.info(IBACustomersArchive.class, "Scheduled frequency in IBACustomersArchive after parsing is : "+freq);
        }catch (Exception exp){
            Log.warn(IBACustomersArchive.class, "Invalid scheduled frequency for post conversion.  Using DAILY as default");
        }
        
        return freq;
        
    }
}
