/*
 * Loads a delimited product-history file into a fresh temporary table and swaps it in as the live
 * table. processMsg holds a static lock and reads every record into a shared static list. It
 * recreates the temp table for the month and year of the first record. It spreads the inserts over
 * DawaProductHistoryBatchProcessor threads and waits for them. Then it asks PHTableRename to
 * rotate the tables. The list, line counter, tokenizer and DAO are static and shared by all
 * instances. Month, year and insert count belong to the instance and are set by the read and
 * insert steps.
 */
package com.quaronor.eai.dataload;

import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.core.messaging.file.FileMessage;
import com.quaronor.eai.dataload.bulkload.PHTableRename;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.ProductHistoryDao;
import com.quaronor.model.dao.dto.ProductHistory;
import com.quaronor.model.dao.exceptions.ProductHistoryDaoException;
import com.quaronor.util.system.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Dawa Product History Message Processor
 */
public class DawaProductHistoryProcessor extends MessageProcessor {

    private static final String DELIMITER = "|";

    private static ArrayList productHistoryList;

    private static int linesProcessed;
    
    private static StringTokenizer tokenizer;

	//DAO factory reference
    private static FirestormDAOFactory factory = null;
	
	//DAO reference
    private static ProductHistoryDao productHistoryDao;
    
    /**
     * Every instance locks on this one static object, so only one file at a time can run across
     * all instances.
     */
    private static Boolean currentlyRunning = new Boolean(true);
    
    private int inserts;
    
    private int deletes;
    
    private int phMonth;
    
    private int phYear;

    /**
     * constructor
     */
    public DawaProductHistoryProcessor() {
        try {
            // Each new instance overwrites the shared static factory and DAO. A lookup failure is
            // only printed, leaving the DAO as it was.
            factory = (FirestormDAOFactory) (Object) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            productHistoryDao = (ProductHistoryDao) factory.getFirestormDAO(ProductHistoryDao.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void processMsgComponent(String msg) {
    }

    /**
     * Entry point for the processor; reads the product history records
     * from the delivered file message.
     * 
     * The file is expected to be in the Message data format.
     */

    public void processMsg(Message msg) {
        try {
        	String messageId = msg.getMessageId();
            FileMessage fileMsg = (FileMessage) msg;
            fileMsg.getAbsoluteIdPath();
            Date startDate = Calendar.getInstance().getTime();
            long startTime = startDate.getTime();
            trace("Message received [" + messageId + "]@: " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(startDate));
            
            //make sure we're not running concurrently.
            synchronized (currentlyRunning) {
                /*
                 * Read the Product History file and recreate the temp table,
                 * then if both of these actions succeed insert the data
                 * on multiple threads (PRODUCT_HIST_ROWS_FOR_EACH_THREAD rows
                 * each) and rename the tables.
                 */
                if (readProductHistory(fileMsg) && createProductHistoryTempTable()) {
                    insertProductHistory();
                    renameTables();
                }  
                // readProductHistory always assigns a new list first, so this count is available
                // even when loading was skipped.
                Log.info(this, "****** Total prod hist line count in file ="+ productHistoryList.size()+ "=======");
				Log.info(this, "****** total insert count =" + inserts + "==*******");
		        Date endDate = Calendar.getInstance().getTime();
		        long endTime = endDate.getTime();
		        trace("Finished reconciling [" + fileMsg + "]@: " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(endDate));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }    
    }
	
	private boolean createProductHistoryTempTable() throws Exception {
	    boolean tableCreated = false;
	    try {
			Log.debug(this, "***** phYear =" + phYear + "==");
			// Month and year come from the first record read, so the temp table is created for
			// that period.
			Log.debug(this, "***** phMonth =" + phMonth + "==");
			
			// Remove previously imported table.
			productHistoryDao.dropTempTable();
	
			// Create temporary table product history.
			tableCreated = productHistoryDao.createTempTable(phMonth, phYear);
	    } catch (ProductHistoryDaoException phEx) {
			// A DAO failure is printed and reported as false, which skips the insert and rename
			// steps.
			phEx.printStackTrace();
	    }
	    return tableCreated;
	}
	
    private void insertProductHistory() {
    	int threadCount = 0;
        // inserts counts rows handed to worker threads, not rows the database confirmed.
        inserts = 0;
        List pHSubList = new ArrayList();
        
		int eachThreadRows = Integer.parseInt(DataLoadConfig.PRODUCT_HIST_ROWS_FOR_EACH_THREAD);
		// Slots are filled from index 1 upward, and the extra two entries leave room for slot 0
		// and a shorter final slice. Example: 2500 rows at 1000 per thread give an array of 4 with
		// threads in slots 1 to 3.
		Thread th[] = new DawaProductHistoryBatchProcessor[(productHistoryList.size()/eachThreadRows)+2];
		
        for (int i = 0; i < productHistoryList.size(); i++) {
            if ((productHistoryList.size() - i) < eachThreadRows) {
                threadCount++;
            	pHSubList = productHistoryList.subList(i, productHistoryList.size());
                Log.info(this, "******* last thread list size =" + pHSubList.size() + " for thread " + threadCount + "********");
                i = productHistoryList.size() - 1;
            } else {
                threadCount++;
            	pHSubList = productHistoryList.subList(i, (i + eachThreadRows));
                Log.debug(this, "******* list size =" + pHSubList.size()	+ " for thread " + threadCount + "********");
                i = (i + eachThreadRows) - 1;
            }
            
            inserts = inserts + pHSubList.size();

            // Each thread gets its own ArrayList copy of the slice, so clearing or replacing the
            // shared list cannot change what a running thread inserts.
            th[threadCount] = new DawaProductHistoryBatchProcessor(new ArrayList(pHSubList), threadCount);
            th[threadCount].start();
            pHSubList = new ArrayList();
        }
        
		for (int j = 1; j <= threadCount; j++) {
		    // Busy-waits on each thread in turn, so the rename starts only after every insert
		    // thread has ended, whether it succeeded or not.
		    while (th[j].isAlive()) {
		    }
		    Log.debug(this, "****** Thread =" + j + "=has finished its task.=*******");
		}
    }

	/**
	 * Read the Product History records from the message component.
	 */
	private boolean readProductHistory(Message msg) {
	    try {
			productHistoryList = new ArrayList();
			linesProcessed = 0;
			String buf = msg.getNextComponent();
			while ((buf != null) && (buf.length() > 0)) {
			    // "1" marks the message start and is skipped. "2" marks the trailer and ends the
			    // read successfully. An empty or null component also ends the loop.
			    if (buf.equals("1")) {
					buf = msg.getNextComponent(); //skip the message start component
			    }
			    if (buf.equals("2")) {
					return true;
			    }
			    ProductHistory ph = processProductHistoryLine(buf);
			    // linesProcessed is 1 only right after the first record parses, so the period
			    // comes from that record alone.
			    if (linesProcessed == 1) { //needed for truncate/find correct table
			        Log.debug(this, "********* order history first line =" + buf+ "==*********");
					phMonth = ph.getPhMonth();
					phYear = ph.getPhYear();
			    } 
			    productHistoryList.add(ph);
			    buf = msg.getNextComponent();
			}
	    } catch (Exception e) {
		    Log.error(this, "Failed to read ProductHistory datafile!", e);
		    return false;
	    }     
	    return true;
	}

	/**
     * Strips the msgid from a msg component.
     * 
     * @pre msgComponent must be in format msgId:data 
     **/
	private String stripMsgId(String line) {
	    // Removes everything up to and including the first colon: "42:A|B" becomes "A|B". A line
	    // without a colon gives null.
	    int delIndex = line.indexOf(":");
	    if (delIndex == -1) {
			return null;
	    } 
	    line = line.substring(delIndex + 1);
	    return line;
	}
	
	private ProductHistory processProductHistoryLine(String line) throws Exception {
	    try {
			line = stripMsgId(line);
			if (line == null) {
			  return null; //skip
			}
			// Records must be "msgId:pillar|customer|state|product|month|year|count".
			// StringTokenizer skips empty fields, so a blank field shifts the later ones. Too few
			// fields throw, and the rethrown exception makes readProductHistory report failure.
			tokenizer = new StringTokenizer(line, DELIMITER);
			ProductHistory prodHist = new ProductHistory();
			prodHist.setPhPillarId((String) tokenizer.nextElement());
			prodHist.setPhCustomerId((String) tokenizer.nextElement());
			prodHist.setPhStateId((String)tokenizer.nextElement());
			prodHist.setPhProductId((String) tokenizer.nextElement());
			prodHist.setPhMonth(Integer.parseInt((String) tokenizer.nextElement()));
			prodHist.setPhYear(Integer.parseInt((String) tokenizer.nextElement()));
			prodHist.setPhCount(Integer.parseInt((String) tokenizer.nextElement()));
			linesProcessed++;
			return prodHist;
	    } catch(Exception e) {
		    e.printStackTrace();
		    throw e;
	    } 
	}
	
	private boolean renameTables() {
	    boolean success = false;

	    try {
			// PHTableRename performs the rotation. Each kind of failure it signals is logged
			// separately and turned into false.
			success = PHTableRename.getInstance().renameTable();
			
	    } catch (PHTableRename.NullConnectionException nce) {
			Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Database connection was NULL!", nce);
			return false;
	    } catch (PHTableRename.IndexCreationException ice) {
			Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error creating indexes!", ice);
			return false;
	    } catch (PHTableRename.RenamePHToPHArchiveException pha) {
			Log.error(this, "Error renaming PRODUCT_HISTORY Tables. Error renaming PRODUCT_HISTORY to PRODUCT_HISTORY_ARCHIVE!", pha);
			return false;
	    } catch (PHTableRename.RenamePHTempToPHException pht) {
			Log.error(this, "Error renaming PRODUCT_HISTORY Tables. Error renaming PRODUCT_HISTORY_TEMP to PRODUCT_HISTORY!", pht);
			return false;
	    } catch (PHTableRename.RenamePHArchiveToPHTempException pha) {
			Log.error(this, "Error renaming PRODUCT_HISTORY Tables. Error renaming PRODUCT_HISTORY_ARCHIVE to PRODUCT_HISTORY_TEMP!",  pha);
			return false;
	    } catch (PHTableRename.UpdatePHStatsException uhs) {
			Log.error(this, "Error renaming PRODUCT_HISTORY Tables. Error updatuing statistics on PRODUCT_HISTORY!",	uhs);
			return false;
	    } catch (PHTableRename.TruncatePHTempException pst) {
			Log.error(this, "Error renaming PRODUCT_HISTORY Tables. Error truncating PRODUCT_HISTORY_TEMP!", pst);
			return false;
	    }
	    return success;
	}
}
