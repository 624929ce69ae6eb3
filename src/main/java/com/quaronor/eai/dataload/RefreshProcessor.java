/*
 * Collects the detail segments of one flat file and, at the file trailer, writes them to the
 * database through a Reconciliator. processFileHeader creates the two lists, processDetail and
 * processWrapperDetail append plain and wrapped segments to them, and processFileTrailer consumes
 * them, so each file's header must be processed before its details. REFRESH loads compare dataList
 * with the rows that populateOldList reads for the header's data type and scope, while UPDATE
 * loads hand wrapperDataList to a delta update. For the two without-price data types, wholesale
 * prices and products are first loaded into string-keyed maps, and each record's base or promotion
 * price is derived from them before reconciliation.
 */
package com.quaronor.eai.dataload;

import com.quaronor.common.services.MailService;
import com.quaronor.config.MailConfig;
import com.quaronor.eai.dataload.transformations.SegmentTransformation;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.AlternativeProductDao;
import com.quaronor.model.dao.dao.BonusDao;
import com.quaronor.model.dao.dao.CustomerBonusDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dao.CustomerUniversalDealDao;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.MajorGroupDao;
import com.quaronor.model.dao.dao.OrderHeaderDao;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dao.ProductDao;
import com.quaronor.model.dao.dao.PromotionDao;
import com.quaronor.model.dao.dao.PromotionalProductDao;
import com.quaronor.model.dao.dao.QdaDao;
import com.quaronor.model.dao.dao.ReservedStockDao;
import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dao.SubCommodityDao;
import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dao.TPPointDao;
import com.quaronor.model.dao.dao.TPProductDao;
import com.quaronor.model.dao.dao.TPPromotionsDao;
import com.quaronor.model.dao.dao.TopTenLineDao;
import com.quaronor.model.dao.dao.UniversalDealDao;
import com.quaronor.model.dao.dao.WholesalePriceDao;
import com.quaronor.model.dao.dto.AlternativeProduct;
import com.quaronor.model.dao.dto.Bonus;
import com.quaronor.model.dao.dto.Customer;
import com.quaronor.model.dao.dto.CustomerBonus;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.ItemType;
import com.quaronor.model.dao.dto.MajorGroup;
import com.quaronor.model.dao.dto.OrderHeader;
import com.quaronor.model.dao.dto.Product;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.dto.Promotion;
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
import com.quaronor.model.field.DataType;
import com.quaronor.model.field.LoadScope;
import com.quaronor.model.field.LoadType;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.integration.MainframeHeader;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the detail records of a flat file and reconciles them against the
 * data currently in the database, either as a full refresh of a
 * pillar/state/branch scope or as a delta update. For allowance and
 * promotional product loads without price the base price is calculated
 * first; when refreshing allowances alw_major_grp is set to ''.
 */
public class RefreshProcessor extends AlmFileProcessor {

	/**
	 * delegates reconcilliation
	 */
	private Reconciliator reconciliator = new Reconciliator();

	/**
	 * holds detail records
	 */
	private List dataList;
	
	/**
	 * Wrapped segments for UPDATE loads, passed whole to Reconciliator.deltaUpdate; dataList
	 * serves REFRESH loads instead. Both lists are replaced with new ones on every file header, so
	 * records never carry over from one file into the next file's reconciliation.
	 */
	private List wrapperDataList; 

	/**
	 * holds the segment into the dataList
	 * 
	 * @see com.quaronor.eai.dataload.AlmFileProcessor#processDetail(com.quaronor.framework.mvc.Segment)
	 */
	protected boolean processDetail(Segment segment) {

		// Requires processFileHeader to have run first, because dataList is only created there.
		// Returning true reports every record as accepted; nothing is checked or rejected at this
		// point, and pricing and comparison happen only at the trailer.
		dataList.add(segment);

		return true;
	}
	
	protected boolean processWrapperDetail(SegmentTransformation.SegmentWrapper sw) {
		
		// Same ordering rule as processDetail: wrapperDataList exists only after
		// processFileHeader. The wrapper is stored as given; for without-price UPDATE loads
		// refreshWrapperDataList later reprices the segment it holds and puts it back into this
		// same wrapper.
		wrapperDataList.add(sw);
		return true;
	}

	/**
	 * instantiates a new data list to which detail records will be added
	 * 
	 * @see com.quaronor.eai.dataload.AlmFileProcessor#processFileHeader(com.quaronor.framework.mvc.Segment)
	 */
	protected void processFileHeader(Segment segment) {
		
		// New lists per file, so a trailer only ever reconciles the details that arrived between
		// its own header and trailer. A file with no details reaches the trailer with both lists
		// empty rather than null.
		dataList = new ArrayList();
		wrapperDataList = new ArrayList();

	}

	/**
	 * calculates the new base price for allowance/promotional product loads
	 * without price, then reconciles the new data against the database data
	 * 
	 * @see com.quaronor.eai.dataload.AlmFileProcessor#processFileTrailer(com.quaronor.framework.mvc.Segment)
	 */
	protected void processFileTrailer(Segment segment) {

		// Declared outside the try so the finally block can reach it. It stays null, and nothing
		// is stopped, when a failure or the early return happens before the monitor is created.
		Reconciliator.Monitor monitor = null;

		try {

			// Stays empty for UPDATE loads, which use only the wrapped delta records; for REFRESH
			// it is replaced by the database snapshot of the same scope.
			List oldList = new ArrayList();

			System.out.println("Starting processFileTrailer().");

			HashMap wsalePriceMap = null;
			HashMap productMap = null;

			// Only the two without-price data types need repricing; every other data type goes
			// straight to reconciliation with the records exactly as read from the file.
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)
					|| currentHeader.dataType
							.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {

				Allowance allowance = null;
				// Empty unless this is a branch-scoped allowance load. getProduct only reads it
				// for BRANCH scope, where it supplies the state for the product query, because
				// under BRANCH scope the header scope key is used as a branch id, as the allowance
				// branch query in populateOldList shows.
				String stateId = "";
				if (currentHeader.loadScope.equals(LoadScope.BRANCH)
						&& currentHeader.dataType
								.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
					// The state comes from the first record of whichever list has data, with
					// dataList checked before wrapperDataList. Only record zero is read, so every
					// record's products are then looked up under that one state.
					if (dataList != null && dataList.size() > 0) {
						allowance = (Allowance) dataList.get(0);
					} else if (wrapperDataList != null && wrapperDataList.size() > 0) {
						allowance = (Allowance) ((SegmentTransformation.SegmentWrapper) wrapperDataList.get(0)).getSegment();
					}
					if (allowance != null) {
						stateId = allowance.getAllowanceKey().stateId
								.internalValue();
					}
				}

				// Both maps are built before any repricing. Either call throws if currentHeader is
				// null; the outer catch then logs the exception and the trailer ends without
				// reconciling anything.
				wsalePriceMap = getWholesalePrice(currentHeader);

				productMap = getProduct(currentHeader, stateId);

				// calculate the new base price for allowance/promotion table
				if (currentHeader.loadType.equals(LoadType.REFRESH)) {
					// REFRESH reprices the plain list and UPDATE reprices the wrapper list,
					// matching the list that each reconciliation path reads further down. Any
					// other load type leaves the records unpriced and also skips both
					// reconciliation calls below.
					dataList = refreshDataList(dataList, wsalePriceMap,
							productMap, currentHeader);
				} else if (currentHeader.loadType.equals(LoadType.UPDATE)) {
					wrapperDataList = refreshWrapperDataList(wrapperDataList, wsalePriceMap,
							productMap, currentHeader);
				}
			}

			// Free up memory taken by maps
			if (wsalePriceMap != null)
				wsalePriceMap = null;
			if (productMap != null)
				productMap = null;

			// contents that will be in the dataList have been added by now
			if (currentHeader.loadType.equals(LoadType.REFRESH)) {
				Log.debug(this, "******** Dataload doing full refresh.");
				try {
					// Reads the current database rows for the same data type and scope, converted
					// to segments. The reconcile call below compares the full new list against
					// this snapshot, so it must be loaded first.
					oldList = populateOldList(currentHeader);
					System.out.println("oldList.length=" + oldList.size());
				} catch (VirtualMachineError vme) {
					// VirtualMachineError includes OutOfMemoryError and StackOverflowError, which
					// the outer catch for Exception would not catch. This error is reported by SMS
					// and the method returns before any reconciliation, so no data from this file
					// is written.
					vme.printStackTrace();

					// send an sms for reconciler memory error
					MailService sms = new MailService();
					sms
							.sendSMS(
									"Web Service Monitoring - Reconciliator Error!!",
									"A virtual machine error has occcured during ALM FILE RECONCILIATION! ErrorType:"
											+ vme.getClass().getName());
					// The finally block still runs on this return, but monitor is still null at
					// this point, so nothing is stopped.
					return;

				} catch (Exception e) {
					e.printStackTrace();
					// Rethrown to the outer catch, which logs it. Reconciliation is then skipped,
					// so a failed read of the old rows never leads to a comparison against an
					// incomplete snapshot.
					throw e;
				}
			} else if (currentHeader.loadType.equals(LoadType.UPDATE)) {
				Log.debug(this, "******** Dataload doing delta update of database.");
			}
			// Stays empty, so the monitor name and the trace line hold only messageId and the
			// literal brackets.
			String scopeDescription = "";

			// monitor the performance of reconciliation
			monitor = reconciliator.new Monitor(messageId +

			"[" + scopeDescription + "]");
			// Started only after the database reads and repricing, so the measured span covers
			// reconciliation alone. The finally block stops it even when reconcile or deltaUpdate
			// throws.
			monitor.start();

			// reconcile old list against new list
			if (currentHeader.loadType.equals(LoadType.REFRESH))
			{
				// isDeletable is inherited and passed unchanged to both paths; what it changes is
				// decided inside Reconciliator.
				reconciliator.reconcile(dataList, oldList, currentHeader.dataType,isDeletable);
			}
			else if (currentHeader.loadType.equals(LoadType.UPDATE))
			{
				reconciliator.deltaUpdate(wrapperDataList, currentHeader.dataType,isDeletable);
			}

			// Reports the insert, update, delete and unchanged counts that the reconciliator holds
			// after the call above. An exception during reconciliation skips this line and goes to
			// the catch below.
			trace("Reconciliation statistics[" + messageId + "]"
					+ scopeDescription + ":" + "Inserts["
					+ reconciliator.getInsertCount() + "]Updates["
					+ reconciliator.getUpdateCount() + "]Deletes["
					+ reconciliator.getDeleteCount() + "]Matches["
					+ reconciliator.getUnchangedCount() + "]");

		} catch (Exception e) {

			// Every Exception is logged and swallowed here, so the caller of processFileTrailer
			// never sees the failure. VirtualMachineError is only caught around populateOldList.
			Log.error(this, e);
			
		} finally {
			if (monitor != null)
				monitor.stopMonitor();

		}
	}

	/**
	 * Builds the wholesale price lookup key from an allowance: pillar, state, product, branch and
	 * major group text, joined with no separators. getWholesalePriceMap builds its keys from
	 * pillar, state, product, branch and wsale id, so a price is found only when all five texts
	 * line up, the fifth being the record's major group against the row's wsale id.
	 */
	private StringBuffer getWholesalePriceSBFromAlw(Allowance alwSegment){
		StringBuffer wpsb = new StringBuffer();
		wpsb.append(alwSegment.getAllowanceKey().pillarId.getAsText());
		wpsb.append(alwSegment.getAllowanceKey().stateId.getAsText());
		wpsb.append(alwSegment.getAllowanceKey().productId.getAsText());
		wpsb.append(alwSegment.alwBranchId.getAsText());
		// Read here, before refreshDataList blanks alwMajorGrp, so the key still holds the major
		// group from the file.
		wpsb.append(alwSegment.alwMajorGrp.getAsText());

		return wpsb;
	}
	
	/**
	 * Promotional product counterpart of getWholesalePriceSBFromAlw; all five parts come from the
	 * record key, including the branch and the major group.
	 */
	private StringBuffer getWholesalePriceSBFromPP(PromotionalProduct ppSegment){
		StringBuffer wpsb = new StringBuffer();
		wpsb.append(ppSegment.getPromotionalProductKey().pillarId.getAsText());
		wpsb.append(ppSegment.getPromotionalProductKey().stateId.getAsText());
		wpsb.append(ppSegment.getPromotionalProductKey().productId.getAsText());
		wpsb.append(ppSegment.getPromotionalProductKey().branchId.getAsText());
		wpsb.append(ppSegment.getPromotionalProductKey().majorGroupId.getAsText());

		return wpsb;
	}
	
	/**
	 * Product lookup key: pillar, state and product text joined with no separators, the same three
	 * parts getProductMap concatenates. Example: parts P, S and 123 give the key PS123.
	 */
	private StringBuffer getProductSBFromAlw(Allowance alwSegment){
		StringBuffer prsb = new StringBuffer();
		prsb.append(alwSegment.getAllowanceKey().pillarId.getAsText());
		prsb.append(alwSegment.getAllowanceKey().stateId.getAsText());
		prsb.append(alwSegment.getAllowanceKey().productId.getAsText());
		
		return prsb;
	}
	
	/**
	 * Same three-part product key, taken from the promotional product key.
	 */
	private StringBuffer getProductSBFromPP(PromotionalProduct ppSegment){
		StringBuffer prsb = new StringBuffer();
		prsb.append(ppSegment.getPromotionalProductKey().pillarId.getAsText());
		prsb.append(ppSegment.getPromotionalProductKey().stateId.getAsText());
		prsb.append(ppSegment.getPromotionalProductKey().productId.getAsText());
		
		return prsb;
	}
	
	
	/**
	 * Returns the case price minus the allowance scaled by 1.1, with an extra wet-rate factor when
	 * the product has a positive wet rate. currentHeader.dataType decides whether alwSegment or
	 * ppSegment is read, and the other may be null. Both callers only call this with non-null
	 * wsPrice and pr, so those are never checked here.
	 */
	private double calcBasePriceIncGST(WholesalePrice wsPrice, Product pr, Allowance alwSegment, PromotionalProduct ppSegment){
		double base_price_inc_gst = 0;
		
		// With a positive wet rate the allowance is also scaled by (100 + wetRate / 10000) / 100.
		// Example: case price 2000, allowance 100, wet rate 290000: 290000 / 10000 = 29, 100 × 1.1
		// × 129 / 100 = 141.9, so the result is 1858.1, which the caller truncates to 1858.
		if (pr != null && pr.getPrWetRate() > 0){
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
				
				// The multiplications and divisions bind before the subtraction, so only the
				// scaled allowance is taken off the case price.
				base_price_inc_gst = wsPrice.getWpCasePrice() - 
				alwSegment.alwAllowanceExGst.internalValue() * 1.1 *
				(100 + pr.getPrWetRate() / 10000) / 100;								      
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {
				
				base_price_inc_gst = wsPrice.getWpCasePrice() - 
				ppSegment.allowanceExGST.internalValue() * 1.1 *
				(100 + pr.getPrWetRate() / 10000) / 100;								      
			}
		} else {
			// Without a wet rate the allowance is only scaled by 1.1: case price 2000 and
			// allowance 100 give 2000 − 110 = 1890. For any data type other than the two
			// without-price types the result stays 0.
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)){
			base_price_inc_gst = wsPrice.getWpCasePrice() - 
				alwSegment.alwAllowanceExGst.internalValue() * 1.1;
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)){
				base_price_inc_gst = wsPrice.getWpCasePrice() -
				ppSegment.allowanceExGST.internalValue() * 1.1;				
			}
		}
		
		return base_price_inc_gst;
		
	}

	/**
	 * Reprices each REFRESH record in place and returns the same objects in a new list, in their
	 * original order. Records whose wholesale price or product is missing are kept with a price of
	 * 0 and counted. The currentHeader parameter hides the inherited field of the same name;
	 * processFileTrailer passes that field.
	 */
	private ArrayList refreshDataList(List newData, HashMap wsalePriceMap,
			HashMap productMap, MainframeHeader currentHeader) {

		ArrayList updatedData = new ArrayList();
		int zero_base_price_cnt = 0;
		
		StateId state = null;
		// state is only used in the log line at the end; under STATE scope the header scope key is
		// the state.
		if (currentHeader.loadScope.equals(LoadScope.STATE)) {
			state = new StateId(currentHeader.scopeKey.getAsText());
		}

		if (currentHeader.loadScope.equals(LoadScope.BRANCH)
				&& (currentHeader.dataType
						.equals(DataType.ALLOWANCE_WITHOUT_PRICE))) {
			// For branch-scoped allowance loads the header scope key holds a branch, so the state
			// is read from the first record. This requires newData to hold at least one record.
			Allowance allowance = (Allowance) newData.get(0); // not best code
			state = new StateId(allowance.getAllowanceKey().stateId
					.getAsText());
		}

		// The table name is only used in the log message.
		String table = "";		
		if (currentHeader.dataType
				.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) 
			table = "ALLOWANCE";
		else if (currentHeader.dataType
				.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) 
			table = "PROMOTIONAL_PRODUCT";
		 
		
		for (int i = 0; i < newData.size(); i++) {

			Allowance alwSegment = null;
			PromotionalProduct ppSegment = null;
			// These empty buffers are kept only if the data type is neither without-price type;
			// processFileTrailer calls this method only for those two types.
			StringBuffer wpsb = new StringBuffer();
			StringBuffer prsb = new StringBuffer();
			
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
				alwSegment = (Allowance) newData.get(i);
				wpsb = getWholesalePriceSBFromAlw(alwSegment);
				prsb = getProductSBFromAlw(alwSegment);
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {
				ppSegment = (PromotionalProduct) newData.get(i);							
				wpsb = getWholesalePriceSBFromPP(ppSegment);
				prsb = getProductSBFromPP(ppSegment);
			}			

			// HashMap.get returns null for a missing key, and a null here sends the record to the
			// zero-price branch below.
			WholesalePrice wsPrice = (WholesalePrice) wsalePriceMap.get(wpsb
					.toString());
			Product pr = (Product) productMap.get(prsb.toString());

			double base_price_inc_gst = 0;
			
			// Both rows are required. A missing wholesale price or product leaves
			// base_price_inc_gst at 0, and the record is still written back and kept.
			if (pr != null && wsPrice != null){
				base_price_inc_gst = 
					calcBasePriceIncGST(wsPrice, pr, alwSegment, ppSegment);
			} else {				
				zero_base_price_cnt++;				
			}

			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
				// The int cast truncates toward zero, so 1858.1 becomes 1858, and the result is
				// boxed into an Integer for the field.
				alwSegment.alwBasePriceIncGST.setValue(new Integer((int)base_price_inc_gst));							
					
				// Blanked only after the wholesale key was built from it, so reconciled allowance
				// rows carry an empty major group. refreshWrapperDataList does not blank it for
				// UPDATE loads.
				alwSegment.alwMajorGrp.setAsText("");

				updatedData.add(alwSegment);
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {
				// Promotional products take the derived value as their promotion price; no key
				// field changes.
				ppSegment.promotionPrice.setValue(new Integer((int)base_price_inc_gst));
				updatedData.add(ppSegment);
			}

		}

		// One info line per file rather than one per record; the state name is empty when no state
		// was determined above.
		if (zero_base_price_cnt > 0){
			Log.info(this, table + " table has " + zero_base_price_cnt + " rows of zero(0) base_price_inc_gst for " + (state != null ? state.getShortName() : "") + ".");
		}
		
		return updatedData;
	}

	/**
	 * UPDATE counterpart of refreshDataList. It unwraps each SegmentWrapper, reprices its segment
	 * with the same lookup and formula, puts the segment back into the same wrapper and returns
	 * the wrappers in their original order. Unlike the refresh path it leaves alwMajorGrp as read
	 * and takes a state for the log only from STATE scope.
	 */
	private ArrayList refreshWrapperDataList(List newData, HashMap wsalePriceMap,
			HashMap productMap, MainframeHeader currentHeader) {

		ArrayList updatedData = new ArrayList();
		int zero_base_price_cnt = 0;
		
		StateId state = null;
		if (currentHeader.loadScope.equals(LoadScope.STATE)) {
			state = new StateId(currentHeader.scopeKey.getAsText());
		}
	
		String table = "";		
		if (currentHeader.dataType
				.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) 
			table = "ALLOWANCE";
		else if (currentHeader.dataType
				.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) 
			table = "PROMOTIONAL_PRODUCT";
		 
		
		for (int i = 0; i < newData.size(); i++) {

			Allowance alwSegment = null;
			PromotionalProduct ppSegment = null;
			StringBuffer wpsb = new StringBuffer();
			StringBuffer prsb = new StringBuffer();
			// Every element is cast to SegmentWrapper, as processWrapperDetail stores them.
			SegmentTransformation.SegmentWrapper sw = (SegmentTransformation.SegmentWrapper) newData.get(i);
			
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
				alwSegment = (Allowance) sw.getSegment();
				wpsb = getWholesalePriceSBFromAlw(alwSegment);
				prsb = getProductSBFromAlw(alwSegment);
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {
				ppSegment = (PromotionalProduct) sw.getSegment();	
				wpsb = getWholesalePriceSBFromPP(ppSegment);
				prsb = getProductSBFromPP(ppSegment);
			}			

			WholesalePrice wsPrice = (WholesalePrice) wsalePriceMap.get(wpsb
					.toString());
			Product pr = (Product) productMap.get(prsb.toString());

			double base_price_inc_gst = 0;

			if (pr != null && wsPrice != null){
				base_price_inc_gst = 
					calcBasePriceIncGST(wsPrice, pr, alwSegment, ppSegment);
			} else {
				zero_base_price_cnt++;				
			}
			
			if (currentHeader.dataType
					.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {
				alwSegment.alwBasePriceIncGST.setValue(new Integer((int)base_price_inc_gst));
				
				// The segment was changed in place, so setSegment receives the same object that
				// getSegment returned; the wrapper is reused, not copied.
				sw.setSegment(alwSegment);
				updatedData.add(sw);
			} else if (currentHeader.dataType
					.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {
				ppSegment.promotionPrice.setValue(new Integer((int)base_price_inc_gst));				
				sw.setSegment(ppSegment);
				updatedData.add(sw);
			}

		}

		if (zero_base_price_cnt > 0){
			Log.info(this, table + " table has " + zero_base_price_cnt + " rows of zero(0) base_price_inc_gst for " + (state != null ? state.getShortName() : "") + ".");
		}
		
		return updatedData;
	}
	
	/**
	 * Sends one mail to the system error recipients, copying the administrator, naming the table,
	 * the state and the number of zero-price lines. Any exception while building or sending,
	 * including one from a null state, is logged instead of thrown.
	 */
	private void notifyZeroBasePrice(int zero_price_count, StateId state, String table){
		try {
			StringBuffer msg = new StringBuffer();
			// CRLF pairs split the mail body into a heading, the state line and the count line,
			// with blank lines between them.
			msg.append("Please check " + table + " table for zero(0) base_price_inc_gst.\r\n\r\n");
			msg.append("State Involved: " + state.getShortName() + "\r\n");
			msg.append(zero_price_count + " line(s) with zero base_price_inc_gst\r\n\r\n");
			
			MailService service = new MailService();
			service.sendMessageToMultipleRecipients(
				MailConfig.MAIL_SYSTEM_ERROR_RECIPIENTS, null,
				MailConfig.MAIL_CCC_ADMINISTRATOR,
				MailConfig.MAIL_FROM_NAME,
				"DATA LOAD ERRORS OCCURED AT " + new Date(),
				msg.toString());
			} catch (Exception e) {
				Log.error(this,
						"Failed to send email notification for reconciliation error!",
						e);
			}
		
		
	}
	
	/**
	 * populate list with details of all records previously existing in the
	 * Database
	 * 
	 * @param currentHeader
	 * @return List
	 * @throws Exception
	 */
	private ArrayList populateOldList(MainframeHeader currentHeader)
			throws Exception {
		FirestormDAOFactory factory;
		// Checked first because every branch below reads dataType, loadScope, recordType or
		// scopeKey from the header.
		if (currentHeader == null) {
			throw new Exception(
					"Current Header is null. Cannot determine DataType or Scope for reconciliation.");
		}
		// One factory lookup per call; each data-type branch then asks it for exactly one DAO
		// class.
		factory = (FirestormDAOFactory) DAOAbstractFactory
				.getDAOFactory(FirestormDAOFactory.class);

		// converts from DAO to segment
		TOAFactory toaFactory = new TOAFactory();

		// deal accordingly with the DataType header
		if (currentHeader.dataType.equals(DataType.PRODUCT)
				|| currentHeader.dataType.equals(DataType.CSDPRODUCT)
				|| currentHeader.dataType.equals(DataType.CCCPRODUCT)) {

			ProductDao productDao = (ProductDao) factory
					.getFirestormDAO(ProductDao.class);

			// Product, CSD product and CCC product share one DAO and query. COMPANY_PILLAR and ALL
			// scopes run the same query, every product of the pillar named by recordType's long
			// name.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				Product[] allProducts = productDao
						.findAllByPillar(currentHeader.recordType.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allProducts,
						Product.class);
			} else if (currentHeader.loadScope.equals(LoadScope.ALL)) {
				Product[] allProducts = productDao
						.findAllByPillar(currentHeader.recordType.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allProducts,
						Product.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// Thrown exceptions like this reach processFileTrailer, which rethrows them to its
				// outer catch, so the file is logged as failed and nothing from it is reconciled.
				throw new Exception(
						"RefreshProcessor: Product Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				// Under STATE scope the header scope key is passed as the state.
				Product[] allProducts = productDao.findAllByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allProducts,
						Product.class);
			}

		} else if (currentHeader.dataType.equals(DataType.CUSTOMER)
				|| currentHeader.dataType.equals(DataType.CSDCUSTOMER)
				|| currentHeader.dataType.equals(DataType.CCCCUSTOMER)) {

			CustomerDao customerDao = (CustomerDao) factory
					.getFirestormDAO(CustomerDao.class);

			// Customers are read by pillar, by pillar and branch or by pillar and state; an ALL
			// scope matches none of these and falls through to the empty list at the end.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				Customer[] allCustomers = customerDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allCustomers,
						Customer.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				Customer[] allCustomers = customerDao
						.findAllByPillarAndBranch(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allCustomers,
						Customer.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				Customer[] allCustomers = customerDao.findAllByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allCustomers,
						Customer.class);
			}

		} else if (currentHeader.dataType.equals(DataType.ITEM_TYPE)
				|| currentHeader.dataType.equals(DataType.CSDITEM_TYPE)
				|| currentHeader.dataType.equals(DataType.CCCITEM_TYPE)) {

			ItemTypeDao itemTypeDao = (ItemTypeDao) factory
					.getFirestormDAO(ItemTypeDao.class);

			// Item types are read by pillar or by pillar and state; BRANCH throws.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				ItemType[] allItemTypes = itemTypeDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allItemTypes,
						ItemType.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: ItemType Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				ItemType[] allItemTypes = itemTypeDao
						.findAllByPillarState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allItemTypes,
						ItemType.class);
			}

		} else if (currentHeader.dataType.equals(DataType.SUB_COMMODITY)
				|| currentHeader.dataType.equals(DataType.CSDSUB_COMMODITY)
				|| currentHeader.dataType.equals(DataType.CCCSUB_COMMODITY)) {

			SubCommodityDao subCommodityDao = (SubCommodityDao) factory
					.getFirestormDAO(SubCommodityDao.class);

			// Sub commodities follow the same pattern as item types: pillar or pillar and state,
			// with BRANCH throwing.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				SubCommodity[] allSubCommoditys = subCommodityDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allSubCommoditys,
						SubCommodity.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: SubCommodity Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				SubCommodity[] allSubCommoditys = subCommodityDao
						.findAllByPillarAndState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allSubCommoditys,
						SubCommodity.class);
			}

		} else if (currentHeader.dataType.equals(DataType.MAJOR_GROUP)
				|| currentHeader.dataType.equals(DataType.CSDMAJOR_GROUP)
				|| currentHeader.dataType.equals(DataType.CCCMAJOR_GROUP)) {

			MajorGroupDao majorGroupDao = (MajorGroupDao) factory
					.getFirestormDAO(MajorGroupDao.class);

			// Major groups follow the same pattern: pillar or pillar and state, with BRANCH
			// throwing.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				MajorGroup[] allMajorGroups = majorGroupDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allMajorGroups,
						MajorGroup.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: Major Group Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				MajorGroup[] allMajorGroups = majorGroupDao
						.findAllByPillarAndState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allMajorGroups,
						MajorGroup.class);
			}

		} else if (currentHeader.dataType.equals(DataType.CSDORDER_HEADER)
				|| currentHeader.dataType.equals(DataType.CCCORDER_HEADER)) {

			// Only the CSD and CCC order header types are matched here; there is no plain order
			// header branch.
			OrderHeaderDao orderHeaderDao = (OrderHeaderDao) factory
					.getFirestormDAO(OrderHeaderDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				OrderHeader[] allOrderHeaders = orderHeaderDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allOrderHeaders,
						OrderHeader.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: OrderHeader Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				OrderHeader[] allOrderHeaders = orderHeaderDao
						.findAllByPillarAndState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allOrderHeaders,
						OrderHeader.class);
			}

		} else if (currentHeader.dataType.equals(DataType.PRODUCT_BRANCH)
				|| currentHeader.dataType.equals(DataType.CSDPRODUCT_BRANCH)
				|| currentHeader.dataType.equals(DataType.CCCPRODUCT_BRANCH)) {

			ProductBranchDao productBranchDao = (ProductBranchDao) factory
					.getFirestormDAO(ProductBranchDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				ProductBranch[] allProductBranchs = productBranchDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(allProductBranchs,
						ProductBranch.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// Product branches are read for a branch together with the pillar, and STATE
				// throws.
				ProductBranch[] allProductBranchs = productBranchDao
						.findAllByBranch(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allProductBranchs,
						ProductBranch.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				throw new Exception(
						"RefreshProcessor: Product Branch Scope by STATE not implemented!!!");
			}

		} else if (currentHeader.dataType.equals(DataType.PROMOTION)
				|| currentHeader.dataType.equals(DataType.CSDPROMOTION)
				|| currentHeader.dataType.equals(DataType.CCCPROMOTION)) {

			PromotionDao promotionDao = (PromotionDao) factory
					.getFirestormDAO(PromotionDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Promotion Scope by PILLAR not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: Promotion Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				// Promotions are read only for STATE scope, through the full-list query by pillar
				// and state; the other two scopes throw.
				Promotion[] allPromotions = promotionDao
						.findFullListByPillarState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allPromotions,
						Promotion.class);
			}

		} else if (currentHeader.dataType.equals(DataType.PROMOTIONAL_PRODUCT)
				|| currentHeader.dataType
						.equals(DataType.PROMO_PRD_WITHOUT_PRICE)
				|| currentHeader.dataType
						.equals(DataType.CSDPROMOTIONAL_PRODUCT)
				|| currentHeader.dataType
						.equals(DataType.CCCPROMOTIONAL_PRODUCT)) {

			// PROMO_PRD_WITHOUT_PRICE shares this branch, so a repriced refresh is compared
			// against the full promotional product list of the same pillar and state.
			PromotionalProductDao promotionalProductDao = (PromotionalProductDao) factory
					.getFirestormDAO(PromotionalProductDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: PromotionalProduct Scope by PILLAR not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: PromotionalProduct Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				// Fully qualified because the imported segment class PromotionalProduct has the
				// same simple name as this DTO.
				com.quaronor.model.dao.dto.PromotionalProduct[] allPromotionalProducts = promotionalProductDao
						.findFullListByPillarAndState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(
						allPromotionalProducts, com.quaronor.model.dao.dto.PromotionalProduct.class);
			}

		} /**
		 * Supplier - Start
		 */
		else if (currentHeader.dataType.equals(DataType.SUPPLIER)) {

			SupplierDao suppDao = (SupplierDao) factory
					.getFirestormDAO(SupplierDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: QDA Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: QDA Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				// The supplier state query takes the state alone, with no pillar, and converts
				// through getSupplierMFDTOArrAsSegmentList instead of the generic converter.
				Supplier[] allSupplier = suppDao.findAllByState(currentHeader.scopeKey.getAsText());
				return toaFactory.getSupplierMFDTOArrAsSegmentList(allSupplier, Supplier.class);
			}
		}

		/**
		 * Supplier - End
		 */

		/**
		 * Allowance - Start
		 */
		else if (currentHeader.dataType.equals(DataType.ALLOWANCE)
				|| currentHeader.dataType
						.equals(DataType.ALLOWANCE_WITHOUT_PRICE)) {

			// ALLOWANCE_WITHOUT_PRICE reads the same rows as ALLOWANCE. The BRANCH and STATE
			// queries filter by the scope key alone, with no pillar.
			AllowanceDao allowanceDao = (AllowanceDao) factory
					.getFirestormDAO(AllowanceDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: QDA Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {

				com.quaronor.model.dao.dto.Allowance[] allAllowance = allowanceDao
						.findWhereAlwBranchIdEquals(currentHeader.scopeKey
								.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allAllowance,
						com.quaronor.model.dao.dto.Allowance.class);

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				com.quaronor.model.dao.dto.Allowance[] allAllowance = allowanceDao
						.findWhereAlwStateIdEquals(currentHeader.scopeKey
								.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allAllowance,
						com.quaronor.model.dao.dto.Allowance.class);
			}
		}
		/**
		 * Allowance - End
		 */

		/**
		 * Universal Deal - Start
		 */
		else if (currentHeader.dataType.equals(DataType.UNIVERSAL_DEAL)) {

			UniversalDealDao universalDealDao = (UniversalDealDao) factory
					.getFirestormDAO(UniversalDealDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: GUD Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: GUD Scope by BRANCH not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				// Universal deals are read only for STATE scope, by state id alone.
				UniversalDeal[] universalDeal = universalDealDao
						.findWhereUdStateIdEquals(currentHeader.scopeKey
								.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(universalDeal,
						UniversalDeal.class);
			}
		}
		/**
		 * Universal Deal - End
		 */

		/**
		 * Customer Universal Deal - Start
		 */
		else if (currentHeader.dataType
				.equals(DataType.CUSTOMER_UNIVERSAL_DEAL)) {

			CustomerUniversalDealDao customerUniversalDealDao = (CustomerUniversalDealDao) factory
					.getFirestormDAO(CustomerUniversalDealDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: CUD Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: CUD Scope by BRANCH not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				// Customer universal deals are read only for STATE scope, by state id alone.
				CustomerUniversalDeal[] customerUniversalDeal = customerUniversalDealDao
						.findWhereCudStateIdEquals(currentHeader.scopeKey
								.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(customerUniversalDeal,
						CustomerUniversalDeal.class);
			}
		}
		/**
		 * Customer Universal Deal - End
		 */

		/**
		 * QDA - Start
		 */
		else if (currentHeader.dataType.equals(DataType.QDA)) {

			QdaDao qdaDao = (QdaDao) factory.getFirestormDAO(QdaDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: QDA Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// QDA rows are read only for BRANCH scope, by pillar and branch.
				Qda[] allQda = qdaDao.findAllByPillarAndBranch(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allQda, Qda.class);

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				throw new Exception(
						"RefreshProcessor: QDA Scope by STATE not implemented!!!");
			}
		}
		/**
		 * QDA - End
		 */
		/**
		 * CUSTOMER_QDA - Start
		 */
		else if (currentHeader.dataType.equals(DataType.CUSTOMER_QDA)) {

			CustomerQdaDao customerQdaDao = (CustomerQdaDao) factory
					.getFirestormDAO(CustomerQdaDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Customer QDA Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: Customer QDA Scope by BRANCH not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				// Customer QDA rows are read only for STATE scope, by state alone.
				CustomerQda[] allCustQda = customerQdaDao
						.findAllByState(currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allCustQda,
						CustomerQda.class);
			}
		}
		/**
		 * CUSTOMER_QDA - End
		 */
		/**
		 * STOCK - Start
		 */
		else if (currentHeader.dataType.equals(DataType.STOCK)) {

			StockDao stockDao = (StockDao) factory.getFirestormDAO(StockDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// Stock is read only for BRANCH scope, by pillar and branch.
				Stock[] allStock = stockDao.findAllByBranch(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allStock, Stock.class);

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by STATE not implemented!!!");
			}
		}
		/**
		 * STOCK - End
		 */
		/**
		 * RESERVED_STOCK - Start
		 */
		else if (currentHeader.dataType.equals(DataType.RESERVED_STOCK)) {

			ReservedStockDao reservedStockDao = (ReservedStockDao) factory
					.getFirestormDAO(ReservedStockDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by BRANCH not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				// Reserved stock is read only for STATE scope, by pillar and state.
				ReservedStock[] allReservedStock = reservedStockDao.findByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allReservedStock, ReservedStock.class);
			}
		}
		/**
		 * RESERVED_STOCK - End
		 */
		/**
		 * ALTERNATIVE_PRODUCT - Start
		 */
		else if (currentHeader.dataType.equals(DataType.ALTERNATIVE_PRODUCT)) {

			AlternativeProductDao alternativeProductDao = (AlternativeProductDao) factory
					.getFirestormDAO(AlternativeProductDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// Alternative products are read only for BRANCH scope, by pillar and branch.
				AlternativeProduct[] alternativeProducts = alternativeProductDao
						.findAllByBranch(currentHeader.recordType.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(alternativeProducts,
						AlternativeProduct.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by STATE not implemented!!!");
			}
		}
		/**
		 * ALTERNATIVE_PRODUCT - End
		 */
		/**
		 * BONUS - Start
		 */
		else if (currentHeader.dataType.equals(DataType.BONUS)) {

			BonusDao bonusDao = (BonusDao) factory
					.getFirestormDAO(BonusDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// Bonuses are read only for BRANCH scope, by pillar and branch.
				Bonus[] allBonuses = bonusDao
						.findAllByBranch(currentHeader.recordType.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(allBonuses, Bonus.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				throw new Exception(
						"RefreshProcessor: Bonus Scope by STATE not implemented!!!");
			}
		}
		/**
		 * BONUS - End
		 */
		/**
		 * CUSTOMER_BONUS - Start
		 */
		else if (currentHeader.dataType.equals(DataType.CUSTOMER_BONUS)) {

			CustomerBonusDao custBonusDao = (CustomerBonusDao) factory
					.getFirestormDAO(CustomerBonusDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: Stock Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: Bonus Scope by STATE not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {						
				// Customer bonuses are read only for STATE scope, by state alone.
				CustomerBonus [] allCustBonuses = custBonusDao.findAllbyState(
						currentHeader.scopeKey.getAsText() );


				return toaFactory.getDTOArrayAsSegmentList(allCustBonuses, CustomerBonus.class);
			}
		}
		/**
		 * CUSTOMER_BONUS - End
		 */
		/**
		 * TP_PROMOTIONS - Start
		 */		
		else if (currentHeader.dataType.equals(DataType.TP_PROMOTIONS)) {

			TPPromotionsDao tpPromotionsDao = (TPPromotionsDao) factory
					.getFirestormDAO(TPPromotionsDao.class);			
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: TPPromotions Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: TPPromotions Scope by Branch not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {						
				// TP promotions are read only for STATE scope, by pillar and state.
				TPPromotions [] allTPPromotions = tpPromotionsDao.findAllByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText() );
				return toaFactory.getDTOArrayAsSegmentList(allTPPromotions, TPPromotions.class);
			}
		}
		/**
		 * TP_PROMOTIONS - End
		 */
		/**
		 * TP_PRODUCT - Start
		 */		
		else if (currentHeader.dataType.equals(DataType.TP_PRODUCT)) {

			TPProductDao tpProductDao = (TPProductDao) factory
					.getFirestormDAO(TPProductDao.class);			
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: TPProduct Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				// TP products are read for BRANCH and STATE scope, both with the pillar; only
				// COMPANY_PILLAR throws.
				TPProduct[] allTPProduct = tpProductDao.findAllByPillarAndBranch(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText() );
				return toaFactory.getDTOArrayAsSegmentList(allTPProduct, TPProduct.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {						
				TPProduct[] allTPProduct = tpProductDao.findAllByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText() );
				return toaFactory.getDTOArrayAsSegmentList(allTPProduct, TPProduct.class);
			}
		}
		/**
		 * TP_PRODUCT - End
		 */
		/**
		 * TP_POINT - Start
		 */		
		else if (currentHeader.dataType.equals(DataType.TP_POINT)) {

			TPPointDao tpPointDao = (TPPointDao) factory
					.getFirestormDAO(TPPointDao.class);			
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				throw new Exception(
						"RefreshProcessor: TPPoint Scope by PILLAR not implemented!!!");

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: TPPoint Scope by Branch not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {						
				// TP points are read only for STATE scope, by pillar and state.
				TPPoint[] allTPPoint = tpPointDao.findAllByPillarAndState(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText() );
				return toaFactory.getDTOArrayAsSegmentList(allTPPoint, TPPoint.class);

			}
		}
		/**
		 * TP_POINT - End
		 */
		/**
		 * TOP_TEN_LINE
		 */
		else if (currentHeader.dataType.equals(DataType.CSDTOP_TEN_LINE)
				|| currentHeader.dataType.equals(DataType.CCCTOP_TEN_LINE)) {

			TopTenLineDao topTenLineDao = (TopTenLineDao) factory
					.getFirestormDAO(TopTenLineDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				// Top ten lines are read by pillar or by pillar and state; BRANCH throws.
				TopTenLine[] allTopTenLines = topTenLineDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());
				return toaFactory.getDTOArrayAsSegmentList(allTopTenLines,
						TopTenLine.class);
			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				throw new Exception(
						"RefreshProcessor: TopTenLine Scope by BRANCH not implemented!!!");
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				TopTenLine[] allTopTenLines = topTenLineDao
						.findAllByPillarState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());
				return toaFactory.getDTOArrayAsSegmentList(allTopTenLines,
						TopTenLine.class);
			}
		}

		/**
		 * WHOLESALE_PRICE
		 */
		else if (currentHeader.dataType.equals(DataType.WHOLESALE_PRICE)
				|| currentHeader.dataType.equals(DataType.CSDWHOLESALE_PRICE)
				|| currentHeader.dataType.equals(DataType.CCCWHOLESALE_PRICE)) {

			WholesalePriceDao wholesalePriceDao = (WholesalePriceDao) factory
					.getFirestormDAO(WholesalePriceDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				// Wholesale prices support all three tested scopes: pillar, pillar and branch, and
				// pillar and state.
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
						.findAllByPillar(currentHeader.recordType
								.getLongName());

				return toaFactory.getDTOArrayAsSegmentList(
						allWholesalePrices, WholesalePrice.class);

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
						.findAllByPillarAndBranch(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(
						allWholesalePrices, WholesalePrice.class);
			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
						.findAllByPillarAndState(currentHeader.recordType
								.getLongName(),
								currentHeader.scopeKey.getAsText());

				return toaFactory.getDTOArrayAsSegmentList(
						allWholesalePrices, WholesalePrice.class);
			}
		}

		// Reached for any data type with no branch above, and for any scope that a branch does not
		// test, such as ALL outside products. reconcile then receives an empty old list.
		return new ArrayList();
	}

	/**
	 * Loads the wholesale prices for the header's scope into a map keyed as getWholesalePriceMap
	 * describes. Any other data type or scope, including ALL, yields an empty map, so every
	 * record's lookup misses and its price becomes 0.
	 */
	private HashMap getWholesalePrice(MainframeHeader currentHeader)
			throws Exception {

		FirestormDAOFactory factory;
		if (currentHeader == null) {
			throw new Exception(
					"Current Header is null. Cannot determine DataType or Scope for reconciliation.");
		}
		factory = (FirestormDAOFactory) DAOAbstractFactory
				.getDAOFactory(FirestormDAOFactory.class);

		if (currentHeader.dataType
				.equals(DataType.ALLOWANCE_WITHOUT_PRICE)
				|| currentHeader.dataType
				.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {

			WholesalePriceDao wholesalePriceDao = (WholesalePriceDao) factory
					.getFirestormDAO(WholesalePriceDao.class);

			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
				.findAllByPillar(currentHeader.recordType
						.getLongName());

				return getWholesalePriceMap(allWholesalePrices);

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
				.findAllByPillarAndBranch(currentHeader.recordType
						.getLongName(),
						currentHeader.scopeKey.getAsText());

				return getWholesalePriceMap(allWholesalePrices);

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				// STATE scope uses the _ALW_STATE variant of the query, not the
				// findAllByPillarAndState call that populateOldList uses for wholesale price
				// refreshes.
				WholesalePrice[] allWholesalePrices = wholesalePriceDao
				.findAllByPillarAndState_ALW_STATE(currentHeader.recordType
						.getLongName(),
						currentHeader.scopeKey.getAsText());

				return getWholesalePriceMap(allWholesalePrices);
			}
		}

		return new HashMap();
	}

	/**
	 * Keys are pillar, state, product, branch and wsale id text joined with no separators. A later
	 * row with the same key replaces an earlier one, and a null array gives an empty map.
	 */
	private HashMap getWholesalePriceMap(WholesalePrice[] wsalePrices) {
		HashMap productMap = new HashMap();

		if (wsalePrices != null) {
			// keyed by pillar + state + product + branch + wholesale id
			for (int i = 0; i < wsalePrices.length; i++) {
				StringBuffer sb = new StringBuffer(wsalePrices[i]
						.getWpPillarId());
				sb.append(wsalePrices[i].getWpStateId());
				sb.append(wsalePrices[i].getWpProductId());
				sb.append(wsalePrices[i].getWpBranchId());
				sb.append(wsalePrices[i].getWpWsaleId());
				productMap.put(sb.toString(), wsalePrices[i]);
			}
		}
		return productMap;
	}

	/**
	 * Loads the products used for repricing into a map keyed as getProductMap describes. Data
	 * types other than the two without-price types get an empty map.
	 */
	private HashMap getProduct(MainframeHeader currentHeader,
			String alwBranchStateId) throws Exception {

		FirestormDAOFactory factory;
		if (currentHeader == null) {
			throw new Exception(
					"Current Header is null. Cannot determine DataType or Scope for reconciliation.");
		}
		factory = (FirestormDAOFactory) DAOAbstractFactory
				.getDAOFactory(FirestormDAOFactory.class);

		// deal accordingly with the DataType header
		if (currentHeader.dataType
				.equals(DataType.ALLOWANCE_WITHOUT_PRICE)
				|| currentHeader.dataType
				.equals(DataType.PROMO_PRD_WITHOUT_PRICE)) {

			ProductDao productDao = (ProductDao) factory
					.getFirestormDAO(ProductDao.class);

			// COMPANY_PILLAR and ALL both load every product of the pillar.
			if (currentHeader.loadScope.equals(LoadScope.COMPANY_PILLAR)) {
				Product[] allProducts = productDao
				.findAllByPillar(currentHeader.recordType
						.getLongName());

				return getProductMap(allProducts);

			} else if (currentHeader.loadScope.equals(LoadScope.ALL)) {
				Product[] allProducts = productDao
				.findAllByPillar(currentHeader.recordType
						.getLongName());

				return getProductMap(allProducts);

			} else if (currentHeader.loadScope.equals(LoadScope.BRANCH)) {

				// BRANCH scope queries by the state passed in, not by the header scope key.
				// processFileTrailer passes an empty string unless this is a branch allowance load
				// whose first record was available.
				Product[] allProducts = productDao
				.findAllByPillarAndState_ALW_STATE(
						currentHeader.recordType.getLongName(),
						alwBranchStateId);

				return getProductMap(allProducts);

			} else if (currentHeader.loadScope.equals(LoadScope.STATE)) {

				Product[] allProducts = productDao
				.findAllByPillarAndState_ALW_STATE(
						currentHeader.recordType.getLongName(),
						currentHeader.scopeKey.getAsText());

				return getProductMap(allProducts);
			}

		}

		return new HashMap();
	}

	/**
	 * Keys are pillar, state and product id joined with no separators, matching
	 * getProductSBFromAlw and getProductSBFromPP. A duplicate key keeps the last product, and a
	 * null array gives an empty map.
	 */
	private HashMap getProductMap(Product[] products) {
		HashMap productMap = new HashMap();

		if (products != null) {
			// keyed by pillar + state + product
			for (int i = 0; i < products.length; i++) {
				StringBuffer sb = new StringBuffer(products[i]
						.getPrPillarId());
				sb.append(products[i].getPrStateId());
				sb.append(products[i].getPrProductId());
				productMap.put(sb.toString(), products[i]);
			}
		}
		return productMap;
	}

	/**
	 * currently does nothing
	 * 
	 * @see com.quaronor.eai.dataload.AlmFileProcessor#processMsgHeader()
	 */
	protected void processMsgHeader() {

	}

	/**
	 * currently does nothing
	 * 
	 * @see com.quaronor.eai.dataload.AlmFileProcessor#processMsgTrailer()
	 */
	protected void processMsgTrailer() {

	}
}
