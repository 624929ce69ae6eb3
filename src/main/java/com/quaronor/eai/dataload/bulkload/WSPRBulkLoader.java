/*
 * Runs the wholesale price load. bulkLoad drives an MSBcpWrapper with the WSPR batch, log and
 * finished-file paths from DataLoadConfig. Only if that succeeds does it have WSPRTableRename swap
 * WHOLESALE_PRICE_TEMP into the live WHOLESALE_PRICE name. Every failure, from the load or from
 * any rename step, is logged with a step-specific message and turns into a false return.
 */
package com.quaronor.eai.dataload.bulkload;

import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.util.system.Log;

public class WSPRBulkLoader {
	
	private static WSPRBulkLoader instance;
		
	private WSPRBulkLoader() {
		
	}
	
	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static WSPRBulkLoader getInstance() {
		if(instance == null) {
			instance = new WSPRBulkLoader();
		}
		return instance;
	}

	/**
	 * Does the bulk load, returns true if successful, false otherwise
	 */
	public synchronized boolean bulkLoad() {
		// The wrapper is rebuilt on every call from the current DataLoadConfig values.
		MSBcpWrapper bcpLoader = new MSBcpWrapper(DataLoadConfig.WSPR_BCP_BATCH_FILE, DataLoadConfig.WSPR_BCP_LOG_FILE, DataLoadConfig.WSPR_BCP_FINISHED_FILE, DataLoadConfig.MS_BCP_INSTALL_LOCATION);
		boolean success = bcpLoader.bulkLoad();
		System.out.println("=========MSBcpWrapper success="+success);
		
		// If the bulk load was successful, rename the table
		if(success) {
			try {
				// renameTable returns true or throws, so success stays true only when both stages
				// finished. A false load result skips the swap and leaves the live table as it
				// was.
				success = WSPRTableRename.getInstance().renameTable();
			} catch(WSPRTableRename.NullConnectionException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Database connection was NULL!", e);
				return false;				
			} catch(WSPRTableRename.IndexCreationException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error creating indexes!", e);
				return false;				
			} catch(WSPRTableRename.RenameWPToWPArchiveException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error renaming WHOLESALE_PRICE to WHOLESALE_PRICE_ARCHIVE!", e);
				return false;				
			} catch(WSPRTableRename.RenameWPTempToWPException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error renaming WHOLESALE_PRICE_TEMP to WHOLESALE_PRICE!", e);
				return false;				
			} catch(WSPRTableRename.RenameWPArchiveToWPTempException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error renaming WHOLESALE_PRICE_ARCHIVE to WHOLESALE_PRICE_TEMP!", e);
				return false;				
			} catch(WSPRTableRename.DropWPTempIndexException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error dropping index(es) on WHOLESALE_PRICE_TEMP!", e);
				return false;				
			} catch(WSPRTableRename.UpdateWPStatsException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error updatuing statistics on WHOLESALE_PRICE!", e);
				return false;				
			} catch(WSPRTableRename.TruncateWPTempException e) {
				Log.error(this, "Error renaming WHOLESALE_PRICE Tables. Error truncating WHOLESALE_PRICE_TEMP!", e);
				return false;				
			}
						
		} else {
			// File was not found, so was a problem
			Log.error(this, "Data file for WHOLESALE_PRICE batch load was not found!");			
			return false;
		}
		return success;
	}
}
