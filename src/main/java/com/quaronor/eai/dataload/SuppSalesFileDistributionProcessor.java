/*
 * Runs as a background thread that scans the supplier sales input directory every ten seconds. For
 * each non-empty file it clears the SUPPLIER_SALES_TEMP staging table and checks that the table is
 * empty. It then runs the shared SuppSalesBulkLoader and moves the file into an "archive"
 * subdirectory with a timestamp appended to its name. One instance is shared through getInstance.
 * moveFile and archiveFiles are separate public helpers that relocate files to a configured
 * directory or to the archive.
 */
package com.quaronor.eai.dataload;

import com.quaronor.eai.dataload.bulkload.SuppSalesBulkLoader;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.util.system.Log;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

public class SuppSalesFileDistributionProcessor extends Thread {


	private static SuppSalesFileDistributionProcessor supSalesFileDistProcessor;
	public static final String SQL_SELECT_COUNT_STAGING_TABLE = "SELECT COUNT(*) FROM SUPPLIER_SALES_TEMP";
	public static final String SQL_TRUNCATE_STAGING_TABLE = "TRUNCATE TABLE SUPPLIER_SALES_TEMP";
	/**
	 * Timestamp suffix for archived names: fourteen digits running from year down to second.
	 */
	public static final String ARCHIVE_FORMAT = "yyyyMMddHHmmss";
	/**
	 * Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000.
	 */
	public static final long ARCHIVE_DAYS = 5L * 24L * 60L * 60L * 1000L;
	public static long longCurrMonthStartDate;
	public static long longPrevMonthStartDate;
	public static long longCurrMonthEndDate;
	public static long longPrevMonthEndDate;
	public static SimpleDateFormat dateFormat;

	private String fileType;
 	private TreeSet matchedFiles = new TreeSet();
 	private File pollingDirectory;
 	private SimpleDateFormat archiveFormat;
 	private SuppSalesBulkLoader ssBulkLoader;

 	/**
 	 * The first call creates the instance and later calls return that same object.
 	 */
 	public static SuppSalesFileDistributionProcessor getInstance(){
 		if(supSalesFileDistProcessor != null) {
 			return supSalesFileDistProcessor;
 		}
 		supSalesFileDistProcessor = new SuppSalesFileDistributionProcessor();
 		return supSalesFileDistProcessor;
 	}

 	/**
 	 * Non-lenient parsing makes archiveFormat reject out-of-range fields. An invalid directory is
 	 * only logged, so the instance is still created.
 	 */
 	private SuppSalesFileDistributionProcessor() {
 		System.out.println("++++++ in SSFileDistributionProcessor constructor..");
 		this.archiveFormat = new SimpleDateFormat(ARCHIVE_FORMAT);
 		this.archiveFormat.setLenient(false);
 		this.ssBulkLoader = SuppSalesBulkLoader.getInstance();
 		try {
			setPollingDirectory();
		} catch (Exception e) {
			Log.error(this, "Failed to start SSFileDistributionProcessor!", e);
		}
 	}

 	/**
 	 * The field is assigned before validation, so it holds the configured path even when the
 	 * exception is thrown.
 	 */
 	private void setPollingDirectory() throws Exception {
		this.pollingDirectory = new File(DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY);
		if ( (this.pollingDirectory != null) && (this.pollingDirectory.exists()) && (this.pollingDirectory.isDirectory()) ) {
			return;
		}
		throw new Exception(DataLoadConfig.SUPPLIER_SALES_INPUT_DIRECTORY + " is not a valid directory!");
	}

 	/**
 	 * Loops until an exception escapes a scan. It is then logged and the loop breaks, ending the
 	 * thread. If the directory does not exist, listFiles returns null and the first scan ends the
 	 * thread this way.
 	 */
 	public void run() {
 		while(true){
			try {
			 	File[] allFiles = this.pollingDirectory.listFiles();
			 	for (int i = 0; i < allFiles.length; i++) {
			 		//Call processFiles
					this.processFiles();
			 	}

				try {
					// Waits 10,000 ms (ten seconds) between scans; an interrupt only cuts the wait
					// short.
					sleep(10000);
				} catch (InterruptedException ie) {
				}
			} catch(Exception e) {
				e.printStackTrace();
				Log.error(this, "Fatal Error occured!", e);
				break;
			}
		}//End while true
	}

 	/**
 	 * Returns the text before the first dot, e.g. "Supplier.csv" gives "Supplier" and "a.b.c"
 	 * gives "a". Returns null for a null name or a name with no dot.
 	 */
 	private String getFilePrefix(String filename){
		try{
			if(filename==null) return null;
			int dot = filename.indexOf(".");
			if(dot==-1) return null;
			else return filename.substring(0,dot);
		}catch(Exception e){
			return null;
		}
	}

 	private void processFiles() throws Exception {

 		int detailCount = 0;
		boolean firstHeader = false;

 		File[] allFiles = pollingDirectory.listFiles();
 		for (int i = 0; i < allFiles.length; i++) {
 			// Skips null entries, zero-length entries and the archive subdirectory itself.
 			if(!((allFiles[i] == null) || (allFiles[i].length() <= 0) || "archive".equals(allFiles[i].getName()))){
				// Locks the shared loader singleton, so truncate, load and archive run as one unit
				// against any other code that synchronizes on the same loader.
				synchronized(this.ssBulkLoader) {
					 //Truncate the staging table
					  this.truncateStagingTable();
					  //Call Bulk Loader
					  this.ssBulkLoader.bulkLoad();

					  //Rename the file
					  File archiveDir = new File(pollingDirectory.getAbsolutePath() + File.separator + "archive");
					  // The result is ignored; mkdir returns false when the directory already
					  // exists.
					  archiveDir.mkdir();
					  String dateFormat = this.archiveFormat.format(new Date());
					  // The archived name is the original name plus "." plus the timestamp, e.g.
					  // "sales.txt" with a 14-digit stamp.
					  File renameFile = new File(archiveDir.getAbsolutePath() + File.separator + allFiles[i].getName() + "." + dateFormat);
					  // renameTo returns false on failure; the file then stays in the directory
					  // and is picked up again on the next scan.
					  allFiles[i].renameTo(renameFile);
				}
 			}
 		}
 	}

 	/**
 	 * Truncates the staging table, then counts its rows. Any count other than zero throws, so the
 	 * bulk load never starts on a table that still holds rows. The connection is closed in every
 	 * case.
 	 */
 	public void truncateStagingTable() throws SQLException, Exception {
		Connection conn = ResourceManager.getConnection();
		try {
		Statement s = conn.createStatement();

		System.out.println("truncating staging table");
		s.executeUpdate(SQL_TRUNCATE_STAGING_TABLE);
		ResultSet rs = s.executeQuery(SQL_SELECT_COUNT_STAGING_TABLE);

		// Stays -1 if the count query returns no row, which also fails the zero check.
		int recordCount = -1;
		while((rs != null) && (rs.next())) {
			recordCount = rs.getInt(1);
		}
		System.out.println("record count = " + recordCount);
		if(recordCount != 0) {
			throw new Exception("Truncate of Staging table failed. " + recordCount + " records found after truncate!");
		}
		if(rs != null) {
			rs.close();
		}
		if(s != null) {
			s.close();
		}
		} finally {
			conn.close();
		}
	}

	/**
	 * Moves the file under its own name into the directory chosen by getNewFile and returns
	 * whether the rename succeeded.
	 */
	public boolean moveFile(String fileName){
		File f = new File(fileName);
		File newFile = getNewFile(f);
		return f.renameTo(newFile);
	}

	/**
	 * Creates the archive directory if it is absent. It then renames each file whose name contains
	 * a dot, unless the text before that dot starts with "Supplier". It stops and returns false at
	 * the first failed rename. Files without a dot are left in place.
	 */
	public boolean archiveFiles() {
		boolean allArchived = true;
		File archiveDir = new File(pollingDirectory.getAbsolutePath() + File.separator + "archive");
		if(archiveDir != null && !archiveDir.exists()) {
			boolean makeDir = archiveDir.mkdir();
			if(!makeDir) {
				Log.error(this, "Failed to create archive directory for: " + pollingDirectory.getAbsolutePath());
				return false;
			}
		}
		File[] allFiles = pollingDirectory.listFiles();
		boolean fileArchived = false;
		// One timestamp is taken up front, so every file archived in this call gets the same
		// suffix.
		String dateFormat = this.archiveFormat.format(new Date());
		for (int i = 0; i < allFiles.length; i++) {
			if(getFilePrefix(allFiles[i].getName())!=null){
				if (getFilePrefix(allFiles[i].getName()).startsWith("Supplier")){
					System.out.println("Skipping archive of ALM file: " + allFiles[i].getAbsolutePath());

					continue;
				}
				File renameFile = new File(archiveDir.getAbsolutePath() + File.separator + allFiles[i].getName() + "." + dateFormat);
				System.out.println("Renaming " + allFiles[i].getAbsolutePath() + " to " + renameFile.getAbsolutePath());
				Log.info(this, "Renaming " + allFiles[i].getAbsolutePath() + " to " + renameFile.getAbsolutePath());
				fileArchived = allFiles[i].renameTo(renameFile);
				if(!fileArchived) {
					allArchived = false;
					return allArchived;
				}
			}
		}
		return allArchived;
	}

	/**
	 * Builds the target path as the configured directory plus separator plus the file's name. It
	 * falls back to the lost-files directory when the supplier sales setting is empty.
	 */
	private File getNewFile(File file ) {
		StringBuffer fileName = new StringBuffer();

		fileName.append(DataLoadConfig.FILE_DIST_SUPPLIER_SALES_FILES);


		if (fileName.length() == 0) fileName.append(DataLoadConfig.FILE_DIST_LOST_FILES);


		fileName.append(System.getProperty("file.separator"));
		fileName.append(file.getName());


		return new File(fileName.toString());
	}

}
