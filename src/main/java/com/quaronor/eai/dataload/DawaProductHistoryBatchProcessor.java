/*
 * Inserts one slice of product-history rows into the database on its own thread. The constructor
 * looks up the Firestorm DAO factory and the ProductHistoryDao. run then writes the slice in
 * chunks of the configured DB batch size. It logs the total rows inserted for its thread number.
 */
package com.quaronor.eai.dataload;

import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.ProductHistoryDao;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Dawa Product histroy dataload thread invoker
 * 
 */
public class DawaProductHistoryBatchProcessor extends Thread {
	
    private FirestormDAOFactory daoFactory;
    
    private ProductHistoryDao productHistoryDao;
    
    private ArrayList productHistList;
    
    private int thread;
    
    /**
     * Parsed at construction, so a non-numeric DB_BATCH_SIZE makes the constructor throw.
     */
    private final int batchInsertSize = Integer.parseInt(DataLoadConfig.DB_BATCH_SIZE);
    
    public DawaProductHistoryBatchProcessor(ArrayList pHArrayList, int thread) {
    	productHistList = pHArrayList;
    	this.thread = thread;
    	try {
			if (daoFactory == null)
			    daoFactory = (FirestormDAOFactory) (Object) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
	    } catch (Exception fre) {
			Log.error(this, "Failed to start daoFactory in DawaProductHistoryBatchProcessor!", fre);
	    }
	
	    try {
			// If the factory lookup failed, this lookup also fails and is logged. The DAO stays
			// null, and the first insert in run throws and ends the thread.
			if (productHistoryDao == null)
			    productHistoryDao = (ProductHistoryDao) daoFactory.getFirestormDAO(ProductHistoryDao.class);
	    } catch (Exception fre) {
			Log.error(this, "Failed to start productHistoryDao in DawaProductHistoryBatchProcessor!", fre);
	    }   	
    }
    
    public void run() {
    	int totalInsertCount = 0;
        for (int i = 0; i < productHistList.size(); i++) {
            List pHSubList = null;
            // Splits the list into full batches plus a shorter tail. The index is moved to the
            // batch's last element so the loop's increment lands on the next batch start. Example:
            // 2500 rows with batch size 1000 give inserts of [0,1000), [1000,2000) and
            // [2000,2500).
            if ((productHistList.size() - i) < batchInsertSize) {
            	pHSubList = productHistList.subList(i, productHistList.size());
            	i = productHistList.size() - 1;
            } else {
            	pHSubList = productHistList.subList(i, (i + batchInsertSize));
            	i = (i + batchInsertSize) - 1;
            }
			
			try {
			    int batchInsertCount = productHistoryDao.insert(pHSubList);
			    totalInsertCount = batchInsertCount + totalInsertCount;
			} catch(Exception e) {
				e.printStackTrace();
				Log.error(this, "Fatal Error occured!", e);
				// Any insert failure stops the thread at once. Rows already committed by earlier
				// batches stay, and the cleanup and total log below are skipped.
				return;
			} 
        }
        
        // Only this thread's own copy of the rows is cleared, and the DAO references are dropped
        // once the work is done.
        productHistList.clear();
		daoFactory = null;
		productHistoryDao = null;
	
		Log.info(this, "******* rows inserted =" + totalInsertCount + " for thread " + thread + "********");
    }
    
    protected void finalize() {
		Log.info(this, "####### finalized method called for thread " + thread + "==");
	    }
}
