/*
 * Replaces the live PRODUCT_HISTORY table with the freshly loaded PRODUCT_HISTORY_TEMP on SQL
 * Server. renameTable gets one connection into the static conn, builds indexes on the temp table,
 * swaps the two tables by three sp_rename calls and then updates statistics and truncates the
 * table now named temp. Each step throws its own exception type so a caller can tell where the
 * sequence stopped, and the connection is closed whatever the outcome. The steps depend on this
 * order and on running one at a time, which the synchronized entry method gives.
 */
package com.quaronor.eai.dataload.bulkload;

import com.quaronor.model.dao.jdbc.ResourceManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Indexes the product history temp table, swaps it with the live table and cleans up afterwards.
 */
public class PHTableRename {


    public static final String CREATE_PK_INDEX = "CREATE UNIQUE INDEX PRODUCT_HISTORY_ix1 ON DBO.PRODUCT_HISTORY_TEMP(PH_CUSTOMER_ID, PH_STATE_ID, PH_PRODUCT_ID, PH_MONTH, PH_YEAR) WITH FILLFACTOR = 70";

    public static final String CREATE_INDEX_01 = "CREATE INDEX FIND_PH_BY_CUST ON DBO.PRODUCT_HISTORY_TEMP(PH_PILLAR_ID, PH_STATE_ID, PH_CUSTOMER_ID)";

    public static final String CREATE_INDEX_02 = "CREATE INDEX FIND_PH_BY_PROD ON DBO.PRODUCT_HISTORY_TEMP(PH_PRODUCT_ID)";

    public static final String CREATE_INDEX_03 = "CREATE INDEX PH_MONTH_YEAR_IDX ON DBO.PRODUCT_HISTORY_TEMP(PH_MONTH, PH_YEAR)";

    public static final String SP_RENAME_PH_TO_PH_ARCHIVE = "EXEC sp_rename 'PRODUCT_HISTORY', 'PRODUCT_HISTORY_ARCHIVE'";

    public static final String SP_RENAME_PH_TEMP_TO_PH = "EXEC sp_rename 'PRODUCT_HISTORY_TEMP', 'PRODUCT_HISTORY'";

    public static final String SP_RENAME_PH_ARCHIVE_TO_PH_TEMP = "EXEC sp_rename 'PRODUCT_HISTORY_ARCHIVE', 'PRODUCT_HISTORY_TEMP'";

    public static final String UPDATE_STATS_PH = "UPDATE STATISTICS PRODUCT_HISTORY";
    
    public static final String TRUNCATE_PH_TEMP = "TRUNCATE TABLE DBO.PRODUCT_HISTORY_TEMP";
    
    /**
     * Shared by the private steps; set at the start of each renameTable call and closed at its
     * end.
     */
    private static Connection conn;

    private static PHTableRename instance;

    /**
     * Created lazily on first call; every caller then gets the same instance.
     */
    public static PHTableRename getInstance () {
        if (instance == null) {
            instance = new PHTableRename();
        }

        return instance;
    }

    private PHTableRename() {
    }

    /**
     * Returns true whenever it returns normally; every failure leaves by one of the declared
     * exceptions.
     */
    public synchronized boolean renameTable()
        throws NullConnectionException,
            IndexCreationException,
            RenamePHToPHArchiveException,
            RenamePHTempToPHException,
            RenamePHArchiveToPHTempException,
            UpdatePHStatsException,
            TruncatePHTempException
    {
        try{
            conn = ResourceManager.getConnection();
            if(conn == null){
                throw new NullConnectionException("Database connection is NULL!");
            }
        } catch(Exception e){
            // Any failure while connecting, including a null connection, is reported as
            // NullConnectionException.
            throw new NullConnectionException("Failed to obtain database connection!");
        }

        // Indexes must exist before the swap so the table that becomes live already has them; a
        // failure here leaves both tables unrenamed.
        try {
        createTempTableIndexes();
        renameTables();
        cleanup();
        } finally {
            try {
                conn.close();
            } catch(Exception e) {
            }
        }

        return true;
    }

    /**
     * Runs after the swap, so statistics are updated on the new live table and the truncate
     * empties the old live data, now named PRODUCT_HISTORY_TEMP, ready for the next load.
     */
    private void cleanup() throws UpdatePHStatsException, TruncatePHTempException {
        System.out.println("Product History: cleanup()");
        Statement s = null;
        int rows = -1;
            try{
                System.out.println(new Date() + " cleanup() UPDATE_STATS_PH...");
                s = conn.createStatement();
                rows = s.executeUpdate(UPDATE_STATS_PH);
            }
            catch(Exception e){
                throw new UpdatePHStatsException(e.getMessage());
            }

            try{
                System.out.println(new Date() + " cleanup() TRUNCATE_PH_TEMP...");
                s = conn.createStatement();
                rows = s.executeUpdate(TRUNCATE_PH_TEMP);
            }
            catch(Exception e) {
                throw new TruncatePHTempException(e.getMessage());
            }
    }

    /**
     * Three-step swap through an archive name: live→archive, temp→live, archive→temp, reusing one
     * statement for all three.
     */
    private void renameTables()
            throws RenamePHToPHArchiveException,
                RenamePHTempToPHException,
                RenamePHArchiveToPHTempException
    {
        System.out.println("Product History: renameTables()");
        Statement s = null;
        int rows = -1;
        try{
            System.out.println(new Date() + " renameTables() SP_RENAME_PH_TO_PH_ARCHIVE...");
            s = conn.createStatement();
            rows = s.executeUpdate(SP_RENAME_PH_TO_PH_ARCHIVE);
        } catch(Exception e) {
            throw new RenamePHToPHArchiveException(e.getMessage());
        }

        try{
            System.out.println(new Date() + " renameTables() SP_RENAME_PH_TEMP_TO_PH...");
            rows = s.executeUpdate(SP_RENAME_PH_TEMP_TO_PH);
        } catch(Exception e) {
            // If temp cannot become live, the archive table is renamed back to PRODUCT_HISTORY so
            // a live table still exists; an error in that restore is ignored.
            try {
                s.executeUpdate("EXEC sp_rename 'PRODUCT_HISTORY_ARCHIVE', 'PRODUCT_HISTORY'");
            } catch(Exception e2) {
            }
            throw new RenamePHTempToPHException(e.getMessage());
        }

        try {
            System.out.println(new Date() + " renameTables() SP_RENAME_PH_ARCHIVE_TO_PH_TEMP...");
            // A failure here leaves the old data under PRODUCT_HISTORY_ARCHIVE while the new table
            // is already live.
            rows = s.executeUpdate(SP_RENAME_PH_ARCHIVE_TO_PH_TEMP);
        } catch(Exception e) {
            throw new RenamePHArchiveToPHTempException(e.getMessage());
        } finally {
            try {
                if (s != null) s.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }
    }

    /**
     * The unique index on customer, state, product, month and year fails if the temp table holds
     * duplicate keys, which stops the swap.
     */
    private void createTempTableIndexes() throws IndexCreationException {

        Statement s = null;
        try{
            s = conn.createStatement();
            System.out.println(new Date() + " Createing Product History Temp Table Indexes.");
            s.executeUpdate(CREATE_PK_INDEX);
            s.executeUpdate(CREATE_INDEX_01);
            s.executeUpdate(CREATE_INDEX_02);
            s.executeUpdate(CREATE_INDEX_03);
        } catch (Exception e) {
            throw new IndexCreationException("Error creating index(es): " + e.getMessage());
        } finally {
         try {
          if( s != null ) {
           s.close();
          }
         } catch( SQLException sqle ) {
          sqle.printStackTrace();
         }
        }
    }

    /**
     * Non-static inner classes, so each needs an enclosing PHTableRename instance; they are raised
     * from its instance methods.
     */
    public class NullConnectionException extends Exception{

        public NullConnectionException(String msg){
            super(msg);
        }
    }

    public class IndexCreationException extends Exception{

        public IndexCreationException(String msg){
            super(msg);
        }
    }

    public class RenamePHToPHArchiveException extends Exception{

        public RenamePHToPHArchiveException(String msg){
            super(msg);
        }
    }

    public class RenamePHTempToPHException extends Exception{

        public RenamePHTempToPHException(String msg){
            super(msg);
        }
    }

    public class RenamePHArchiveToPHTempException extends Exception{

        public RenamePHArchiveToPHTempException(String msg){
            super(msg);
        }
    }

    public class UpdatePHStatsException extends Exception{

        public UpdatePHStatsException(String msg){
            super(msg);
        }
    }

    public class TruncatePHTempException extends Exception{

        public TruncatePHTempException(String msg){
            super(msg);
        }
    }
}
