/*
 * Loads supplier sales data in two stages. bulkLoad runs an MSBcpWrapper set up with the
 * SUPP_SALES batch, log and finished-file paths from DataLoadConfig. Only when that reports
 * success does it ask SuppSalesTableRename to swap the loaded temp table into place. Each
 * exception the rename can throw gets its own log message, and every failure path returns false.
 * The single instance is created lazily by getInstance, and its constructor looks up a Firestorm
 * DAO factory and a SupplierSalesDao.
 */
package com.quaronor.eai.dataload.bulkload;

import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.SupplierSalesDao;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.util.system.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TreeSet;

public class SuppSalesBulkLoader {

	private TreeSet filenamesToConcat = new TreeSet();
	
	/**
	 * Fourteen-digit timestamp pattern, from year down to seconds, used to build archiveFormat.
	 */
	public static final String ARCHIVE_FORMAT = "yyyyMMddHHmmss";
	private SimpleDateFormat archiveFormat = new SimpleDateFormat(ARCHIVE_FORMAT);
	
	private static SuppSalesBulkLoader instance;
	private static SupplierSalesDao suppSalesDao = null;
	private static FirestormDAOFactory factory;
	private static TOAFactory toaFactory = new TOAFactory();
	private File pollingDirectory;
		
	
	/**
	 * Any failure while looking up the factory or the DAO is printed and swallowed, so the
	 * instance is still created, with suppSalesDao left null.
	 */
	private SuppSalesBulkLoader() {
		try {
			factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			suppSalesDao = (SupplierSalesDao) factory.getFirestormDAO(SupplierSalesDao.class);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SuppSalesBulkLoader getInstance() {
		if(instance == null) {
			instance = new SuppSalesBulkLoader();
		}
		return instance;
	}

	/**
	 * Does the bulk load, returns true if successful, false otherwise
	 */
	public synchronized boolean bulkLoad() {
		// The wrapper is rebuilt on every call from the current DataLoadConfig values.
		MSBcpWrapper bcpLoader = new MSBcpWrapper(DataLoadConfig.SUPP_SALES_BCP_BATCH_FILE, DataLoadConfig.SUPP_SALES_BCP_LOG_FILE, DataLoadConfig.SUPP_SALES_BCP_FINISHED_FILE, DataLoadConfig.MS_BCP_INSTALL_LOCATION);
		// A false result skips the table swap entirely, so the live SUPPLIER_SALES table is not
		// touched.
		boolean success = bcpLoader.bulkLoad();
		System.out.println("=========MSBcpWrapper success="+success);
		
		// If the bulk load was successful, rename the table
		if(success) {
			try {
				// renameTable either returns true or throws one of the step exceptions caught
				// below. Reaching the final return therefore means both the load and the swap
				// finished.
				success = SuppSalesTableRename.getInstance().renameTable();
			} catch(SuppSalesTableRename.NullConnectionException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Database connection was NULL!", e);
				return false;				
			} catch(SuppSalesTableRename.IndexCreationException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error creating indexes!", e);
				return false;				
			} catch(SuppSalesTableRename.RenameSSToSSArchiveException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error renaming SUPP_SALES to SUPP_SALES_ARCHIVE!", e);
				return false;				
			} catch(SuppSalesTableRename.RenameSSTempToSSException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error renaming SUPP_SALES_TEMP to SUPP_SALES!", e);
				return false;				
			} catch(SuppSalesTableRename.RenameSSArchiveToSSTempException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error renaming SUPP_SALES_ARCHIVE to SUPP_SALES_TEMP!", e);
				return false;				
			} catch(SuppSalesTableRename.DropSSTempIndexException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error dropping index(es) on SUPP_SALES_TEMP!", e);
				return false;				
			} catch(SuppSalesTableRename.UpdateSSStatsException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error updatuing statistics on WHOLESALE_PRICE!", e);
				return false;				
			} catch(SuppSalesTableRename.TruncateSSTempException e) {
				Log.error(this, "Error renaming SUPPLIER_SALES Tables. Error truncating SUPP_SALES_TEMP!", e);
				return false;				
			}
						
		} else {
			// File was not found, so was a problem
			Log.error(this, "Data file for SUPPLIER_SALES batch load was not found!");			
			return false;
		}
		return success;
	}
	
}
