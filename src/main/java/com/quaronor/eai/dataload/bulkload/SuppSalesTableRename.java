/*
 * Swaps a freshly loaded SUPPLIER_SALES_TEMP table into the live SUPPLIER_SALES name, using SQL
 * Server statements over one JDBC connection from ResourceManager. renameTable opens the
 * connection, runs createTempTableIndexes, renameTables and cleanup in that order, and closes the
 * connection in a finally block. All three helpers read the connection from the static conn field,
 * so they only work while renameTable holds it. Each step wraps its failure in its own exception
 * type, so the caller can report which step stopped the run.
 */
package com.quaronor.eai.dataload.bulkload;

import com.quaronor.model.dao.jdbc.ResourceManager;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

public class SuppSalesTableRename {
	
	/**
	 * The index is unique on (SS_PILLAR_ID, SS_STATE_ID, SS_SUPPLIER_ID). If the loaded rows
	 * repeat any such triple, creation fails and the run stops before any rename, leaving the live
	 * table as it was. FILLFACTOR = 70 fills the index leaf pages to 70 percent.
	 */
	public static final String CREATE_PK_INDEX = "CREATE UNIQUE INDEX SUPPLIER_SALES_IDX " +
			"ON DBO.SUPPLIER_SALES_TEMP(SS_PILLAR_ID, SS_STATE_ID, SS_SUPPLIER_ID) " +
			"WITH FILLFACTOR = 70";
	
	/**
	 * Applied in order, these three renames exchange the two tables: the old live table becomes
	 * ARCHIVE, the loaded TEMP becomes live, and ARCHIVE becomes the new TEMP. sp_rename keeps a
	 * table's indexes with it, so SUPPLIER_SALES_IDX moves with the loaded data.
	 */
	public static final String SP_RENAME_SS_TO_SS_ARCHIVE = "EXEC sp_rename 'SUPPLIER_SALES', 'SUPPLIER_SALES_ARCHIVE'";
	public static final String SP_RENAME_SS_TEMP_TO_SS = "EXEC sp_rename 'SUPPLIER_SALES_TEMP', 'SUPPLIER_SALES'";
	public static final String SP_RENAME_SS_ARCHIVE_TO_SS_TEMP = "EXEC sp_rename 'SUPPLIER_SALES_ARCHIVE', 'SUPPLIER_SALES_TEMP'";
	public static final String DROP_SS_TEMP_PK_INDEX = "DROP INDEX DBO.SUPPLIER_SALES_TEMP.SUPPLIER_SALES_IDX";
	public static final String UPDATE_STATS_SS = "UPDATE STATISTICS SUPPLIER_SALES";
	public static final String TRUNCATE_SS_TEMP = "TRUNCATE TABLE DBO.SUPPLIER_SALES_TEMP";

	private static Connection conn;
	private static SuppSalesTableRename instance;
	
	public static SuppSalesTableRename getInstance() {
		if(instance == null) {
			instance = new SuppSalesTableRename();
		}
		return instance;
	}
	
	private SuppSalesTableRename() {
		
	}

	public synchronized boolean renameTable() throws NullConnectionException, IndexCreationException, RenameSSToSSArchiveException, RenameSSTempToSSException, RenameSSArchiveToSSTempException, DropSSTempIndexException, UpdateSSStatsException, TruncateSSTempException {

		try {
			// A null connection throws inside this try, so the catch below replaces it and callers
			// always see the "Failed to obtain" message. Because this try is separate, the finally
			// below never runs with a null conn.
			conn = ResourceManager.getConnection();			
			if(conn == null) {
				throw new NullConnectionException("Database connection is NULL!");
			}
		} catch(Exception e) {
			throw new NullConnectionException("Failed to obtain database connection!");
		}
		
		try {
			// Create index(es) on the supplier_sales temp table
			createTempTableIndexes();
			
			// Rename the real supplier_sales table to supplier_sales_archive;
			// Rename the temp table to supplier_sales
			// Rename the archive table to temp
			renameTables();
			
			// Delete the index(es) on the newly renamed supplier_sales temp table; 
			// Update statistics; 
			// Truncate the supplier_sales_temp table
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

	private void cleanup() throws DropSSTempIndexException, UpdateSSStatsException, TruncateSSTempException {
		System.out.println("cleanup()");
		
		Statement s = null;
		int rows = -1;
		
		// Drop index on supplier_sales_temp table
		try {
			System.out.println(new Date()+" cleanup() DROP_SS_TEMP_PK_INDEX...");
			s = conn.createStatement();
			// After the swap, SUPPLIER_SALES_TEMP is the former live table, and this drops the
			// index it carried. Without the drop, the next run's CREATE_PK_INDEX on the same table
			// and index name would fail. If no such index exists, this throws
			// DropSSTempIndexException even though the swap is already done.
			rows = s.executeUpdate(DROP_SS_TEMP_PK_INDEX);
			System.out.println(new Date()+" cleanup() DROP_SS_TEMP_PK_INDEX rows affected = "+rows);						
		} catch(Exception e) {
			throw new DropSSTempIndexException(e.getMessage());
		}
		
		// Update statistics on supplier_sales table
		try {
			System.out.println(new Date()+" cleanup() UPDATE_STATS_SS...");
			s = conn.createStatement();
			rows = s.executeUpdate(UPDATE_STATS_SS);
			System.out.println(new Date()+" cleanup() UPDATE_STATS_SS rows affected = "+rows);						
		} catch(Exception e) {
			throw new UpdateSSStatsException(e.getMessage());
		}
		
		// Truncate the supplier_sales_temp table
		try {
			System.out.println(new Date()+" cleanup() TRUNCATE_SS_TEMP...");
			s = conn.createStatement();
			// Empties the former live data so that SUPPLIER_SALES_TEMP holds no rows before the
			// next load.
			rows = s.executeUpdate(TRUNCATE_SS_TEMP);
			System.out.println(new Date()+" cleanup() TRUNCATE_SS_TEMP rows affected = "+rows);						
		} catch(Exception e) {
			throw new TruncateSSTempException(e.getMessage());
		}
	}
	
	private void renameTables() throws RenameSSToSSArchiveException, RenameSSTempToSSException, RenameSSArchiveToSSTempException {
		System.out.println("renameTables()");
				
		Statement s = null;
		int rows = -1;;

		try {
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_TO_SS_ARCHIVE...");
			s = conn.createStatement();
			rows = s.executeUpdate(SP_RENAME_SS_TO_SS_ARCHIVE);
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_TO_SS_ARCHIVE rows affected = "+rows);						
		} catch(Exception e) {
			throw new RenameSSToSSArchiveException(e.getMessage());
		}
		
		try {			
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_TEMP_TO_SS...");
			// Reuses the statement created for the first rename.
			rows = s.executeUpdate(SP_RENAME_SS_TEMP_TO_SS);
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_TEMP_TO_SS rows affected = "+rows);									
		} catch(Exception e) {
			try {
				// Renames the archive back so the live name points at the old data again. A
				// failure of this undo is ignored, and the original error is the one reported.
				s.executeUpdate("EXEC sp_rename 'SUPPLIER_SALES_ARCHIVE', 'SUPPLIER_SALES'");
			} catch(Exception e2) {
			}
			throw new RenameSSTempToSSException(e.getMessage());
		}
		
		try {
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_ARCHIVE_TO_SS_TEMP...");
			// If this step fails, no rename back is tried: the new data is already live and the
			// old table stays under SUPPLIER_SALES_ARCHIVE.
			rows = s.executeUpdate(SP_RENAME_SS_ARCHIVE_TO_SS_TEMP);
			System.out.println(new Date()+" renameTables() SP_RENAME_SS_ARCHIVE_TO_SS_TEMP rows affected = "+rows);						
		} catch(Exception e) {
			throw new RenameSSArchiveToSSTempException(e.getMessage());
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
	
	public class RenameSSToSSArchiveException extends Exception {
		public RenameSSToSSArchiveException(String msg) {
			super(msg);
		}
	}
	
	public class RenameSSTempToSSException extends Exception {
		public RenameSSTempToSSException(String msg) {
			super(msg);
		}
	}
	
	public class RenameSSArchiveToSSTempException extends Exception {
		public RenameSSArchiveToSSTempException(String msg) {
			super(msg);
		}
	}
	
	public class DropSSTempIndexException extends Exception {
		public DropSSTempIndexException(String msg) {
			super(msg);
		}
	}
	
	public class UpdateSSStatsException extends Exception {
		public UpdateSSStatsException(String msg) {
			super(msg);
		}
	}
	
	public class TruncateSSTempException extends Exception {
		public TruncateSSTempException(String msg) {
			super(msg);
		}
	}
	
	public class DeleteDuplicatesException extends Exception {
		public DeleteDuplicatesException(String msg) {
			super(msg);
		}
	}
}
