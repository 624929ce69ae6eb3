/*
 * Watches the wholesale price input directory and, once every configured file is present, loads it
 * into the staging table. run polls the directory every ten seconds and passes each file name to
 * allFilesPresent, which collects matching names in matchedFiles until their count equals the
 * number of configured prefixes. processFiles then copies the detail records of those files into
 * WSPR.dat and archives the non-CCC inputs. Only if archiving succeeds does it truncate and check
 * WHOLESALE_PRICE_TEMP and start the shared bulk loader, holding the loader's lock. matchedFiles
 * is then cleared so the next batch starts from empty.
 */
package com.quaronor.eai.dataload;

import com.quaronor.eai.dataload.bulkload.WSPRBulkLoader;
import com.quaronor.eai.dataload.config.DataLoadConfig;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.DataType;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.util.io.LineReader;
import com.quaronor.util.system.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Polls the wholesale price input directory. Once every configured file is present,
 * the detail records are concatenated into WSPR.dat, the non-CCC files are archived
 * and the staging table is reloaded through the bulk loader.
 */
public class WSPRFileDistributionProcessor extends Thread {

    /**
     * Run right after the truncate; any count other than zero makes truncateStagingTable throw.
     */
    public static final String SQL_SELECT_COUNT_STAGING_TABLE = "SELECT COUNT(*) FROM WHOLESALE_PRICE_TEMP";

    public static final String SQL_TRUNCATE_STAGING_TABLE = "TRUNCATE TABLE WHOLESALE_PRICE_TEMP";
    
    /**
     * Suffix added to archived file names, year down to second, so each batch gets its own name.
     */
    public static final String ARCHIVE_FORMAT = "yyyyMMddHHmmss";

    /**
     * 1000*60*60*24*5 = 432,000,000 milliseconds, which still fits in int arithmetic before
     * widening to long.
     */
    public static final long ARCHIVE_DAYS = 1000*60*60*24*5;  // 5 day in milliseconds

    private String fileType;
    /**
     * Configured file name prefixes; its size is the number of distinct files a batch must
     * contain.
     */
    private TreeSet filenamesToConcat = new TreeSet();
    /**
     * Full names of matching files seen so far, kept across polls until processFiles clears it.
     */
    private TreeSet matchedFiles = new TreeSet();
    private File pollingDirectory;
    /**
     * Reset at the start of every poll and set to the detail count by processFiles.
     */
    private int recordsConcatenated;
    private SimpleDateFormat archiveFormat = new SimpleDateFormat(ARCHIVE_FORMAT);
    private WSPRBulkLoader wsprBulkLoader = null;

    public WSPRFileDistributionProcessor() {
      super();
      System.out.println("++++++ in WSPRFileDistributionProcessor constructor..");
      archiveFormat.setLenient(false); // throw exception on invalid dates
      wsprBulkLoader = WSPRBulkLoader.getInstance();
      // Failures here are only logged, so the thread is still built and run later depends on a
      // usable polling directory.
      try {
        getFilenamesToConcat();
        setPollingDirectory();
      } catch (Exception e) {
        Log.error(this, "Failed to start WSPRFileDistributionProcessor!", e);
      }
    }

    /**
     * The File is assigned before the check, so pollingDirectory is set even when the exception is
     * thrown.
     */
    private void setPollingDirectory() throws Exception {
      pollingDirectory = new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY);

      if (pollingDirectory == null || !pollingDirectory.exists() || !pollingDirectory.isDirectory()) {
        throw new Exception(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY +
                            " is not a valid directory!");
      }
    }

    public int getRecordsConcatenated() {
      return recordsConcatenated;
    }

    /**
     * Splits the comma-separated config list and trims each entry, e.g. "CCCWP, CSDWP" gives CCCWP
     * and CSDWP; the TreeSet drops repeats.
     */
    private void getFilenamesToConcat() {
      filenamesToConcat.clear();
      StringTokenizer tokenizer = new StringTokenizer(DataLoadConfig.WHOLESALE_PRICE_FILE_LIST,
                                                      ",");
      Object objFile;
      String filename;

      while (tokenizer != null && tokenizer.hasMoreElements()) {
        objFile = tokenizer.nextElement();
        filename = (String)objFile;
        filenamesToConcat.add(filename.trim());
      }
    }

    public void run() {
      try {

        while (true) {
          recordsConcatenated = 0;

          File[] allFiles = pollingDirectory.listFiles();

          // Names are tested one by one, so a batch can complete partway through a listing;
          // matchedFiles is cleared then and later names start a new batch.
          for (int i = 0; i < allFiles.length; i++) {
            if (allFilesPresent(allFiles[i].getName())) {
              processFiles();
              deleteExpiredArchiveFiles();
            }
          }
          try {
            // An interrupt only cuts the pause short; the loop keeps running.
            this.sleep(10000); //10000 milliseconds = 10 seconds
          } catch (InterruptedException ie) {
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        Log.error(this, "Fatal Error occured!", e);
      }
    }

    private void deleteExpiredArchiveFiles() {
      try {
        File archiveDir = new File(pollingDirectory.getAbsolutePath() + File.separator +
                                         "archive");

        if (archiveDir != null && archiveDir.exists() && archiveDir.isDirectory()) {
          File[] oldFiles = archiveDir.listFiles();
          for (int i = 0; i < oldFiles.length; i++) {
            System.out.println ("Archiving WSPR files older than "+(new Date(new Date().getTime() - ARCHIVE_DAYS)));
            // Deletes plain files last modified more than five days before now; subdirectories are
            // left alone.
            if (oldFiles[i] != null && oldFiles[i].isFile() && oldFiles[i].lastModified() < (new Date().getTime() - ARCHIVE_DAYS)) {
              oldFiles[i].delete();
            }
          }
        }
      } catch (Exception e) {
        Log.error(this, "Failed to delete expired archive files due to: ", e);
      }
    }

    /**
     * Returns the text before the first dot ("CSDWP.txt" gives "CSDWP"), the whole name for
     * dotless names starting with CCC or CSD, and null for any other dotless name.
     */
    private String getFilePrefix(String filename) {
      try {

        if (filename == null)
          return null;

        int dot = filename.indexOf(".");

        if (dot != -1) {
          return filename.substring(0, dot);
        }
        else if (filename.startsWith("CCC") || filename.startsWith("CSD")) {
          return filename;
        }
        else {
          return null;
        }
      } catch (Exception e) {
        return null;
      }
    }

    private boolean allFilesPresent(String filename) {
      String filePrefix = null;

      if (filename != null) {
        filePrefix = getFilePrefix(filename);
      }

      // A name is added once only, so polling the same file again does not advance the count.
      if (filename != null && filePrefix != null && filenamesToConcat.contains(filePrefix) &&
          !matchedFiles.contains(filename)) {
        matchedFiles.add(filename);
      }

      // Compares matched full names with configured prefixes by count alone, so two files sharing
      // one prefix both count toward completion.
      if (matchedFiles.size() == filenamesToConcat.size()) {
        System.out.println("++++++ALL FILES ARE PRESENT");
        return true;
      }
      else {
        return false;
      }

    }

    private void processFiles() throws Exception {

      File concatFile = new File(DataLoadConfig.WHOLESALE_PRICE_INPUT_DIRECTORY +
                                 File.separator + "WSPR.dat");
      // WSPR.dat is recreated on each run, so it holds only the current batch.
      PrintWriter writer = new PrintWriter(new FileWriter(concatFile));
      String buf;
      int detailCount = 0;
      boolean firstHeader = false;


      // Loop through input directory to concatenate files into master file.
      File[] allFiles = pollingDirectory.listFiles();
      for (int i = 0; i < allFiles.length; i++) {
        if (getFilePrefix(allFiles[i].getName()) != null &&
            filenamesToConcat.contains(getFilePrefix(allFiles[i].getName()))) {

          // Files are read in listing order, and their records are appended to the master file in
          // that order.
          BufferedReader reader = new BufferedReader(new FileReader(allFiles[i]));
          // Read header.
          reader.readLine();
          // Read first detail record.
          buf = reader.readLine();

          // While there are more records to read.
          while (buf != null && buf.startsWith(DataType.CCCWHOLESALE_PRICE.internalValue()) ||
                 buf != null && buf.startsWith(DataType.CSDWHOLESALE_PRICE.internalValue())) {
            // Write out the detail record.
            writer.println(buf);
            // Increment detail record count.
            detailCount++;
            // Read next detail record.
            buf = reader.readLine();
          } // end of WHILE still reading file

          if (reader != null) {
            reader.close();
          }
          writer.flush();
        }
      }

      // Total detail records across every file of the batch.
      recordsConcatenated = detailCount;

      if (writer != null) {
        writer.flush();
        writer.close();

        // Now move the files or raise an error if we cannot.
        if (archiveFiles()) {
          Date currentTimestamp = Calendar.getInstance().getTime();
          Log.info(this, "All required WSPR Files Concatenated (" + recordsConcatenated +
                   " total records) into [" + concatFile.getAbsolutePath() + "]@: " +
                   (DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL)).format(currentTimestamp));


          // kick off bulk load here!
          synchronized (wsprBulkLoader) {
            truncateStagingTable();
            wsprBulkLoader.bulkLoad();
          }
        }
      }
      matchedFiles.clear();
    }

    /**
     * Writes WSPR.dat.unique holding one record per 24-character key, keeping the last occurrence:
     * keys A, B, A on rows 1 to 3 give A→3 and B→2, so rows 2 and 3 are written.
     */
    private void createUniqueMasterFile(File concatFile) throws Exception {
      String buf = "";


      if (concatFile == null || !concatFile.exists() || !concatFile.isFile()) {
        throw new Exception("createUniqueMasterFile:: WSPR file does not exist!");
      }

      BufferedReader reader = new BufferedReader(new FileReader(concatFile));
      buf = reader.readLine();

      HashMap uniqueList = new HashMap(2000000);
      int rowCountB4 = uniqueList.size();
      StringBuffer key = new StringBuffer(24);
      char[] pk = new char[24 - 1];

      System.out.println(new Date() + "reading file...");

      // Load the unique rows into the hashmap.
      while (buf != null && buf.length() > 24 - 1) {
        rowCountB4 = rowCountB4 + 1; //faster than uniqueList.size()

        key.delete(0, key.length());
        // The key is the first 24 characters of the record.
        for (int i = 0; i < (24); i++) {
          key.append(buf.charAt(i));
        }

        // put replaces any earlier value, so each key ends up mapped to the highest row number at
        // which it appears.
        uniqueList.put(key.toString(), new Integer(rowCountB4));

        buf = reader.readLine();
        if (rowCountB4 % 10000 == 0)
          System.out.println("FMem=" + Runtime.getRuntime().freeMemory());
        // end of WHILE still reading file
      }
      reader.close();
      System.out.println("rowCountB4=" + rowCountB4 + " unique=" + uniqueList.size());

      reader = new BufferedReader(new FileReader(concatFile));
      PrintWriter writer = new PrintWriter(new FileWriter(concatFile.getAbsolutePath() + ".unique"));
      //save unique records for a file
      rowCountB4 = 1;

      for (buf = reader.readLine(); buf != null; buf = reader.readLine(), rowCountB4++) {
        // A row is written only if its number is a stored value, that is, the last row for some
        // key.
        if (uniqueList.containsValue(new Integer(rowCountB4))) {
          writer.println(buf); //this is a unique key record
        }
        if (rowCountB4 % 10000 == 0)
          writer.flush();

      }
      reader.close();
      writer.close();
    }
    
    
    /**
     * Opens its own connection, truncates the staging table and reads back the row count, closing
     * the result set, statement and connection even on failure.
     */
    public void truncateStagingTable() throws SQLException, Exception {
      Connection conn = ResourceManager.getConnection();
      Statement s = null;
      ResultSet rs = null;
      try {
      s = conn.createStatement();
      System.out.println("truncating staging table");
      s.executeUpdate(SQL_TRUNCATE_STAGING_TABLE); // truncate the staging table - irreversable
      rs = s.executeQuery(SQL_SELECT_COUNT_STAGING_TABLE);
      int recordCount = -1;
      while (rs != null && rs.next())
        recordCount = rs.getInt(1);
      System.out.println("record count = " + recordCount);
      // recordCount stays -1 when the query returns no row, which also counts as a failure.
      if (recordCount != 0)
        throw new Exception("Truncate of Staging table failed. " + recordCount +
                            " records found after truncate!");
      } finally {
      if (rs != null)
        rs.close();
      if (s != null)
        s.close();
      if (conn != null)
        conn.close();
      }
    }    
    

    /**
     * The destination directory comes from the file's header type; returns whether renameTo
     * succeeded.
     */
    public boolean moveFile(String fileName) {

        File f = new File(fileName);
        File newFile = getNewFile(f);

        return f.renameTo(newFile);
    }

    public boolean archiveFiles() {

        boolean allArchived = true;

        File archiveDir = new File(pollingDirectory.getAbsolutePath() + File.separator + "archive");

        // Creates the archive directory on first use; if that fails nothing is moved and false is
        // returned.
        if (archiveDir != null && !archiveDir.exists()) {
          boolean makeDir = archiveDir.mkdir();

          if (!makeDir) {
              Log.error(this, "Failed to create archive directory for: " + pollingDirectory.getAbsolutePath());
              return false;
          }
        }

        File[] allFiles = pollingDirectory.listFiles();
        boolean fileArchived = false;
        // One timestamp for the whole batch, so all files archived together share the same suffix.
        String dateFormat = archiveFormat.format(new Date());

        for (int i = 0; i < allFiles.length; i++) {
            if (getFilePrefix(allFiles[i].getName()) != null &&
                filenamesToConcat.contains(getFilePrefix(allFiles[i].getName()))) {
                // CCC files stay in the input directory, so they remain present for later polls.
                if (getFilePrefix(allFiles[i].getName()).startsWith("CCC")) {
                  System.out.println("Skipping archive of CCC file: " + allFiles[i].getAbsolutePath());
                }
                else {
                  File renameFile = new File(archiveDir.getAbsolutePath() +
                                                                File.separator +
                                                                allFiles[i].getName() + "." + dateFormat);
                  System.out.println("Renaming " + allFiles[i].getAbsolutePath() + " to " + renameFile.getAbsolutePath());
                  Log.info(this, "Renaming " + allFiles[i].getAbsolutePath() + " to " + renameFile.getAbsolutePath());
                  fileArchived = allFiles[i].renameTo(renameFile);

                    if (!fileArchived) {
                        allArchived = false;
                        // Stops at the first failed rename; files already moved stay in the
                        // archive.
                        break;
                    }
                }
            }
        }
        return allArchived;
  }


    /**
     * CCC wholesale price files go to the configured wholesale price directory; any other type
     * goes to the lost-files directory, e.g. <lost dir>/<name>.
     */
    private File getNewFile(File file) {
        DataType dataType = getDataType(file);

        StringBuffer fileName = new StringBuffer();

        if (dataType.equals(DataType.CCCWHOLESALE_PRICE)) {
            fileName.append(DataLoadConfig.FILE_DIST_WHOLESALE_PRICE_FILES);
        }


        if (fileName.length() == 0) {
            fileName.append(DataLoadConfig.FILE_DIST_LOST_FILES);
        }

        fileName.append(System.getProperty("file.separator"));
        fileName.append(file.getName());

        return new File(fileName.toString());
    }

    /**
     * Reads only the first line and parses it as a mainframe header to get the data type.
     */
    private DataType getDataType(File file) {
        DataType dataType;
        LineReader reader = new LineReader();

        reader.open(file);
        MainframeHeader header = new MainframeHeader();
        String headerLine = reader.readLine();
        header.parse(headerLine);
        reader.close();
        dataType = header.dataType;

        return dataType;
    }
}
