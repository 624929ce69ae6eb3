/*
 * Runs an external BCP batch file and decides whether it succeeded from the files that batch
 * leaves behind. bulkLoad deletes the previous log and finished marker, starts the batch without
 * waiting for the process, then checks every 20 seconds until the finished marker appears. It then
 * reads the log, and the result is true only if the log exists, is non-empty and no line mentions
 * an error. main runs the same sequence from four command-line arguments.
 */
package com.quaronor.eai.dataload.bulkload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

/**
 * Runs a BCP batch file and waits for its finished file, then checks the BCP log for errors.
 */
public class MSBcpWrapper
{

    private String bcpBatchFileToRun;
    private String bcpLogFile;
    private String bcpFinishedFile;
    private String msBcpLocation;

    public MSBcpWrapper(final String bcpBatchFileToRun, final String bcpLogFile,final String bcpFinishedFile, final String msBcpLocation)
    {
        super();
        this.bcpBatchFileToRun = bcpBatchFileToRun;
        this.bcpLogFile = bcpLogFile;
        this.bcpFinishedFile = bcpFinishedFile;
        this.msBcpLocation = msBcpLocation;
        
        log("BatchFileToRun="+bcpBatchFileToRun);
        log("WindowsLogFile="+bcpLogFile);
        log("BCPFinishedFile="+bcpFinishedFile);
        log("MSBcpLocation="+msBcpLocation);
    }

	/**
	 * Returns true or false only once the finished file exists; until then it keeps polling with
	 * no time limit.
	 */
	public boolean bulkLoad() {
        boolean success = false;

        try {
            
        	log("Deleting BCP log file");
        	// Old log and marker files are removed first so output from an earlier run is not
        	// taken as this run's result.
        	deleteFile(bcpLogFile);
        	
        	log("Deleting BCP finished file");
        	deleteFile(bcpFinishedFile);
        	
            log("Getting Runtime handle");
            Runtime runtime = Runtime.getRuntime();

            String[] options = new String[] { bcpBatchFileToRun };

            log("running...");
            // The returned Process is not awaited; completion is known only from the finished file
            // that the batch creates.
            runtime.exec(options, null);

            sleep();

        	File logFile = null;
        	File finishedFile = null;
            while (true)
            {
            	finishedFile = new File(bcpFinishedFile);
            	
                if( finishedFile != null && finishedFile.exists() && finishedFile.isFile() )
                {
                	log("BCP Finished file detected! ("+finishedFile.getAbsolutePath()+")");

                    // See if we have any issues at all! ;-)
                    logFile = new File(bcpLogFile);

                    log("Checking for log file: " + logFile.getAbsolutePath());
                    // A missing, read-only or empty log counts as failure even though the batch
                    // finished.
                    if( logFile != null && logFile.exists() && logFile.isFile() && logFile.canWrite() && logFile.length() > 0 )
                    {
                    	log("FOUND log file. Examining results");
                    	boolean foundError = foundErrorInLogFile(logFile);

                    	if( foundError )	
                    	{
                    		log("Houston we have a problem. Please check '"+bcpLogFile+"' for details!");
                    		return false;
                    	}
                    	else
                    	{
                    		log("Houston everything went well.");
                    		return true;
                    	}
                    }
                    else
                    {
                    	log("No BCP log in '"+bcpLogFile+"' although the batch process finished!");
                    	return false;
                    }
                }
                else
                {
                	log("Waiting for batch process...");
                    sleep();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Reached only when an exception is caught above, so the result is then false.
        return success;

    }

    private void sleep()
    {
        try
        {
            Thread.currentThread().sleep(20000);
        }
        catch (InterruptedException ie)
        {
        }
    }
    
    private void log(String msg)
    {
    	System.out.println("MSBcpWrapper "+new Date()+": "+msg);
    }
    
    private void deleteFile(String fileToDelete)
    {
    	File f = new File(fileToDelete);
    	
    	if( f != null && f.exists() )
    	{
    		f.delete();
    	}
    }
    
    /**
     * Case-insensitive substring match on each line, stopping at the first hit; a line such as "0
     * Errors" also counts as an error.
     */
    private boolean foundErrorInLogFile(File f)
    {
    	BufferedReader reader = null;
    	boolean foundError = false;
    	
    	try
    	{
    		reader = new BufferedReader(new FileReader(f));
    		
    		String buf = reader.readLine();
    		
    		while( buf != null )
    		{
    			if( buf.toLowerCase().indexOf("error") != -1 )
    			{
    				foundError = true;
    				break;
    			}
    			
    			buf = reader.readLine();
    		}
    		
    		reader.close();
    		
    	}
    	catch( Exception e )
    	{
    		foundError = false;
    		e.printStackTrace();
    	}
    	finally 
    	{
    		if( reader != null )
    		{
	    		try 
	    		{
	    			reader.close();
	    		}
	    		catch( IOException se ) { }
    		}
    	}
    
    	return foundError;
    }
    
    
    
    /**
     * Arguments, in order: batch file, log file, finished file and BCP location.
     */
    public static void main(String[] args) throws Exception
    {
    	if( args != null && args.length == 4 )
    	{
    		MSBcpWrapper msBcpWrapper = new MSBcpWrapper(args[0],args[1],args[2],args[3]);
    		
    		System.out.println("BulkLoad success="+msBcpWrapper.bulkLoad());
    	}
    	else
    	{
    		System.err.println("USAGE java MSBcpWrapper <BCP bat file to run> <BCP log file to read/check> <BCP finished file>");
    		System.exit(1);
    	}
    }

}
