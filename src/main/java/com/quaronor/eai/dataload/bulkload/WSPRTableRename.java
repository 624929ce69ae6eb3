/*
 * Swaps a freshly loaded WHOLESALE_PRICE_TEMP table into the live WHOLESALE_PRICE name, using SQL
 * Server statements over one JDBC connection from ResourceManager. renameTable opens the
 * connection, runs createTempTableIndexes, renameTables and cleanup in that order, and closes the
 * connection in a finally block. Every helper reads the static conn field, so they only work
 * during a renameTable call. Each step throws its own exception type, letting the caller log
 * exactly which step failed.
 */
package com.quaronor.eai.dataload.bulkload;

import com.quaronor.model.dao.jdbc.ResourceManager;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

public class WSPRTableRename {
	
	/**
	 * The index is unique on the five columns pillar, state, product, branch and wholesaler id. If
	 * the loaded rows repeat any such combination, creation fails before any rename and the live
	 * table is left unchanged. FILLFACTOR = 70 fills the index leaf pages to 70 percent.
	 */
	public static final String CREATE_PK_INDEX = "CREATE UNIQUE INDEX WHOLESALE_PRICE_IDX " +
			"ON DBO.WHOLESALE_PRICE_TEMP(WP_PILLAR_ID, WP_STATE_ID, WP_PRODUCT_ID, WP_BRANCH_ID, WP_WSALE_ID) " +
			"WITH FILLFACTOR = 70";
	
	/**
	 * Applied in order, these renames exchange the tables: the old live table becomes ARCHIVE, the
	 * loaded TEMP becomes live, then ARCHIVE becomes the new TEMP. sp_rename keeps indexes with
	 * their table, so WHOLESALE_PRICE_IDX moves with the loaded data.
	 */
	public static final String SP_RENAME_WP_TO_WP_ARCHIVE = "EXEC sp_rename 'WHOLESALE_PRICE', 'WHOLESALE_PRICE_ARCHIVE'";
	public static final String SP_RENAME_WP_TEMP_TO_WP = "EXEC sp_rename 'WHOLESALE_PRICE_TEMP', 'WHOLESALE_PRICE'";
	public static final String SP_RENAME_WP_ARCHIVE_TO_WP_TEMP = "EXEC sp_rename 'WHOLESALE_PRICE_ARCHIVE', 'WHOLESALE_PRICE_TEMP'";
	public static final String DROP_WP_TEMP_PK_INDEX = "DROP INDEX DBO.WHOLESALE_PRICE_TEMP.WHOLESALE_PRICE_IDX";
	public static final String UPDATE_STATS_WP = "UPDATE STATISTICS WHOLESALE_PRICE";
	public static final String TRUNCATE_WP_TEMP = "TRUNCATE TABLE DBO.WHOLESALE_PRICE_TEMP";

	private static Connection conn;
	private static WSPRTableRename instance;
	
	public static WSPRTableRename getInstance() {
		if(instance == null) {
			instance = new WSPRTableRename();
		}
		return instance;
	}
	
	private WSPRTableRename() {
		
	}

	public synchronized boolean renameTable() throws NullConnectionException, IndexCreationException, RenameWPToWPArchiveException, RenameWPTempToWPException, RenameWPArchiveToWPTempException, DropWPTempIndexException, UpdateWPStatsException, TruncateWPTempException {

		try {
			// A null connection throws inside this try and is replaced by the catch below, so
			// callers always see the "Failed to obtain" message. The separate try means the
			// finally below never runs with a null conn.
			conn = ResourceManager.getConnection();			
			if(conn == null) {
				throw new NullConnectionException("Database connection is NULL!");
			}
		} catch(Exception e) {
			throw new NullConnectionException("Failed to obtain database connection!");
		}
		
		try {
		// Create index(es) on the wholesale_price temp table
		createTempTableIndexes();
		
		// Rename the real wholesale_price table to wholesale_price_archive;
		// Rename the temp table to wholesale_price
		// Rename the archive table to temp
		renameTables();
		
		// Delete the index(es) on the newly renamed wholesale_price temp table; 
		// Update statistics; 
		// Truncate the wholesale_price_temp table
		cleanup();
		} finally {
			try {
				conn.close();
			} catch(Exception e) {
			}
		}
		
		// Reached only when every step succeeded; any failure leaves through an exception instead.
		return true;
	}

	private void cleanup() throws DropWPTempIndexException, UpdateWPStatsException, TruncateWPTempException {
		System.out.println("cleanup()");
		
		Statement s = null;
		int rows = -1;
		
		// Drop index on wholesale_price_temp table
		try {
			System.out.println(new Date()+" cleanup() DROP_WP_TEMP_PK_INDEX...");
			s = conn.createStatement();
			// After the swap, WHOLESALE_PRICE_TEMP is the former live table, and this drops the
			// index it carried. Without the drop, the next run's CREATE_PK_INDEX on the same table
			// and index name would fail. A missing index makes this throw even though the swap is
			// already done.
			rows = s.executeUpdate(DROP_WP_TEMP_PK_INDEX);
			System.out.println(new Date()+" cleanup() DROP_WP_TEMP_PK_INDEX rows affected = "+rows);						
		} catch(Exception e) {
			throw new DropWPTempIndexException(e.getMessage());
		}
		
		// Update statistics on wholesale_price table
		try {
			System.out.println(new Date()+" cleanup() UPDATE_STATS_WP...");
			s = conn.createStatement();
			rows = s.executeUpdate(UPDATE_STATS_WP);
			System.out.println(new Date()+" cleanup() UPDATE_STATS_WP rows affected = "+rows);						
		} catch(Exception e) {
			throw new UpdateWPStatsException(e.getMessage());
		}
		
		// Truncate the wholesale_price_temp table
		try {
			System.out.println(new Date()+" cleanup() TRUNCATE_WP_TEMP...");
			s = conn.createStatement();
			// Empties the former live data so that WHOLESALE_PRICE_TEMP holds no rows before the
			// next load.
			rows = s.executeUpdate(TRUNCATE_WP_TEMP);
			System.out.println(new Date()+" cleanup() TRUNCATE_WP_TEMP rows affected = "+rows);						
		} catch(Exception e) {
			throw new TruncateWPTempException(e.getMessage());
		}
		
	}
	
	private void renameTables() throws RenameWPToWPArchiveException, RenameWPTempToWPException, RenameWPArchiveToWPTempException {
		System.out.println("renameTables()");
				
		Statement s = null;
		int rows = -1;;

		try {
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_TO_WP_ARCHIVE...");
			s = conn.createStatement();
			rows = s.executeUpdate(SP_RENAME_WP_TO_WP_ARCHIVE);
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_TO_WP_ARCHIVE rows affected = "+rows);						
		} catch(Exception e) {
			throw new RenameWPToWPArchiveException(e.getMessage());
		}
		
		try {			
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_TEMP_TO_WP...");
			// Reuses the statement created for the first rename.
			rows = s.executeUpdate(SP_RENAME_WP_TEMP_TO_WP);
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_TEMP_TO_WP rows affected = "+rows);									
		} catch(Exception e) {
			try {
				// Renames the archive back so the live name holds the old data again. A failure of
				// this undo is ignored, and the original error is the one reported.
				s.executeUpdate("EXEC sp_rename 'WHOLESALE_PRICE_ARCHIVE', 'WHOLESALE_PRICE'");
			} catch(Exception e2) {
			}
			throw new RenameWPTempToWPException(e.getMessage());
		}
		
		try {
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_ARCHIVE_TO_WP_TEMP...");
			// If this step fails, no rename back is tried: the new data is already live and the
			// old table stays under WHOLESALE_PRICE_ARCHIVE.
			rows = s.executeUpdate(SP_RENAME_WP_ARCHIVE_TO_WP_TEMP);
			System.out.println(new Date()+" renameTables() SP_RENAME_WP_ARCHIVE_TO_WP_TEMP rows affected = "+rows);						
		} catch(Exception e) {
			throw new RenameWPArchiveToWPTempException(e.getMessage());
		}				
	}
	
	private void createTempTableIndexes() throws IndexCreationException {

		try {
			Statement s = conn.createStatement();
			int rows = s.executeUpdate(CREATE_PK_INDEX);
			System.out.println(new Date()+" createTempTableIndexes rows affected = "+rows);						
		} catch(Exception e) {
			throw new IndexCreationException("Error creating index(es): "+e.getMessage());			
		}
	}
	
	/**
	 * Each step exception is an inner class built from an instance method, and carries only the
	 * message of the SQL error it wraps.
	 */
	public class NullConnectionException extends Exception {
		public NullConnectionException(String msg) {
			super(msg);
		}
	}

	public class IndexCreationException extends Exception {
		public IndexCreationException(String msg) {
			super(msg);
		}
	}
	
	public class RenameWPToWPArchiveException extends Exception {
		public RenameWPToWPArchiveException(String msg) {
			super(msg);
		}
	}
	
	public class RenameWPTempToWPException extends Exception {
		public RenameWPTempToWPException(String msg) {
			super(msg);
		}
	}
	
	public class RenameWPArchiveToWPTempException extends Exception {
		public RenameWPArchiveToWPTempException(String msg) {
			super(msg);
		}
	}
	
	public class DropWPTempIndexException extends Exception {
		public DropWPTempIndexException(String msg) {
			super(msg);
		}
	}
	
	public class UpdateWPStatsException extends Exception {
		public UpdateWPStatsException(String msg) {
			super(msg);
		}
	}
	
	public class TruncateWPTempException extends Exception {
		public TruncateWPTempException(String msg) {
			super(msg);
		}
	}
	
	public class DeleteDuplicatesException extends Exception {
		public DeleteDuplicatesException(String msg) {
			super(msg);
		}
	}

}
