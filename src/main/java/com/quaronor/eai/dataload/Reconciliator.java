/*
 * Applies a data-file load to database tables in one of two ways: reconcile merges a sorted new
 * list of keyed segments against a sorted current list, and deltaUpdate applies per-row action
 * codes after counting the rows that already exist. Both paths send each segment through count,
 * insert, update or delete. These pick a DAO by DataType, turn the segment into a DTO through the
 * TOA factory, and call the DAO with the DTO or its primary key. The per-run counters are reset at
 * the start of each run and read through the getters, while the t_ timing totals build up over the
 * object's life and feed the Monitor thread's periodic log line. Write failures are recorded by
 * handleError, and at the end of a run notifyFailure mails a summary built around the first
 * failure. The DAOs and the DAO factory are created on first use and cached in fields, so every
 * later call on the same instance shares them.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.services.MailService;
import com.quaronor.config.Config;
import com.quaronor.config.MailConfig;
import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.framework.dbi.DBI;
import com.quaronor.framework.dbi.DBIException;
import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.AlternativeProductDao;
import com.quaronor.model.dao.dao.BonusDao;
import com.quaronor.model.dao.dao.CustomerBonusDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.CustomerProfileDao;
import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dao.CustomerUniversalDealDao;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.OrderLineDao;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dao.ProductDao;
import com.quaronor.model.dao.dao.PromotionDao;
import com.quaronor.model.dao.dao.PromotionalProductDao;
import com.quaronor.model.dao.dao.QdaDao;
import com.quaronor.model.dao.dao.ReservedStockDao;
import com.quaronor.model.dao.dao.StateDao;
import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dao.SubCommodityDao;
import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dao.TPPointDao;
import com.quaronor.model.dao.dao.TPProductDao;
import com.quaronor.model.dao.dao.TPPromotionsDao;
import com.quaronor.model.dao.dao.TopTenLineDao;
import com.quaronor.model.dao.dao.UniversalDealDao;
import com.quaronor.model.dao.dao.WholesalePriceDao;
import com.quaronor.model.dao.dto.Allowance;
import com.quaronor.model.dao.dto.AlternativeProduct;
import com.quaronor.model.dao.dto.Bonus;
import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerBonus;
import com.quaronor.model.dao.dto.CustomerProfile;
import com.quaronor.model.dao.dto.CustomerProfilePk;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.ItemType;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.Product;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.dto.Promotion;
import com.quaronor.model.dao.dto.PromotionalProduct;
import com.quaronor.model.dao.dto.Qda;
import com.quaronor.model.dao.dto.ReservedStock;
import com.quaronor.model.dao.dto.Stock;
import com.quaronor.model.dao.dto.SubCommodity;
import com.quaronor.model.dao.dto.Supplier;
import com.quaronor.model.dao.dto.TPPoint;
import com.quaronor.model.dao.dto.TPProduct;
import com.quaronor.model.dao.dto.TPPromotions;
import com.quaronor.model.dao.dto.TopTenLine;
import com.quaronor.model.dao.dto.UniversalDeal;
import com.quaronor.model.dao.dto.WholesalePrice;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.ActionCode;
import com.quaronor.model.field.DataType;
import com.quaronor.model.segment.db.SupplierMF;
import com.quaronor.util.system.ServerInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  
 *  Delta Load comparison object.
*/
public class Reconciliator {

    /**
     * Operation codes returned by compare. Their values follow the sign of compareTo:
     * new-before-old (negative) is an insert, old-before-new (positive) is a delete, and equal
     * keys (zero) are an update or a match. deltaUpdate assigns the literals -1, 0 and 1 directly,
     * so these values must stay as they are for its switch cases to match.
     */
    private final static int UPDATE = 0;
    /**
     * Chosen in reconcile when the new key sorts first, or when the current list is exhausted;
     * chosen in deltaUpdate when count finds no row.
     */
    private final static int INSERT = -1;
    /**
     * Chosen in reconcile when the current key sorts first, or when the new list is exhausted;
     * chosen in deltaUpdate for a D row with exactly one match.
     */
    private final static int DELETE = 1;
    
    /**
     * Per-run outcome counters, zeroed at the start of each deltaUpdate or reconcile call and
     * exposed through the getters. Only reconcile raises matches, when a key-equal pair also has
     * identical short strings.
     */
    private int matches = 0;
    private int inserts = 0;
    private int updates = 0;
    private int deletes = 0;

    /**
     * Cumulative milliseconds spent in each phase. These are never reset, so they keep growing
     * across runs. The Monitor divides their growth between two reports by the growth of the
     * matching per-run counter to get an average time per row.
     */
    private int t_compare = 0;
    private int t_matches = 0;
    private int t_inserts = 0;
    private int t_updates = 0;
    private int t_deletes = 0;
    /**
     * Shared with the Monitor inner class, which logs through this same logger, so its stats lines
     * appear under this class's log category.
     */
    private Log log = LogFactory.getLog(Reconciliator.class);

    
    /**
     * Failure counts for the current run, zeroed with the other counters. handleError raises them,
     * and their sum decides both when the first failure is captured and whether notifyFailure
     * runs.
     */
    private int insertFailures;

    private int updateFailures;

    private int deleteFailures;

    /**
     * Holds INSERT, UPDATE or DELETE for the run's first failure. It is set by handleError when
     * the failure sum first reaches one, and notifyFailure reads it to title the mail.
     */
    private int firstFailureType;

    /**
     * Only its message goes into the notification mail. It is always set before notifyFailure
     * runs, because both callers check that the failure sum is above zero, and handleError sets it
     * on the first counted failure.
     */
    private Exception firstException;

    /**
     * Old and new segments involved in the first failure. deltaUpdate has no old segment and
     * passes null, so mails from delta runs show Old: null. These fields are not cleared between
     * runs, but each run's first failure overwrites them.
     */
    private KeyedSegment firstOldSegment;

    private KeyedSegment firstNewSegment;

    /**
     * Obtained from DAOAbstractFactory by whichever of count, insert, update, delete or
     * updateStockReconcileTimestamp runs first, then reused for the life of this instance.
     */
    private FirestormDAOFactory daoFactory;

    /**
     * Converts model segments into DTOs. Each DAO branch casts the KeyedSegment to the concrete
     * segment class for its DataType before calling this, so a segment of the wrong class for the
     * DataType fails with a ClassCastException inside the helper.
     */
    private TOAFactory toaFactory = new TOAFactory();

    /**
     * Each DAO field below starts null and is looked up from daoFactory the first time a branch
     * for its DataType runs. The cached instance then serves every later count, insert, update or
     * delete on this object.
     */
    private AlternativeProductDao alternativeProductDao;

    private BonusDao bonusDao;

    private CustomerDao customerDao;

    private CustomerProfileDao customerProfileDao;

    private ItemTypeDao itemTypeDao;

    private MajorGroupDao majorGroupDao;

    private OrderHeaderDao orderHeaderDao;

    private OrderLineDao OrderLineDao;

    private ProductDao productDao;

    private ProductBranchDao productBranchDao;

    private PromotionDao promotionDao;

    private PromotionalProductDao promotionalProductDao;

    private QdaDao qdaDao;

    private ReservedStockDao reservedStockDao;
    
    private StockDao stockDao;

    /**
     * Unlike the other DAOs, this one is fetched again on every updateStockReconcileTimestamp call
     * rather than being cached behind a null check.
     */
    private StateDao stateDao;

    private SubCommodityDao subCommodityDao;

    private TopTenLineDao topTenLineDao;

    private WholesalePriceDao wholesalePriceDao;
    
    private CustomerQdaDao customerQdaDao;
    
    private CustomerBonusDao customerBonusDao;

    private TPPromotionsDao tpPromotionsDao;
    
    private TPProductDao tpProductDao;

    private TPPointDao tpPointDao;
    
    private AllowanceDao allowanceDao;
    
    private UniversalDealDao universalDealDao;
    
    private CustomerUniversalDealDao customerUniversalDealDao;
    
    /**
     * Used for the SUPPLIER DataType, whose segments arrive as SupplierMF rather than a class
     * named after the type.
     */
    private SupplierDao supplierDao;
    
    /**
     * Class to provide runtime monitoring of reconciliation process.
     */
    public class Monitor extends Thread {
        /**
         * Sleep between log lines in milliseconds (30000 is 30 seconds). The field is public and
         * is read on each pass of the loop, so a change takes effect from the next sleep.
         */
        public int MONITOR_SLEEP = 30000;
        private String fileName = null;
        /**
         * Loop flag: run sets it to true and stopMonitor sets it to false. The stop call also
         * interrupts the thread, so a thread that is sleeping wakes at once instead of waiting out
         * the interval.
         */
        private boolean enabled;
        /**
         * Values of the cumulative t_ timings at the previous printStats, used to work out how
         * many milliseconds each phase added since then.
         */
        private int tprev_matches = 0;
        private int tprev_inserts = 0;
        private int tprev_updates = 0;
        private int tprev_deletes = 0;
        private int tprev_compare = 0;
        /**
         * Values of the per-run counters at the previous printStats. The compare entry holds the
         * earlier sum of all four counters.
         */
        private int nprev_matches = 0;
        private int nprev_inserts = 0;
        private int nprev_updates = 0;
        private int nprev_deletes = 0;
        private int nprev_compare = 0;
        

        /**
         * Being an inner class, each Monitor reads the live counters of the Reconciliator that
         * created it. The thread name is the file name followed by a fixed suffix.
         */
        public Monitor(String fileName) {
            super(fileName + ": Reconciliator.Monitor");
            this.fileName = fileName;
        }

        /**
         * Logs a stats line after each sleep until it is stopped. An interrupt also triggers a
         * line, so stopMonitor produces one last report before the loop sees that enabled is false
         * and exits. Other exceptions from printStats are logged and the loop carries on.
         */
        public void run() {
            log.info(fileName + ": Reconciliation Monitor Start");
            enabled = true;
            while (enabled) {
                try {
                    sleep(MONITOR_SLEEP);
                    printStats();
                } catch( InterruptedException e) {
                    // Reached when stopMonitor interrupts the sleep, which gives the final stats
                    // line for the run.
                    printStats();
                } catch( Exception e ) {
                    log.error("error printStats()",e);
                }
            }
            // Logged once the loop ends, after the final printStats.
            log.info(fileName + ": Reconciliation Monitor Finished");
        }

        /**
         * Reports only what changed since the previous call: how many rows of each kind were
         * handled in the interval and their average time. It then stores the current values as the
         * baseline for the next call.
         */
        public void printStats() {
            
            // Total rows handled so far in the current run. Because these counters reset per run,
            // this figure starts again with each deltaUpdate or reconcile call, while the t_
            // timings do not.
            int ntotal = matches + inserts + updates + deletes;
    
            // Milliseconds each phase added since the last report.
            int tdelta_matches = t_matches - tprev_matches;
            int tdelta_inserts = t_inserts - tprev_inserts;
            int tdelta_updates = t_updates - tprev_updates;
            int tdelta_deletes = t_deletes - tprev_deletes;
            int tdelta_compare = t_compare - tprev_compare;

            // Rows of each outcome added since the last report. The compare entry uses the total
            // of all four outcomes, since every row passes through a compare step.
            int ndelta_matches = matches - nprev_matches;
            int ndelta_inserts = inserts - nprev_inserts;
            int ndelta_updates = updates - nprev_updates;
            int ndelta_deletes = deletes - nprev_deletes;
            int ndelta_compare = ntotal - nprev_compare;
            
            // Store the current values so the next report measures only the next interval.
            tprev_matches = t_matches;
            tprev_inserts = t_inserts;
            tprev_updates = t_updates;
            tprev_deletes = t_deletes;
            tprev_compare = t_compare;
            nprev_matches = matches;
            nprev_inserts = inserts;
            nprev_updates = updates;
            nprev_deletes = deletes;
            nprev_compare = ntotal;

            // Average milliseconds per row in the interval, using integer division, with 0 when no
            // rows of that kind were handled so nothing is divided by zero. Example: t_inserts
            // rose from 1000 to 4000 while inserts rose from 10 to 40, so 3000 / 30 gives 100 ms
            // per insert.
            int tav_matches = (ndelta_matches != 0)?tdelta_matches/ndelta_matches:0;
            int tav_inserts = (ndelta_inserts != 0)?tdelta_inserts/ndelta_inserts:0;
            int tav_updates = (ndelta_updates != 0)?tdelta_updates/ndelta_updates:0;
            int tav_deletes = (ndelta_deletes != 0)?tdelta_deletes/ndelta_deletes:0;
            int tav_compare = (ndelta_compare != 0)?tdelta_compare/ndelta_compare:0;

            StringBuffer sb = new StringBuffer();
            sb.append(fileName + ": Reconciliator: ");
            sb.append("[total=" + ntotal + "]");
            // Each bracket holds the rows in the interval and their average time, for example
            // [i:tAv=30:100], with c, m, i, u and d standing for compare, match, insert, update
            // and delete.
            sb.append("[c:tAv=" + ndelta_compare + ":" + tav_compare + "]");
            sb.append("[m:tAv=" + ndelta_matches + ":" + tav_matches + "]");
            sb.append("[i:tAv=" + ndelta_inserts + ":" + tav_inserts + "]");
            sb.append("[u:tAv=" + ndelta_updates + ":" + tav_updates + "]");
            sb.append("[d:tAv=" + ndelta_deletes + ":" + tav_deletes + "]");
            // Logged at debug level, so these lines only appear when debug logging is enabled for
            // this class.
            log.debug(sb.toString());    
        }
        
        /**
         * Clears the loop flag before interrupting, so the woken thread prints its last line and
         * then leaves the loop rather than sleeping again.
         */
        public void stopMonitor() {
            log.info(fileName + ": Signal Completion");
            enabled = false;
            interrupt();
        }
    
    }

    /**
     * Apply the changes described in the wrapper list.  The DataType contains the
     * details of the target database/table/primary key combination.
     * @param  wrapperList the segment wrappers to apply, each with its action code
     * @param  dataType the target table/key details
     * @param  isDeletable whether delete actions are applied
     */
    public void deltaUpdate(List wrapperList, DataType dataType, boolean isDeletable) throws Exception {
        // Reset the per-run counters. The t_ timings and the first-failure fields are not reset
        // here.
        inserts          = 0;
        updates          = 0;
        deletes          = 0;
        matches          = 0;
        insertFailures   = 0;
        updateFailures   = 0;
        deleteFailures   = 0;

        // The logged size is the number of wrappers, each carrying one segment and one action
        // code.
        log.info("Start Delta Update. New list size[" + wrapperList.size() + " rows].");
                
        // Rows are handled one at a time in list order, and each row's own existing-row count
        // decides what happens, so unlike reconcile this list need not be sorted.
        for(int i = 0; i < wrapperList.size(); i++){
        	
        	// -10 matches no switch case, so a row whose action code and row count fit no rule
        	// below is left untouched and is not counted anywhere.
        	int operation = -10;
        	// Each element must be a SegmentTransformation.SegmentWrapper holding a KeyedSegment;
        	// otherwise these casts throw before any error handling applies.
        	SegmentTransformation.SegmentWrapper sw = (SegmentTransformation.SegmentWrapper)wrapperList.get(i);
        	KeyedSegment sNew = (KeyedSegment)sw.getSegment();
        	// The code's internalValue decides the rule below: A and M share one rule, D has its
        	// own, and any other value leaves the row alone.
        	ActionCode actionCode = sw.getActionCode();
        	
        	// Called before the try block, so an exception from count leaves this method as it is,
        	// rather than being wrapped in DBIException. count returns -1 for a DataType it has no
        	// branch for, and -1 fits none of the rules below.
        	int rowcount = count(sNew, dataType);
        	
        	// operation comes from the action code and the existing row count
        	if(actionCode.internalValue().equals("A")) {
        		// A and M follow the same rule: no existing row means insert, and exactly one
        		// means update. Example: action M with count 0 gives -1 (insert); action A with
        		// count 1 gives 0 (update); a count above 1 leaves -10, so the row is skipped.
        		if(rowcount == 0) operation = -1; //insert
        		if(rowcount == 1) operation = 0;//update
        	}else if(actionCode.internalValue().equals("M")) {
        		if(rowcount == 0) operation = -1; //insert
        		if(rowcount == 1) operation = 0;//update
        	}else if(actionCode.internalValue().equals("D")) {
        		// D deletes only when exactly one row exists, so a D for a missing row is skipped
        		// quietly. The delete also needs isDeletable to be true.
        		if(rowcount == 1) operation = 1; //delete
        	}
        	

        	// Both timestamps start equal. t0 is reset inside the try, so t_compare receives the
        	// time taken by the stock timestamp step.
        	long t0 = System.currentTimeMillis();
    		long t1 = System.currentTimeMillis();
    		
    		// The flag is declared inside the loop, so for STOCK loads the state's reconcile
    		// timestamp is refreshed once per wrapper, each time using that wrapper's segment.
    		boolean isStockTimestampUpdated = false;
    		if (dataType.internalValue().equals(DataType.STOCK.internalValue()) && isStockTimestampUpdated == false)
    		{
    			// Passing null as the old segment makes updateStockReconcileTimestamp use only
    			// this wrapper's new segment. That method handles its own exceptions, so this step
    			// cannot stop the loop.
    			updateStockReconcileTimestamp(sNew, null);
    			isStockTimestampUpdated = true;
    		}
            try {        		
                // A null segment skips the switch and its timing. The end-of-list failure check
                // below still runs for it.
                if (sNew != null) {
                    t0 = System.currentTimeMillis();
                    t_compare += (t0-t1); // time spent in compare                    
                    
                    // Each case wraps its DAO call in its own try, so one failed row is recorded
                    // by handleError and the loop moves on. The counter and timing are only
                    // updated when the write returns.
                    switch (operation) {
                        case INSERT:
                            try {
                                insert(sNew,dataType);
                                inserts++;
                                t1 = System.currentTimeMillis();
                                t_inserts += (t1-t0); // time spent inserting
                            } catch (Exception e) {
                                // This path has no old segment, so null is recorded as the old
                                // side of the failure.
                                handleError(INSERT,null,sNew,e);
                            }
                            break;
                        case UPDATE:
                            try {
                                update(sNew,dataType);
                                updates++;
                                t1 = System.currentTimeMillis();
                                t_updates += (t1-t0); // time spent updating
                            } catch (Exception e) {
                                handleError(UPDATE,null,sNew,e);
                            }
                            break;
                        case DELETE:
                        	// With isDeletable false, a D row with one match is neither deleted
                        	// nor counted, and nothing is logged for it.
                        	if(isDeletable){
                        		try {
                        			delete(sNew,dataType);
                        			deletes++;
                        			t1 = System.currentTimeMillis();
                        			t_deletes += (t1-t0); // time spent deleting
                        		} catch (Exception e) {
                        			handleError(DELETE,null,sNew,e);
                        		}
                        	}
                            break;
                    }
                }

                // The failure mail is only sent on the last index, so it sums up every failure in
                // the run. An empty list never reaches this check and sends nothing, and a run
                // that ends early by throwing sends nothing either.
                if (i == wrapperList.size() - 1 && (insertFailures + updateFailures + deleteFailures) > 0) {
                    notifyFailure();
                }
                
            } catch (Exception e) {
                // Logs the row being processed and rethrows as DBIException, which keeps only the
                // original message. This ends the run at this row, and any rows after it are not
                // processed.
                e.printStackTrace();
                String newRecord = null;
                if (sNew != null) {
                    newRecord = sNew.toShortString();
                }
                log.error("Error reconciling records, New: " + newRecord,e);
                throw new DBIException(e.getMessage());
            }
        }
    }
    
    /**
     * Compare the list of Segments (Entities) and perform inserts, updates
     * and deletions based on and object matching algorithm.
     * @param newList the new segments
     * @param oldList the current segments
     * @param dataType the target table/key details
     * @param isDeletable whether segments missing from the new list are deleted
     */
    public void reconcile(List newList, List oldList, DataType dataType, boolean isDeletable) throws Exception {
        // Reset the per-run counters before the merge. As in deltaUpdate, the cumulative timings
        // and first-failure fields carry over.
        inserts          = 0;
        updates          = 0;
        deletes          = 0;
        matches          = 0;
        int count		 = 0;
        insertFailures   = 0;
        updateFailures   = 0;
        deleteFailures   = 0;

        // The sizes are logged before sorting: New is the file's segments and Cur is the current
        // table contents.
        log.info("Start Reconcile. New[" + newList.size() + "] Cur[" + oldList.size() + "]");

        // Both lists are sorted in place by their natural ordering, so the caller sees them
        // reordered, and every element must be comparable with the others. The merge below depends
        // on this ascending order to pair equal keys.
        try {
        	Collections.sort(newList);
        	Collections.sort(oldList);
        } catch(VirtualMachineError vme) {
        	// A VirtualMachineError such as OutOfMemoryError during the sort triggers an SMS alert
        	// through MailService and is then rethrown, so the run still stops at this point.
        	vme.printStackTrace();
        	MailService sms = new MailService();
            sms.sendSMS("Web Service Monitoring - Reconciliator Error!!", 
                    "A virtual machine error has occcured during DATA FILE RECONCILIATION! ErrorType:"
                            + vme.getClass().getName());
            throw vme;
        }
        log.debug("Sort complete");
        
        // Arrays give positional access for the merge. getNextSegment reads them by index and
        // returns null past the end.
        KeyedSegment[] newArray = new KeyedSegment[newList.size()];
        KeyedSegment[] oldArray = new KeyedSegment[oldList.size()];
        
        try {
        	newList.toArray(newArray);
        	oldList.toArray(oldArray);
        } catch(VirtualMachineError vme) {
        	// Copying allocates two more arrays the size of the lists, so the same
        	// alert-and-rethrow handling guards this step.
        	vme.printStackTrace();
        	MailService sms = new MailService();
            sms.sendSMS("Web Service Monitoring - Reconciliator Error!!", 
                    "A virtual machine error has occcured during DATA FILE RECONCILIATION! ErrorType:"
                            + vme.getClass().getName());
            throw vme;
        }
        log.debug("Array copy complete. NewCount=" + newList.size() + " OldCount=" + oldList.size());
        // Only this method's references to the lists are dropped. The caller's lists and their
        // elements stay as they were after sorting.
        newList = null;
        oldList = null;
        
        // Reused buffers for the short-string forms of a key-matched pair, cleared before each
        // comparison.
        StringBuffer newString = new StringBuffer(100);
        StringBuffer oldString = new StringBuffer(100);

        // Next positions to read. Each getNextSegment call passes the index and then advances it,
        // so after the two priming reads both are 1.
        int newIndex = 0;
        int oldIndex = 0;
        
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        // Prime the merge with the first element of each array, or null for an empty list. An
        // empty new list turns every current row into a delete candidate.
        KeyedSegment sNew = getNextSegment(newArray,newIndex++);
        KeyedSegment sOld = getNextSegment(oldArray,oldIndex++);

		// Only need to update the stock date time once.
		boolean isStockTimestampUpdated = false;
		// Runs once per call, before the merge, using the first new segment or, when the new list
		// is empty, the first old one. It handles its own exceptions, so it never stops the load.
		if (dataType.internalValue().equals(DataType.STOCK.internalValue()) && isStockTimestampUpdated == false)
		{
			updateStockReconcileTimestamp(sNew, sOld);
			isStockTimestampUpdated = true;
		}
		
        try {
            // Merge loop: it runs until both sides are used up, and each pass advances the new
            // side, the old side or both. Example with new keys A, B, D and current keys B, C, D:
            // A before B inserts A; B against B goes to the short-string check; D after C deletes
            // C; D against D is checked; then both are null and the loop ends.
            while ((sNew != null) || (sOld != null)) 
            {
                // compare also treats an exhausted side as missing, so remaining new rows become
                // inserts and remaining old rows become deletes.
                int operation = compare(sNew,sOld);
                // Time since the previous operation ended is charged to comparing.
                t0 = System.currentTimeMillis();
                t_compare += (t0-t1); // time spent in compare
                
                switch (operation) 
                {
                    // The new key sorts before the current one, so it has no counterpart in the
                    // current data and is inserted. Only the new side advances, and sOld waits for
                    // the next comparison.
                    case INSERT:
                        try {
                            insert(sNew,dataType);
                            inserts++;
                            t1 = System.currentTimeMillis();
                            t_inserts += (t1-t0); // time spent inserting
                        } 
                        catch (Exception e) 
                        {
                            handleError(INSERT,sOld,sNew,e);
                        }
                        // Advances whether or not the insert succeeded, so a failed row is not
                        // retried.
                        sNew = getNextSegment(newArray,newIndex++);
                        break;
                        
                    // The current key sorts before the new one, so it is absent from the new data.
                    // It is removed only when isDeletable is true, but the old side advances
                    // either way, so otherwise the row is just left in place.
                    case DELETE:
                    	if(isDeletable){
                    		try {
                    			delete(sOld,dataType);
                    			deletes++;
                    			t1 = System.currentTimeMillis();
                    			t_deletes += (t1-t0); // time spent deleting
                    		} 
                    		catch (Exception e) 
                    		{
                    			handleError(DELETE,sOld,sNew,e);
                    		}
                    	}
                        sOld = getNextSegment(oldArray,oldIndex++);
                        break;
                        
                    // Keys are equal, so the full short-string forms decide whether anything else
                    // changed. Only differences that show in toShortString lead to an update.
                    case UPDATE:
                        newString.delete(0,newString.length());
                        oldString.delete(0,oldString.length());
                        newString.append(sNew.toShortString());
                        oldString.append(sOld.toShortString());
                        if (!newString.toString().equals(oldString.toString())) 
                        {
                            try {
                                update(sNew,dataType);
                                updates++;
                                t1 = System.currentTimeMillis();
                                t_updates += (t1-t0); // time spent updating
                            } catch (Exception e) {
                                handleError(UPDATE,sOld,sNew,e);
                            }
                        } 
                        else 
                        {
                            // Identical short strings count as a match, and no write is made.
                            matches++;
                            t1 = System.currentTimeMillis();
                            t_matches += (t1-t0); // time spent comparing when equal
                        }
                        // Both sides advance after a key match, whether the row was updated,
                        // matched or failed.
                        sNew = getNextSegment(newArray,newIndex++);
                        sOld = getNextSegment(oldArray,oldIndex++);
                        break;
                }
            }

            // Sent once after the merge completes, summing up every failure counted during it.
            if ((insertFailures + updateFailures + deleteFailures) > 0) {
                notifyFailure();
            }
            
        } catch (Exception e) {
            // Any exception not handled per row ends the merge. Both records in hand are logged,
            // and the error is rethrown as DBIException carrying only the original message.
            e.printStackTrace();
            String oldRecord = null;
            String newRecord = null;
            if (sOld != null) {
                oldRecord = sOld.toShortString();
            }
            if (sNew != null) {
                newRecord = sNew.toShortString();
            }
            log.error("Error reconciling records: Old: " + oldRecord + " New: " + newRecord,e);
            throw new DBIException(e.getMessage());
        }
    }

    public void reconcile (List newList, List oldList, DBI dbi) throws DBIException 
    {
    }
    
    /**
     * Returns how many rows the target table holds for the segment's primary key, as reported by
     * the DAO for its DataType, and deltaUpdate reads 0 as absent and 1 as present. It returns -1
     * when the DataType has no branch here. Unlike update, insert and delete, it has no CSD or CCC
     * variants and no top ten line or reserved stock branch, so deltaUpdate skips rows of those
     * types.
     */
    private int count(KeyedSegment segment, DataType dataType) throws Exception {
    	// Marker for an unsupported DataType. deltaUpdate's rules only act on 0 or 1, so -1 leaves
    	// the row alone.
    	int rowCount			= -1;

        // Fetched on first need and shared with the other DAO helpers.
        if (daoFactory ==  null) {
            daoFactory = (FirestormDAOFactory)(DAOAbstractFactory.getDAOFactory(
                    FirestormDAOFactory.class));
        }

 
        // Every branch follows one pattern: cache the DAO, convert the segment to a DTO through
        // toaFactory, build the primary key from the DTO, and count rows with that key.
        if( dataType.equals(DataType.PRODUCT) ) {
            if (productDao == null) {
                productDao = (ProductDao)daoFactory.getFirestormDAO(ProductDao.class);
            }
            Product productDTO = toaFactory.getProductDTO((com.quaronor.model.segment.db.Product)segment);
            rowCount = productDao.count(productDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER) ) {
            if (customerDao == null) {
                customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
            }

            Customer customerDTO = toaFactory.getCustomerDTO((com.quaronor.model.segment.db.Customer)segment);
            rowCount = customerDao.count(customerDTO.createPk());

        }
        
        else if( dataType.equals(DataType.ITEM_TYPE) ) {
            if (itemTypeDao == null) {
            	itemTypeDao = (ItemTypeDao)daoFactory.getFirestormDAO(ItemTypeDao.class);
            }

            ItemType itemTypeDTO = toaFactory.getItemTypeDTO((com.quaronor.model.segment.db.ItemType)segment);
            rowCount = itemTypeDao.count(itemTypeDTO.createPk());
        }
        
        else if( dataType.equals(DataType.MAJOR_GROUP) ) {
            if (majorGroupDao == null) {
            	majorGroupDao = (MajorGroupDao)daoFactory.getFirestormDAO(MajorGroupDao.class);
            }

            MajorGroup majorGroupDTO = toaFactory.getMajorGroupDTO((com.quaronor.model.segment.db.MajorGroup)segment);
            rowCount = majorGroupDao.count(majorGroupDTO.createPk());
        }
        
        else if( dataType.equals(DataType.PRODUCT_BRANCH) ){
            if (productBranchDao == null) {
            	productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
            }

            ProductBranch productBranchDTO = toaFactory.getProductBranchDTO((com.quaronor.model.segment.db.ProductBranch)segment);
            rowCount = productBranchDao.count(productBranchDTO.createPk());
        }
        
        else if( dataType.equals(DataType.PROMOTION) ){
            if (promotionDao == null) {
            	promotionDao = (PromotionDao)daoFactory.getFirestormDAO(PromotionDao.class);
            }

            Promotion promotionDTO = toaFactory.getPromotionDTO((com.quaronor.model.segment.db.Promotion)segment);
            rowCount = promotionDao.count(promotionDTO.createPk());
        }

        else if( dataType.equals(DataType.PROMOTIONAL_PRODUCT) 
        		|| dataType.equals(DataType.PROMO_PRD_WITHOUT_PRICE) ){
            // Both promotional product types share one DAO and one key, so they count the same
            // rows.
            if (promotionalProductDao == null) {
            	promotionalProductDao = (PromotionalProductDao)daoFactory.getFirestormDAO(PromotionalProductDao.class);
            }

            PromotionalProduct promotionalProductDTO = toaFactory.getPromotionalProductDTO((com.quaronor.model.segment.db.PromotionalProduct)segment);
            rowCount = promotionalProductDao.count(promotionalProductDTO.createPk());
        }
        
        else if( dataType.equals(DataType.SUB_COMMODITY) ){
            if (subCommodityDao == null) {
            	subCommodityDao = (SubCommodityDao)daoFactory.getFirestormDAO(SubCommodityDao.class);
            }

            SubCommodity subCommodityDTO = toaFactory.getSubCommodityDTO((com.quaronor.model.segment.db.SubCommodity)segment);
            rowCount = subCommodityDao.count(subCommodityDTO.createPk());
        }
        
        else if( dataType.equals(DataType.WHOLESALE_PRICE) ){
            if (wholesalePriceDao == null) {
            	wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
            }

            WholesalePrice wholesalePriceDTO =toaFactory.getWholesalePriceDTO((com.quaronor.model.segment.db.WholesalePrice)segment);
            rowCount = wholesalePriceDao.count(wholesalePriceDTO.createPk());
        }
        
        else if( dataType.equals(DataType.ALTERNATIVE_PRODUCT) ){
            if (alternativeProductDao == null) {
            	alternativeProductDao = (AlternativeProductDao)daoFactory.getFirestormDAO(AlternativeProductDao.class);
            }

            AlternativeProduct alternativeProductDTO =toaFactory.getAlternativeProductDTO((com.quaronor.model.segment.db.AlternativeProduct)segment);
            rowCount = alternativeProductDao.count(alternativeProductDTO.createPk());
        }
        
        else if( dataType.equals(DataType.BONUS) ){
            if (bonusDao == null) {
            	bonusDao = (BonusDao)daoFactory.getFirestormDAO(BonusDao.class);
            }

            Bonus bonusDTO =toaFactory.getBonusDTO((com.quaronor.model.segment.db.Bonus)segment);
            rowCount = bonusDao.count(bonusDTO.createPk());
        }
        
        else if( dataType.equals(DataType.QDA) ){
            if (qdaDao == null) {
            	qdaDao = (QdaDao)daoFactory.getFirestormDAO(QdaDao.class);
            }

            Qda qdaDTO =toaFactory.getQdaDTO((com.quaronor.model.segment.db.Qda)segment);
            rowCount = qdaDao.count(qdaDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_QDA) ){
            if(customerQdaDao == null) {
            	customerQdaDao = (CustomerQdaDao)daoFactory.getFirestormDAO(CustomerQdaDao.class);
            }

            CustomerQda customerQdaDTO = toaFactory.getCustomerQdaDTO((com.quaronor.model.segment.db.CustomerQda)segment);
            rowCount = customerQdaDao.count(customerQdaDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_BONUS) ){
            if(customerBonusDao == null) {
            	customerBonusDao = (CustomerBonusDao)daoFactory.getFirestormDAO(CustomerBonusDao.class);
            }

            CustomerBonus customerBonusDTO = toaFactory.getCustomerBonusDTO((com.quaronor.model.segment.db.CustomerBonus)segment);
            rowCount = customerBonusDao.count(customerBonusDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_PROMOTIONS) ){
            if(tpPromotionsDao == null) {
            	tpPromotionsDao = (TPPromotionsDao)daoFactory.getFirestormDAO(TPPromotionsDao.class);
            }

            TPPromotions tpPromotionsDTO = toaFactory.getTPPromotionsDTO((com.quaronor.model.segment.db.TPPromotions)segment);
            rowCount = tpPromotionsDao.count(tpPromotionsDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_PRODUCT) ){
            if(tpProductDao == null) {
            	tpProductDao = (TPProductDao)daoFactory.getFirestormDAO(TPProductDao.class);
            }

            TPProduct tpProductDTO = toaFactory.getTPProductDTO((com.quaronor.model.segment.db.TPProduct)segment);
            rowCount = tpProductDao.count(tpProductDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_POINT) ){
            if(tpPointDao == null) {
            	tpPointDao = (TPPointDao)daoFactory.getFirestormDAO(TPPointDao.class);
            }

            TPPoint tpPointDTO = toaFactory.getTPPointDTO((com.quaronor.model.segment.db.TPPoint)segment);
            rowCount = tpPointDao.count(tpPointDTO.createPk());
        }
        
        else if( dataType.equals(DataType.SUPPLIER) ){
            if(supplierDao == null) {
            	supplierDao = (SupplierDao)daoFactory.getFirestormDAO(SupplierDao.class);
            }

            // Supplier segments are cast to SupplierMF, the same class insert, update and delete
            // use for suppliers.
            Supplier supplierDTO = toaFactory.getSupplierDTO((com.quaronor.model.segment.db.SupplierMF)segment);
            rowCount = supplierDao.count(supplierDTO.createPk());
        }
        
        else if( dataType.equals(DataType.ALLOWANCE) 
        		|| dataType.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
            if (allowanceDao == null) {
            	allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
            }

            Allowance allowanceDTO =toaFactory.getAllowanceDTO((com.quaronor.model.segment.db.Allowance)segment);
            // Allowances are counted with the branch ID in addition to the primary key.
            rowCount = allowanceDao.count(allowanceDTO.createPk(), allowanceDTO.getAlwBranchId());	//It needs branch ID
        }
        
        else if( dataType.equals(DataType.UNIVERSAL_DEAL) ){
            if (universalDealDao == null) {
            	universalDealDao = (UniversalDealDao)daoFactory.getFirestormDAO(UniversalDealDao.class);
            }

            UniversalDeal universalDealDTO =toaFactory.getUniversalDealDTO((com.quaronor.model.segment.db.UniversalDeal)segment);
            rowCount = universalDealDao.count(universalDealDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_UNIVERSAL_DEAL) ){
            if (customerUniversalDealDao == null) {
            	customerUniversalDealDao = (CustomerUniversalDealDao)daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
            }

            CustomerUniversalDeal customerUniversalDealDTO =toaFactory.getCustomerUniversalDealDTO((com.quaronor.model.segment.db.CustomerUniversalDeal)segment);
            rowCount = customerUniversalDealDao.count(customerUniversalDealDTO.createPk());
            
        }
        
        else if( dataType.equals(DataType.STOCK) ){
            if (stockDao == null) {
            	stockDao = (StockDao)daoFactory.getFirestormDAO(StockDao.class);
            }

            // Stock is the one type here that also triggers the state timestamp refresh in the
            // callers.
            Stock stockDTO =toaFactory.getStockDTO((com.quaronor.model.segment.db.Stock)segment);
            rowCount = stockDao.count(stockDTO.createPk());
        }
	
    	return rowCount;
    }

    /**
     * Writes the segment's DTO over the row with its primary key, choosing the DAO from the
     * DataType, and the base, CSD and CCC variants of a type share one DAO. A DataType with no
     * branch passes through with no write and no exception, and the caller then counts it as
     * updated.
     */
    private void update(KeyedSegment segment, DataType dataType) throws Exception {
        
        // Fetched here as well, since update may be the first helper called on this instance.
        if (daoFactory ==  null) {
            daoFactory = (FirestormDAOFactory)(DAOAbstractFactory.getDAOFactory(
                    FirestormDAOFactory.class));
        }

        // Each branch caches its DAO, converts the segment with toaFactory, and passes both the
        // DTO's primary key and the DTO itself to the DAO.
        if (dataType.equals(DataType.PRODUCT)
        		|| dataType.equals(DataType.CSDPRODUCT)
                || dataType.equals(DataType.CCCPRODUCT)) {
            if (productDao == null) {
                productDao = (ProductDao)daoFactory.getFirestormDAO(ProductDao.class);
            }
            Product productDTO = toaFactory.getProductDTO((com.quaronor.model.segment.db.Product)segment);
            // In reconcile this only runs after the keys compared equal, so the key built here
            // addresses the existing row. In deltaUpdate count has just found exactly one row for
            // it.
            productDao.update(productDTO.createPk(), productDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER)
        		 || dataType.equals(DataType.CSDCUSTOMER)
         		 || dataType.equals(DataType.CCCCUSTOMER)) {
            if (customerDao == null) {
                customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
            }

            Customer customerDTO = toaFactory.getCustomerDTO((com.quaronor.model.segment.db.Customer)segment);
            customerDao.update(customerDTO.createPk(), customerDTO);

        }
        
        else if( dataType.equals(DataType.ITEM_TYPE)
        		 || dataType.equals(DataType.CSDITEM_TYPE)
          		 || dataType.equals(DataType.CCCITEM_TYPE)) {
            if (itemTypeDao == null) {
            	itemTypeDao = (ItemTypeDao)daoFactory.getFirestormDAO(ItemTypeDao.class);
            }

            ItemType itemTypeDTO = toaFactory.getItemTypeDTO((com.quaronor.model.segment.db.ItemType)segment);
            itemTypeDao.update(itemTypeDTO.createPk(), itemTypeDTO);
        }
        
        else if( dataType.equals(DataType.MAJOR_GROUP)
        		 || dataType.equals(DataType.CSDMAJOR_GROUP)
         		 || dataType.equals(DataType.CCCMAJOR_GROUP)) {
            if (majorGroupDao == null) {
            	majorGroupDao = (MajorGroupDao)daoFactory.getFirestormDAO(MajorGroupDao.class);
            }

            MajorGroup majorGroupDTO = toaFactory.getMajorGroupDTO((com.quaronor.model.segment.db.MajorGroup)segment);
            majorGroupDao.update(majorGroupDTO.createPk(), majorGroupDTO);
        }
        
        else if( dataType.equals(DataType.PRODUCT_BRANCH)
        		|| dataType.equals(DataType.CSDPRODUCT_BRANCH)
         		|| dataType.equals(DataType.CCCPRODUCT_BRANCH)) {
            if (productBranchDao == null) {
            	productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
            }

            ProductBranch productBranchDTO = toaFactory.getProductBranchDTO((com.quaronor.model.segment.db.ProductBranch)segment);
            productBranchDao.update(productBranchDTO.createPk(), productBranchDTO);
        }
        
        else if( dataType.equals(DataType.PROMOTION)
        		|| dataType.equals(DataType.CSDPROMOTION)
        		|| dataType.equals(DataType.CCCPROMOTION)) {
            if (promotionDao == null) {
            	promotionDao = (PromotionDao)daoFactory.getFirestormDAO(PromotionDao.class);
            }

            Promotion promotionDTO = toaFactory.getPromotionDTO((com.quaronor.model.segment.db.Promotion)segment);
            promotionDao.update(promotionDTO.createPk(), promotionDTO);
        }

        else if( dataType.equals(DataType.PROMOTIONAL_PRODUCT) 
        		|| dataType.equals(DataType.PROMO_PRD_WITHOUT_PRICE) 
        		|| dataType.equals(DataType.CSDPROMOTIONAL_PRODUCT)
        		|| dataType.equals(DataType.CCCPROMOTIONAL_PRODUCT)) {
            if (promotionalProductDao == null) {
            	promotionalProductDao = (PromotionalProductDao)daoFactory.getFirestormDAO(PromotionalProductDao.class);
            }

            PromotionalProduct promotionalProductDTO = toaFactory.getPromotionalProductDTO((com.quaronor.model.segment.db.PromotionalProduct)segment);
            promotionalProductDao.update(promotionalProductDTO.createPk(), promotionalProductDTO);
        }
        
        else if( dataType.equals(DataType.SUB_COMMODITY)
        		|| dataType.equals(DataType.CSDSUB_COMMODITY)
        		|| dataType.equals(DataType.CCCSUB_COMMODITY)) {
            if (subCommodityDao == null) {
            	subCommodityDao = (SubCommodityDao)daoFactory.getFirestormDAO(SubCommodityDao.class);
            }

            SubCommodity subCommodityDTO = toaFactory.getSubCommodityDTO((com.quaronor.model.segment.db.SubCommodity)segment);
            subCommodityDao.update(subCommodityDTO.createPk(), subCommodityDTO);
        }
        
        else if( dataType.equals(DataType.CSDTOP_TEN_LINE) 
        		|| dataType.equals(DataType.CCCTOP_TEN_LINE)) {
            // Top ten lines are handled only in their CSD and CCC variants; there is no plain top
            // ten line branch.
            if (topTenLineDao == null) {
            	topTenLineDao = (TopTenLineDao)daoFactory.getFirestormDAO(TopTenLineDao.class);
            }

            TopTenLine topTenLineDTO = toaFactory.getTopTenLineDTO((com.quaronor.model.segment.db.TopTenLine)segment);
            topTenLineDao.update(topTenLineDTO.createPk(), topTenLineDTO);
        }
        
        else if( dataType.equals(DataType.WHOLESALE_PRICE)
        		|| dataType.equals(DataType.CSDWHOLESALE_PRICE)
        		|| dataType.equals(DataType.CCCWHOLESALE_PRICE)) {
            if (wholesalePriceDao == null) {
            	wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
            }

            WholesalePrice wholesalePriceDTO = toaFactory.getWholesalePriceDTO((com.quaronor.model.segment.db.WholesalePrice)segment);
            wholesalePriceDao.update(wholesalePriceDTO.createPk(), wholesalePriceDTO);
        }
        
        else if( dataType.equals(DataType.ALTERNATIVE_PRODUCT) ){
            if (alternativeProductDao == null) {
            	alternativeProductDao = (AlternativeProductDao)daoFactory.getFirestormDAO(AlternativeProductDao.class);
            }

            AlternativeProduct alternativeProductDTO = toaFactory.getAlternativeProductDTO((com.quaronor.model.segment.db.AlternativeProduct)segment);
            alternativeProductDao.update(alternativeProductDTO.createPk(), alternativeProductDTO);
        }
        
        else if( dataType.equals(DataType.BONUS) ){
            if (bonusDao == null) {
            	bonusDao = (BonusDao)daoFactory.getFirestormDAO(BonusDao.class);
            }

            Bonus bonusDTO = toaFactory.getBonusDTO((com.quaronor.model.segment.db.Bonus)segment);
            bonusDao.update(bonusDTO.createPk(), bonusDTO);
        }
        
        else if( dataType.equals(DataType.QDA) ){
            if (qdaDao == null) {
            	qdaDao = (QdaDao)daoFactory.getFirestormDAO(QdaDao.class);
            }

            Qda qdaDTO = toaFactory.getQdaDTO((com.quaronor.model.segment.db.Qda)segment);
            qdaDao.update(qdaDTO.createPk(), qdaDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER_QDA) ){
            if (customerQdaDao == null) {
            	customerQdaDao = (CustomerQdaDao)daoFactory.getFirestormDAO(CustomerQdaDao.class);
            }

            CustomerQda customerQdaDTO = toaFactory.getCustomerQdaDTO((com.quaronor.model.segment.db.CustomerQda)segment);
            customerQdaDao.update(customerQdaDTO.createPk(), customerQdaDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER_BONUS) ){
            if (customerBonusDao == null) {
            	customerBonusDao = (CustomerBonusDao)daoFactory.getFirestormDAO(CustomerBonusDao.class);
            }

            CustomerBonus customerBonusDTO = toaFactory.getCustomerBonusDTO((com.quaronor.model.segment.db.CustomerBonus)segment);
            customerBonusDao.update(customerBonusDTO.createPk(), customerBonusDTO);
        }
      
        else if( dataType.equals(DataType.TP_PROMOTIONS) ){
            if(tpPromotionsDao == null) {
            	tpPromotionsDao = (TPPromotionsDao)daoFactory.getFirestormDAO(TPPromotionsDao.class);
            }

            TPPromotions tpPromotionsDTO = toaFactory.getTPPromotionsDTO((com.quaronor.model.segment.db.TPPromotions)segment);
            tpPromotionsDao.update(tpPromotionsDTO.createPk(), tpPromotionsDTO);
        }
        
        else if( dataType.equals(DataType.TP_PRODUCT) ){
            if(tpProductDao == null) {
            	tpProductDao = (TPProductDao)daoFactory.getFirestormDAO(TPProductDao.class);
            }

            TPProduct tpProductDTO = toaFactory.getTPProductDTO((com.quaronor.model.segment.db.TPProduct)segment);
            tpProductDao.update(tpProductDTO.createPk(), tpProductDTO);
        }
        
        else if( dataType.equals(DataType.TP_POINT) ){
            if(tpPointDao == null) {
            	tpPointDao = (TPPointDao)daoFactory.getFirestormDAO(TPPointDao.class);
            }

            TPPoint tpPointDTO = toaFactory.getTPPointDTO((com.quaronor.model.segment.db.TPPoint)segment);
            tpPointDao.update(tpPointDTO.createPk(), tpPointDTO);
        }
        
        else if( dataType.equals(DataType.SUPPLIER) ){
            if(supplierDao == null) {
            	supplierDao = (SupplierDao)daoFactory.getFirestormDAO(SupplierDao.class);
            }

            // Supplier updates use the SupplierMF segment class, like count and delete.
            Supplier supplierDTO = toaFactory.getSupplierDTO((com.quaronor.model.segment.db.SupplierMF)segment);
            supplierDao.update(supplierDTO.createPk(), supplierDTO);
        }
        
        else if( dataType.equals(DataType.ALLOWANCE) 
        		|| dataType.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
            if (allowanceDao == null) {
            	allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
            }

            Allowance allowanceDTO = toaFactory.getAllowanceDTO((com.quaronor.model.segment.db.Allowance)segment);
            allowanceDao.update(allowanceDTO.createPk(), allowanceDTO);
        }
        
        else if( dataType.equals(DataType.UNIVERSAL_DEAL) ){
            if (universalDealDao == null) {
            	universalDealDao = (UniversalDealDao)daoFactory.getFirestormDAO(UniversalDealDao.class);
            }

            UniversalDeal universalDealDTO = toaFactory.getUniversalDealDTO((com.quaronor.model.segment.db.UniversalDeal)segment);
            universalDealDao.update(universalDealDTO.createPk(), universalDealDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER_UNIVERSAL_DEAL) ){
            if (customerUniversalDealDao == null) {
            	customerUniversalDealDao = (CustomerUniversalDealDao)daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
            }

            CustomerUniversalDeal customerUniversalDealDTO = toaFactory.getCustomerUniversalDealDTO((com.quaronor.model.segment.db.CustomerUniversalDeal)segment);
            customerUniversalDealDao.update(customerUniversalDealDTO.createPk(), customerUniversalDealDTO);
            
        }
        
        else if( dataType.equals(DataType.STOCK) ){
            if (stockDao == null) {
            	stockDao = (StockDao)daoFactory.getFirestormDAO(StockDao.class);
            }

            Stock stockDTO = toaFactory.getStockDTO((com.quaronor.model.segment.db.Stock)segment);
            stockDao.update(stockDTO.createPk(), stockDTO);
        }
        
        else if( dataType.equals(DataType.RESERVED_STOCK) ){
            // Reserved stock is handled by update, insert and delete but has no branch in count.
            if (reservedStockDao == null) {
            	reservedStockDao = (ReservedStockDao)daoFactory.getFirestormDAO(ReservedStockDao.class);
            }

            ReservedStock reservedStockDTO = toaFactory.getReservedStockDTO((com.quaronor.model.segment.db.ReservedStock)segment);
            reservedStockDao.update(reservedStockDTO.createPk(), reservedStockDTO);
        }
    }

    /**
     * Inserts the DTO built from the segment through the DAO for its DataType. Customers and
     * suppliers also get extra handling. As in update, a DataType with no branch does nothing, and
     * the caller still counts an insert.
     */
    private void insert(KeyedSegment segment, DataType dataType) throws Exception {

        if (daoFactory ==  null) {
            daoFactory = (FirestormDAOFactory)(DAOAbstractFactory.getDAOFactory(
                    FirestormDAOFactory.class));
        }

        // Branches follow the update pattern but pass only the DTO, whose key fields come from the
        // segment.
        if (dataType.equals(DataType.PRODUCT) 
        || 	dataType.equals(DataType.CSDPRODUCT)
        || 	dataType.equals(DataType.CCCPRODUCT)) {
            if (productDao == null) {
                productDao = (ProductDao)daoFactory.getFirestormDAO(ProductDao.class);
            }
            Product productDTO = toaFactory.getProductDTO((com.quaronor.model.segment.db.Product)segment);
            // In reconcile an insert only happens for a key absent from the sorted current list;
            // in deltaUpdate only when count found no row.
            productDao.insert(productDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER)
        		|| dataType.equals(DataType.CSDCUSTOMER)
        		|| dataType.equals(DataType.CCCCUSTOMER)) {
            if (customerDao == null) {
                customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
            }

            Customer customerDTO = toaFactory.getCustomerDTO((com.quaronor.model.segment.db.Customer)segment);
            // The customer row is written before its profile. If the profile insert throws, the
            // exception reaches the caller as an insert failure for this segment.
            customerDao.insert(customerDTO);

            // Add record to customer profile table
            if (customerProfileDao == null) {
                customerProfileDao = (CustomerProfileDao)daoFactory.getFirestormDAO(CustomerProfileDao.class);
            }

            // New customer profiles start with the configured initial password, info and tutorial
            // set to Y, an empty email, the current time as the registration date, and the
            // registered flag set to N.
            CustomerProfile customerProfileDTO = new CustomerProfile();
            customerProfileDTO.setCpPillarId(customerDTO.getCuPillarId());
            customerProfileDTO.setCpStateId(customerDTO.getCuStateId());
            customerProfileDTO.setCpCustomerId(customerDTO.getCuCustomerId());
            customerProfileDTO.setCpPassword(Config.INITITAL_CUSTOMER_PASSWORD);
            customerProfileDTO.setCpInfo("Y");
            customerProfileDTO.setCpEmail("");
            customerProfileDTO.setCpTutorial("Y");
            // The registration time comes from the clock when the row is built, not from the
            // segment.
            customerProfileDTO.setCpRegisteredDate(new Timestamp((new Date()).getTime()));
            customerProfileDTO.setCpRegisteredFlag("N");

            // Network login fields are only filled when the IDS switch is exactly "on" and the
            // customer's state is a key of the IDS state map; otherwise the profile is inserted
            // without them.
            if (Config.IDS_SWITCH.equals("on"))
            {
	        	if (Config.IDS_STATES_MAP.containsKey(customerDTO.getCuStateId()) &&
	        			customerDTO.getCuStateId() != null) {
	        		// The user ID is the state's prefix, requested with false here and with true
	        		// for suppliers, followed by the customer ID. The password is the configured
	        		// default.
	        		String pnetUserId = Config.getPowernetUserPrefix(customerDTO.getCuStateId(), false) + customerDTO.getCuCustomerId();
	        		String pnetPassword = Config.POWERNET_DEFAULT_PASSWORD;
	        		
	                customerProfileDTO.setCpPnetUser(pnetUserId);
	                customerProfileDTO.setCpPnetPassword(pnetPassword);                	
	        	}
            }
            
            // The profile insert uses its own DAO, cached like the others.
            customerProfileDao.insert(customerProfileDTO);
        }
        
        else if( dataType.equals(DataType.ITEM_TYPE)
        		|| dataType.equals(DataType.CSDITEM_TYPE)
        		|| dataType.equals(DataType.CCCITEM_TYPE)) {
            if (itemTypeDao == null) {
            	itemTypeDao = (ItemTypeDao)daoFactory.getFirestormDAO(ItemTypeDao.class);
            }

            ItemType itemTypeDTO = toaFactory.getItemTypeDTO((com.quaronor.model.segment.db.ItemType)segment);
            itemTypeDao.insert(itemTypeDTO);
        }
        
        else if( dataType.equals(DataType.MAJOR_GROUP)
        		|| dataType.equals(DataType.CSDMAJOR_GROUP)
        		|| dataType.equals(DataType.CCCMAJOR_GROUP)) {
            if (majorGroupDao == null) {
            	majorGroupDao = (MajorGroupDao)daoFactory.getFirestormDAO(MajorGroupDao.class);
            }

            MajorGroup majorGroupDTO = toaFactory.getMajorGroupDTO((com.quaronor.model.segment.db.MajorGroup)segment);
            majorGroupDao.insert(majorGroupDTO);
        }
        
        else if( dataType.equals(DataType.PRODUCT_BRANCH)
        		|| dataType.equals(DataType.CSDPRODUCT_BRANCH)
        		|| dataType.equals(DataType.CCCPRODUCT_BRANCH)) {
            if (productBranchDao == null) {
            	productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
            }

            ProductBranch productBranchDTO = toaFactory.getProductBranchDTO((com.quaronor.model.segment.db.ProductBranch)segment);
            productBranchDao.insert(productBranchDTO);
        } 
        
        else if( dataType.equals(DataType.PROMOTION)
        		|| dataType.equals(DataType.CSDPROMOTION)
        		|| dataType.equals(DataType.CCCPROMOTION)) {
            if (promotionDao == null) {
            	promotionDao = (PromotionDao)daoFactory.getFirestormDAO(PromotionDao.class);
            }

            Promotion promotionDTO = toaFactory.getPromotionDTO((com.quaronor.model.segment.db.Promotion)segment);
            promotionDao.insert(promotionDTO);
        }

        else if( dataType.equals(DataType.PROMOTIONAL_PRODUCT) 
        		|| dataType.equals(DataType.PROMO_PRD_WITHOUT_PRICE)
        		|| dataType.equals(DataType.CSDPROMOTIONAL_PRODUCT)
        		|| dataType.equals(DataType.CCCPROMOTIONAL_PRODUCT)) {
            if (promotionalProductDao == null) {
            	promotionalProductDao = (PromotionalProductDao)daoFactory.getFirestormDAO(PromotionalProductDao.class);
            }

            PromotionalProduct promotionalProductDTO = toaFactory.getPromotionalProductDTO((com.quaronor.model.segment.db.PromotionalProduct)segment);
            promotionalProductDao.insert(promotionalProductDTO);
        }
        
        else if( dataType.equals(DataType.SUB_COMMODITY) 
        		|| dataType.equals(DataType.CSDSUB_COMMODITY)
        		|| dataType.equals(DataType.CCCSUB_COMMODITY)) {
            if (subCommodityDao == null) {
            	subCommodityDao = (SubCommodityDao)daoFactory.getFirestormDAO(SubCommodityDao.class);
            }

            SubCommodity subCommodityDTO = toaFactory.getSubCommodityDTO((com.quaronor.model.segment.db.SubCommodity)segment);
            subCommodityDao.insert(subCommodityDTO);
        }

        else if( dataType.equals(DataType.CSDTOP_TEN_LINE) 
        		|| dataType.equals(DataType.CCCTOP_TEN_LINE)) {
            // As in update and delete, only the CSD and CCC top ten line types reach this DAO.
            if (topTenLineDao == null) {
            	topTenLineDao = (TopTenLineDao)daoFactory.getFirestormDAO(TopTenLineDao.class);
            }

            TopTenLine topTenLineDTO = toaFactory.getTopTenLineDTO((com.quaronor.model.segment.db.TopTenLine)segment);
            topTenLineDao.insert(topTenLineDTO);
        }
        
        else if( dataType.equals(DataType.WHOLESALE_PRICE)
        		 || dataType.equals(DataType.CSDWHOLESALE_PRICE)
        		 || dataType.equals(DataType.CCCWHOLESALE_PRICE)) {
            if (wholesalePriceDao == null) {
            	wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
            }

            WholesalePrice wholesalePriceDTO = toaFactory.getWholesalePriceDTO((com.quaronor.model.segment.db.WholesalePrice)segment);
            wholesalePriceDao.insert(wholesalePriceDTO);
        }
        
        else if( dataType.equals(DataType.ALTERNATIVE_PRODUCT) ){
            if (alternativeProductDao == null) {
            	alternativeProductDao = (AlternativeProductDao)daoFactory.getFirestormDAO(AlternativeProductDao.class);
            }

            AlternativeProduct alternativeProductDTO = toaFactory.getAlternativeProductDTO((com.quaronor.model.segment.db.AlternativeProduct)segment);
            alternativeProductDao.insert(alternativeProductDTO);
        }
        
        else if( dataType.equals(DataType.BONUS) ){
            if (bonusDao == null) {
            	bonusDao = (BonusDao)daoFactory.getFirestormDAO(BonusDao.class);
            }

            Bonus bonusDTO = toaFactory.getBonusDTO((com.quaronor.model.segment.db.Bonus)segment);
            bonusDao.insert(bonusDTO);
        }
        
        else if( dataType.equals(DataType.QDA) ){
            if (qdaDao == null) {
            	qdaDao = (QdaDao)daoFactory.getFirestormDAO(QdaDao.class);
            }

            Qda qdaDTO = toaFactory.getQdaDTO((com.quaronor.model.segment.db.Qda)segment);
            qdaDao.insert(qdaDTO);
        }
        
        else if( dataType.equals(DataType.STOCK) ){
            if (stockDao == null) {
            	stockDao = (StockDao)daoFactory.getFirestormDAO(StockDao.class);
            }

            Stock stockDTO = toaFactory.getStockDTO((com.quaronor.model.segment.db.Stock)segment);
            stockDao.insert(stockDTO);
        }
        
        else if( dataType.equals(DataType.RESERVED_STOCK) ){
            if (reservedStockDao == null) {
            	reservedStockDao = (ReservedStockDao)daoFactory.getFirestormDAO(ReservedStockDao.class);
            }

            ReservedStock reservedStockDTO = toaFactory.getReservedStockDTO((com.quaronor.model.segment.db.ReservedStock)segment);
            reservedStockDao.insert(reservedStockDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER_QDA) ){
            if (customerQdaDao == null) {
            	customerQdaDao = (CustomerQdaDao)daoFactory.getFirestormDAO(CustomerQdaDao.class);
            }

            CustomerQda customerQdaDTO = toaFactory.getCustomerQdaDTO((com.quaronor.model.segment.db.CustomerQda)segment);
            customerQdaDao.insert(customerQdaDTO);
        }
        
        else if( dataType.equals(DataType.CUSTOMER_BONUS) ){
            if (customerBonusDao == null) {
            	customerBonusDao = (CustomerBonusDao)daoFactory.getFirestormDAO(CustomerBonusDao.class);
            }

            CustomerBonus customerBonusDTO = toaFactory.getCustomerBonusDTO((com.quaronor.model.segment.db.CustomerBonus)segment);
            customerBonusDao.insert(customerBonusDTO);
        }
        
        else if( dataType.equals(DataType.TP_PROMOTIONS) ){
            if(tpPromotionsDao == null) {
            	tpPromotionsDao = (TPPromotionsDao)daoFactory.getFirestormDAO(TPPromotionsDao.class);
            }

            TPPromotions tpPromotionsDTO = toaFactory.getTPPromotionsDTO((com.quaronor.model.segment.db.TPPromotions)segment);
            tpPromotionsDao.insert(tpPromotionsDTO);
        }
 
        else if( dataType.equals(DataType.TP_PRODUCT) ){
            if(tpProductDao == null) {
            	tpProductDao = (TPProductDao)daoFactory.getFirestormDAO(TPProductDao.class);
            }

            TPProduct tpProductDTO = toaFactory.getTPProductDTO((com.quaronor.model.segment.db.TPProduct)segment);
            tpProductDao.insert(tpProductDTO);
        }
        
        else if( dataType.equals(DataType.TP_POINT) ){
            if(tpPointDao == null) {
            	tpPointDao = (TPPointDao)daoFactory.getFirestormDAO(TPPointDao.class);
            }

            TPPoint tpPointDTO = toaFactory.getTPPointDTO((com.quaronor.model.segment.db.TPPoint)segment);
            tpPointDao.insert(tpPointDTO);
        }

        else if( dataType.equals(DataType.SUPPLIER) ){
            if(supplierDao == null) {
            	supplierDao = (SupplierDao)daoFactory.getFirestormDAO(SupplierDao.class);
            }

            // The DTO is adjusted before the insert, so the login fields are stored with the
            // supplier row in a single write.
            Supplier supplierDTO = toaFactory.getSupplierDTO((com.quaronor.model.segment.db.SupplierMF)segment);
            
            // Same IDS switch and state-map test as for customers, but the prefix is requested
            // with true and followed by the supplier ID.
            if (Config.IDS_SWITCH.equals("on"))
            {
            	if (Config.IDS_STATES_MAP.containsKey(supplierDTO.getSuStateId()) &&
            			supplierDTO.getSuStateId() != null) 
            	{
            		String pnetUserId = Config.getPowernetUserPrefix(supplierDTO.getSuStateId(), true) + supplierDTO.getSuId();
            		String pnetPassword = Config.POWERNET_DEFAULT_PASSWORD;
            		
            		supplierDTO.setSuPowernetUserId(pnetUserId);
                    supplierDTO.setSuPowernetPassword(Config.POWERNET_DEFAULT_PASSWORD);
            	}
            }
            // Suppliers outside the IDS states, or loaded with the switch off, are inserted
            // without login fields.
            supplierDao.insert(supplierDTO);
        }

        else if( dataType.equals(DataType.ALLOWANCE) 
        		|| dataType.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
            if (allowanceDao == null) {
            	allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
            }

            Allowance allowanceDTO = toaFactory.getAllowanceDTO((com.quaronor.model.segment.db.Allowance)segment);
            allowanceDao.insert(allowanceDTO);
        }

        else if( dataType.equals(DataType.UNIVERSAL_DEAL) ){
            if (universalDealDao == null) {
            	universalDealDao = (UniversalDealDao)daoFactory.getFirestormDAO(UniversalDealDao.class);
            }

            UniversalDeal universalDealDTO = toaFactory.getUniversalDealDTO((com.quaronor.model.segment.db.UniversalDeal)segment);
            universalDealDao.insert(universalDealDTO);
        }

        else if( dataType.equals(DataType.CUSTOMER_UNIVERSAL_DEAL) ){
            if (customerUniversalDealDao == null) {
            	customerUniversalDealDao = (CustomerUniversalDealDao)daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
            }

            CustomerUniversalDeal customerUniversalDealDTO = toaFactory.getCustomerUniversalDealDTO((com.quaronor.model.segment.db.CustomerUniversalDeal)segment);
            customerUniversalDealDao.insert(customerUniversalDealDTO);
        }
        
    }

    /**
     * Deletes the row with the segment's primary key through the DAO for its DataType; the DTO is
     * built only to get that key. Customer deletes also remove the customer's profile. A DataType
     * with no branch does nothing, and the caller still counts a delete.
     */
    private void delete(KeyedSegment segment, DataType dataType) throws Exception {
        
        if (daoFactory ==  null) {
            daoFactory = (FirestormDAOFactory)(DAOAbstractFactory.getDAOFactory(
                    FirestormDAOFactory.class));
        }

        if (dataType.equals(DataType.PRODUCT)
        		|| dataType.equals(DataType.CSDPRODUCT)
                || dataType.equals(DataType.CCCPRODUCT)) {
            if (productDao == null) {
                productDao = (ProductDao)daoFactory.getFirestormDAO(ProductDao.class);
            }
            Product productDTO = toaFactory.getProductDTO((com.quaronor.model.segment.db.Product)segment);
            // In reconcile the segment passed here is the current one, so the key comes from the
            // existing data, not from the file.
            productDao.delete(productDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER) 
        		|| dataType.equals(DataType.CSDCUSTOMER)
        		|| dataType.equals(DataType.CCCCUSTOMER)) {
            if (customerDao == null) {
                customerDao = (CustomerDao)daoFactory.getFirestormDAO(CustomerDao.class);
            }

            Customer customerDTO = toaFactory.getCustomerDTO((com.quaronor.model.segment.db.Customer)segment);
            // The customer row goes first. A failure there skips the profile delete, and a failure
            // in the profile delete still reports the whole segment as a delete failure.
            customerDao.delete(customerDTO.createPk());

            // Remove the matching record from the customer profile table
            if (customerProfileDao == null) {
                customerProfileDao = (CustomerProfileDao)daoFactory.getFirestormDAO(CustomerProfileDao.class);
            }            
            // The profile key is built from the customer's pillar, customer and state IDs, the
            // same three values an inserted profile copies from the customer.
            CustomerProfilePk customerProfilePk = new CustomerProfilePk(customerDTO.getCuPillarId(), customerDTO.getCuCustomerId(), customerDTO.getCuStateId());            
            customerProfileDao.delete(customerProfilePk);
        }
        
        else if( dataType.equals(DataType.ITEM_TYPE) 
        		|| dataType.equals(DataType.CSDITEM_TYPE)
        		|| dataType.equals(DataType.CCCITEM_TYPE)) {
            if (itemTypeDao == null) {
            	itemTypeDao = (ItemTypeDao)daoFactory.getFirestormDAO(ItemTypeDao.class);
            }

            ItemType itemTypeDTO = toaFactory.getItemTypeDTO((com.quaronor.model.segment.db.ItemType)segment);
            itemTypeDao.delete(itemTypeDTO.createPk());
        }

        else if( dataType.equals(DataType.MAJOR_GROUP) 
        		|| dataType.equals(DataType.CSDMAJOR_GROUP)
        		|| dataType.equals(DataType.CCCMAJOR_GROUP)) {
            if (majorGroupDao == null) {
            	majorGroupDao = (MajorGroupDao)daoFactory.getFirestormDAO(MajorGroupDao.class);
            }

            MajorGroup majorGroupDTO = toaFactory.getMajorGroupDTO((com.quaronor.model.segment.db.MajorGroup)segment);
            majorGroupDao.delete(majorGroupDTO.createPk());
        }
        
        else if( dataType.equals(DataType.PRODUCT_BRANCH) 
        		|| dataType.equals(DataType.CSDPRODUCT_BRANCH)
        		|| dataType.equals(DataType.CCCPRODUCT_BRANCH)) {
            if (productBranchDao == null) {
            	productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
            }

            ProductBranch productBranchDTO = toaFactory.getProductBranchDTO((com.quaronor.model.segment.db.ProductBranch)segment);
            productBranchDao.delete(productBranchDTO.createPk());
        }

        else if( dataType.equals(DataType.PROMOTION) 
        		|| dataType.equals(DataType.CSDPROMOTION)
        		|| dataType.equals(DataType.CCCPROMOTION)) {
            if (promotionDao == null) {
            	promotionDao = (PromotionDao)daoFactory.getFirestormDAO(PromotionDao.class);
            }

            Promotion promotionDTO = toaFactory.getPromotionDTO((com.quaronor.model.segment.db.Promotion)segment);
            promotionDao.delete(promotionDTO.createPk());
        }

        else if( dataType.equals(DataType.PROMOTIONAL_PRODUCT) 
        		|| dataType.equals(DataType.PROMO_PRD_WITHOUT_PRICE)
        		|| dataType.equals(DataType.CSDPROMOTIONAL_PRODUCT)
        		|| dataType.equals(DataType.CCCPROMOTIONAL_PRODUCT)) {
            if (promotionalProductDao == null) {
            	promotionalProductDao = (PromotionalProductDao)daoFactory.getFirestormDAO(PromotionalProductDao.class);
            }

            PromotionalProduct promotionalProductDTO = toaFactory.getPromotionalProductDTO((com.quaronor.model.segment.db.PromotionalProduct)segment);
            promotionalProductDao.delete(promotionalProductDTO.createPk());
        } 

        else if( dataType.equals(DataType.SUB_COMMODITY) 
        		|| dataType.equals(DataType.CSDSUB_COMMODITY)
        		|| dataType.equals(DataType.CSDSUB_COMMODITY)
        		|| dataType.equals(DataType.CCCSUB_COMMODITY)) {
            if (subCommodityDao == null) {
            	subCommodityDao = (SubCommodityDao)daoFactory.getFirestormDAO(SubCommodityDao.class);
            }

            SubCommodity subCommodityDTO = toaFactory.getSubCommodityDTO((com.quaronor.model.segment.db.SubCommodity)segment);
            subCommodityDao.delete(subCommodityDTO.createPk());
        }

        else if( dataType.equals(DataType.CSDTOP_TEN_LINE) 
        		|| dataType.equals(DataType.CCCTOP_TEN_LINE)) {    	
            // Like update and insert, only the CSD and CCC top ten lines are deleted.
            if (topTenLineDao == null) {
            	topTenLineDao = (TopTenLineDao)daoFactory.getFirestormDAO(TopTenLineDao.class);
            }

            TopTenLine topTenLineDTO = toaFactory.getTopTenLineDTO((com.quaronor.model.segment.db.TopTenLine)segment);
            topTenLineDao.delete(topTenLineDTO.createPk());
        }

        else if( dataType.equals(DataType.WHOLESALE_PRICE) 
        		|| dataType.equals(DataType.CSDWHOLESALE_PRICE)
        		|| dataType.equals(DataType.CCCWHOLESALE_PRICE)) {
            if (wholesalePriceDao == null) {
            	wholesalePriceDao = (WholesalePriceDao)daoFactory.getFirestormDAO(WholesalePriceDao.class);
            }

            WholesalePrice wholesalePriceDTO = toaFactory.getWholesalePriceDTO((com.quaronor.model.segment.db.WholesalePrice)segment);
            wholesalePriceDao.delete(wholesalePriceDTO.createPk());
        }
        
        else if( dataType.equals(DataType.ALTERNATIVE_PRODUCT) ){
            if (alternativeProductDao == null) {
            	alternativeProductDao = (AlternativeProductDao)daoFactory.getFirestormDAO(AlternativeProductDao.class);
            }

            AlternativeProduct alternativeProductDTO = toaFactory.getAlternativeProductDTO((com.quaronor.model.segment.db.AlternativeProduct)segment);
            alternativeProductDao.delete(alternativeProductDTO.createPk());
        }
        
        else if( dataType.equals(DataType.BONUS) ){
            if (bonusDao == null) {
            	bonusDao = (BonusDao)daoFactory.getFirestormDAO(BonusDao.class);
            }

            Bonus bonusDTO = toaFactory.getBonusDTO((com.quaronor.model.segment.db.Bonus)segment);
            bonusDao.delete(bonusDTO.createPk());
        }
        
        else if( dataType.equals(DataType.QDA) ){
            if (qdaDao == null) {
            	qdaDao = (QdaDao)daoFactory.getFirestormDAO(QdaDao.class);
            }

            Qda qdaDTO = toaFactory.getQdaDTO((com.quaronor.model.segment.db.Qda)segment);
            qdaDao.delete(qdaDTO.createPk());
        }
        
        else if( dataType.equals(DataType.STOCK) ){
            if (stockDao == null) {
            	stockDao = (StockDao)daoFactory.getFirestormDAO(StockDao.class);
            }

            Stock stockDTO = toaFactory.getStockDTO((com.quaronor.model.segment.db.Stock)segment);
            stockDao.delete(stockDTO.createPk());
        }
        
        else if( dataType.equals(DataType.RESERVED_STOCK) ){
            if (reservedStockDao == null) {
            	reservedStockDao = (ReservedStockDao)daoFactory.getFirestormDAO(ReservedStockDao.class);
            }

            ReservedStock reservedStockDTO = toaFactory.getReservedStockDTO((com.quaronor.model.segment.db.ReservedStock)segment);
            reservedStockDao.delete(reservedStockDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_QDA) ){
            if (customerQdaDao == null) {
            	customerQdaDao = (CustomerQdaDao)daoFactory.getFirestormDAO(CustomerQdaDao.class);
            }

            CustomerQda customerQdaDTO = toaFactory.getCustomerQdaDTO((com.quaronor.model.segment.db.CustomerQda)segment);
            customerQdaDao.delete(customerQdaDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_BONUS) ){
            if (customerBonusDao == null) {
            	customerBonusDao = (CustomerBonusDao)daoFactory.getFirestormDAO(CustomerBonusDao.class);
            }

            CustomerBonus customerBonusDTO = toaFactory.getCustomerBonusDTO((com.quaronor.model.segment.db.CustomerBonus)segment);
            customerBonusDao.delete(customerBonusDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_PROMOTIONS) ){
            if(tpPromotionsDao == null) {
            	tpPromotionsDao = (TPPromotionsDao)daoFactory.getFirestormDAO(TPPromotionsDao.class);
            }

            TPPromotions tpPromotionsDTO = toaFactory.getTPPromotionsDTO((com.quaronor.model.segment.db.TPPromotions)segment);
            tpPromotionsDao.delete(tpPromotionsDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_PRODUCT) ){
            if(tpProductDao == null) {
            	tpProductDao = (TPProductDao)daoFactory.getFirestormDAO(TPProductDao.class);
            }

            TPProduct tpProductDTO = toaFactory.getTPProductDTO((com.quaronor.model.segment.db.TPProduct)segment);
            tpProductDao.delete(tpProductDTO.createPk());
        }
        
        else if( dataType.equals(DataType.TP_POINT) ){
            if(tpPointDao == null) {
            	tpPointDao = (TPPointDao)daoFactory.getFirestormDAO(TPPointDao.class);
            }

            TPPoint tpPointDTO = toaFactory.getTPPointDTO((com.quaronor.model.segment.db.TPPoint)segment);
            tpPointDao.delete(tpPointDTO.createPk());
        }
        
        else if( dataType.equals(DataType.SUPPLIER) ){
            if (supplierDao == null) {
            	supplierDao = (SupplierDao)daoFactory.getFirestormDAO(SupplierDao.class);
            }

            Supplier supplierDTO = toaFactory.getSupplierDTO((com.quaronor.model.segment.db.SupplierMF)segment);
            supplierDao.delete(supplierDTO.createPk());
        }
        
        else if( dataType.equals(DataType.ALLOWANCE) 
        		|| dataType.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
            if (allowanceDao == null) {
            	allowanceDao = (AllowanceDao)daoFactory.getFirestormDAO(AllowanceDao.class);
            }

            Allowance allowanceDTO = toaFactory.getAllowanceDTO((com.quaronor.model.segment.db.Allowance)segment);
            // Allowances are deleted by primary key alone, while count also passes the branch ID.
            allowanceDao.delete(allowanceDTO.createPk());
        }
        
        else if( dataType.equals(DataType.UNIVERSAL_DEAL) ){
            if (universalDealDao == null) {
            	universalDealDao = (UniversalDealDao)daoFactory.getFirestormDAO(UniversalDealDao.class);
            }

            UniversalDeal universalDealDTO = toaFactory.getUniversalDealDTO((com.quaronor.model.segment.db.UniversalDeal)segment);
            universalDealDao.delete(universalDealDTO.createPk());
        }
        
        else if( dataType.equals(DataType.CUSTOMER_UNIVERSAL_DEAL) ){
            if (customerUniversalDealDao == null) {
            	customerUniversalDealDao = (CustomerUniversalDealDao)daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
            }

            CustomerUniversalDeal customerUniversalDealDTO = toaFactory.getCustomerUniversalDealDTO((com.quaronor.model.segment.db.CustomerUniversalDeal)segment);
            customerUniversalDealDao.delete(customerUniversalDealDTO.createPk());
        }
    }

    /**
     * Counts a failed write by type and logs both segments with the exception. When this is the
     * first failure of the run, it keeps its details for notifyFailure. Each case raises exactly
     * one counter before summing, so the sum reaches 1 only once per run.
     */
    private void handleError(int statementType, KeyedSegment sOld, KeyedSegment sNew, Exception e) {
        e.printStackTrace();
        // Any statementType other than the three constants changes nothing, apart from the stack
        // trace already printed.
        switch (statementType) {
            case INSERT:
                insertFailures++;
                // Segments are joined through their toString, so a null old segment from
                // deltaUpdate prints as null.
                log.error("Error inserting records: Old: " + sOld + "\r\n New: " + sNew,e);
                // The sum is 1 only on the first failure since the counters were reset. Example:
                // an update fails after no earlier failures, giving 0 + 1 + 0 = 1, so its details
                // are kept; a later insert failure gives 2 and is only counted.
                if ((insertFailures + updateFailures + deleteFailures) == 1) {
                    firstFailureType = INSERT;
                    firstException = e;
                    firstOldSegment = sOld;
                    firstNewSegment = sNew;
                }
                break;
            case UPDATE:
                updateFailures++;
                log.error("Error updating records: Old: " + sOld + "\r\n New: " + sNew,e);
                if ((insertFailures + updateFailures + deleteFailures) == 1) {
                    firstFailureType = UPDATE;
                    firstException = e;
                    firstOldSegment = sOld;
                    firstNewSegment = sNew;
                }
                break;
            case DELETE:
                deleteFailures++;
                log.error("Error deleting records: Old: " + sOld + "\r\n New: " + sNew,e);
                if ((insertFailures + updateFailures + deleteFailures) == 1) {
                    firstFailureType = DELETE;
                    firstException = e;
                    firstOldSegment = sOld;
                    firstNewSegment = sNew;
                }
                break;
        }
    }
    
    /**
     * Mails a summary of the run's failures to the system error recipients. It is only called
     * after a run has counted at least one failure, so the first-failure fields are set. Any
     * exception while building or sending is logged and dropped, so the load's outcome does not
     * depend on mail delivery.
     */
    private void notifyFailure() {
        try {
            StringBuffer msg = new StringBuffer();
            msg.append("Please check system.log for more details\r\n\r\n");
            
            // firstFailureType holds INSERT, UPDATE or DELETE when handleError set it; the unknown
            // text covers any other value.
            if (firstFailureType == INSERT) {
                msg.append("FIRST FAILURE: INSERT FAILURE\r\n\r\n");
            } else if (firstFailureType == UPDATE) {
                msg.append("FIRST FAILURE: UPDATE FAILURE\r\n\r\n");
            } else if (firstFailureType == DELETE) {
                msg.append("FIRST FAILURE: DELETE FAILURE\r\n\r\n");
            } else {
                msg.append("FIRST FAILURE: unknown\r\n\r\n");
            }
                    
            msg.append("Error reconciling records:\r\n Old: " + firstOldSegment + "\r\n\r\n");
            msg.append("New: " + firstNewSegment + "\r\n\r\n");
            // Only the first exception's message is included; the full stack traces are in the
            // log.
            msg.append(firstException.getMessage() + "\r\n\r\n");
            msg.append("TOTAL INSERT ERRORS=" + insertFailures + "; TOTAL UPDATE ERRORS=" +
                    updateFailures + "; TOTAL DELETE ERRORS=" + deleteFailures);
            
            MailService service = new MailService();
            
            // The subject starts with the host name, followed directly by the fixed text and the
            // current date, so each mail identifies the server it came from.
            String hostName = ServerInfo.getHostName();
            // Recipients and sender come from MailConfig, and the second argument is passed as
            // null.
            service.sendMessageToMultipleRecipients(MailConfig.MAIL_SYSTEM_ERROR_RECIPIENTS, null,
                    MailConfig.MAIL_CCC_ADMINISTRATOR,  MailConfig.MAIL_FROM_NAME, hostName
                    + "DATA LOAD ERRORS OCCURED AT " + new java.util.Date(), msg.toString());
        } catch (Exception e) {
            log.error("Failed to send email notification for reconciliation error!",e);
        }
    }
    
    /**
     * Maps the order of the two current merge heads to an operation code: new before old is
     * INSERT, new after old is DELETE, and equal is UPDATE. A null side means that list is used
     * up, so the rest of the new rows become inserts and the rest of the old rows become deletes.
     * Both null returns UPDATE, but reconcile's loop ends before calling it in that case.
     */
    private int compare(KeyedSegment sNew, KeyedSegment sOld) {
        Segment newPk;
        Segment oldPk;
        int result = 0;
        
        if (sNew != null) {
            newPk = (Segment)sNew.getKey();
        }
        if (sOld != null) {
            oldPk = (Segment)sOld.getKey();
        }
        if ((sNew != null) && (sOld != null)) {
            // Uses the segments' own compareTo, the same ordering Collections.sort applied, so the
            // merge and the sort agree on key order.
            result = sNew.compareTo(sOld);
            if (result < 0) {
                return INSERT;
            } else if (result > 0) {
                return DELETE;
            } else {
                return UPDATE;
            }
        } else if ((sNew == null) && (sOld != null)) {
            // Current rows left over after the new list is used up are absent from the file.
            return DELETE;
        } else if ((sNew != null)  && (sOld == null)) {
            return INSERT;
        } else {
            return UPDATE;
        }
    }
    
    /**
     * Returns the element at index, or null past the end; null is what tells compare and the merge
     * loop that a list is used up. Callers pass index++, so each call reads the current position
     * and then advances it.
     */
    private KeyedSegment getNextSegment(KeyedSegment[] array, int index) {
        if (index < array.length) {
            return array[index];
        } else {
            return null;
        }
    }
    
    /**
     * Successful inserts in the most recent run. The value is reset when the next deltaUpdate or
     * reconcile starts.
     */
    public int getInsertCount() {
        return inserts;
    }
    
    /**
     * Successful updates in the most recent run; in reconcile this excludes key matches whose
     * short strings were identical.
     */
    public int getUpdateCount() {
        return updates;
    }
    
    /**
     * Successful deletes in the most recent run; with isDeletable false this stays 0.
     */
    public int getDeleteCount() {
        return deletes;
    }

    /**
     * Rows whose key and short string both matched in the most recent reconcile. deltaUpdate never
     * raises it, so it reads 0 after a delta run.
     */
    public int getUnchangedCount() {
        return matches;
    }
    
    
    /**
     * Updates the stock reconcile timestamp of the state the stock segment belongs to.
     */
	private void updateStockReconcileTimestamp (KeyedSegment sNew, KeyedSegment sOld)
	{
		// The new segment is preferred; the old one is only used when the new one is null.
		try
		{
			// Stock
			com.quaronor.model.segment.db.Stock stock = null;
			
			// Determine which instance
			if (sNew != null)
			{
				// The runtime class is tested against Stock before the cast. A segment of another
				// kind leaves stock null, and no timestamp is written.
				if (sNew.getClass().isAssignableFrom(com.quaronor.model.segment.db.Stock.class)){
					stock = (com.quaronor.model.segment.db.Stock)sNew;
				}
			}
			else
			{
				if (sOld != null)
				{
					if (sOld.getClass().isAssignableFrom(com.quaronor.model.segment.db.Stock.class)){
						stock = (com.quaronor.model.segment.db.Stock)sOld;
					}
				}
			}
			
			// Fetched here too, since for a STOCK load this step runs before any other helper.
			if (daoFactory ==  null) {
	            daoFactory = (FirestormDAOFactory)(DAOAbstractFactory.getDAOFactory(
	                    FirestormDAOFactory.class));
	        }			
			// State
			stateDao = (StateDao)daoFactory.getFirestormDAO(StateDao.class);
			
			// Call the procedure if not null, else ignore
			if (stock != null)
			{
				// Writes the current time in milliseconds for the stock's state, taken from the
				// state ID in the segment's key.
				stateDao.updateStockReconcileTimeStamp(stock.getStockKey().stateId.internalValue(), (new java.util.Date()).getTime());
			}
		}
		catch (Exception ex)
		{
			// Exceptions are printed and dropped, so a timestamp failure never interrupts the
			// load.
			ex.printStackTrace();
			// errors are ignored
		}
	}
	
}
