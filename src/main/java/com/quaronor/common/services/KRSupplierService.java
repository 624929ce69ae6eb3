/*
 * Builds supplier rebate reports for a quarter by reading quarter configuration and store rebate
 * rows through two DAOs and turning the DTO rows into segment objects. The constructor obtains the
 * DAO factory and both DAOs once, and every query method then reads the supplier id, quarter id
 * and, for most, a state id from the segments passed in, calls a DAO method and maps its rows.
 * getPublishedQuarters and findQuarterInfo return the quarter segments that the other methods read
 * their quarter id from. Store reports come two ways: fetchStoreListbyPage pages in the DAO and
 * queries each category per store, while fetchAllStoreList and fetchStoreListAllStates load every
 * row into an insertion-ordered map that fetchAllStoreListbyPage slices in memory. Failures inside
 * the query methods are rethrown as MetException.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.VKeyRetailStoreRebateDao;
import com.quaronor.model.dao.dto.IBAQuarterConfPk;
import com.quaronor.model.dao.dto.VKeyRetailStoreRebate;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.IBASupplier;
import com.quaronor.model.field.QuarterId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.KeyRetailCategoryRating;
import com.quaronor.model.segment.db.KeyRetailRebateCategory;
import com.quaronor.model.segment.db.KeyRetailSupplierRebate;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The four fields below are assigned only in the constructor, so every method call on one instance
 * works through the same factory, converter and DAO objects.
 */
public class KRSupplierService extends BusinessService {
	/**
	 * The factory is kept only to look up the two DAOs in the constructor; the query methods use
	 * the DAO fields directly.
	 */
	private FirestormDAOFactory factory;
	/**
	 * Converts quarter configuration DTOs into IBAQuarterConf segments for getPublishedQuarters
	 * and findQuarterInfo.
	 */
	private TOAFactory toaFactory;
	private IBAQuarterConfDao ibaQuarterConfDao;
	private VKeyRetailStoreRebateDao vKeyRetailStoreRebateDao;




	/**
	 * Fills the factory, converter and DAO fields in order; a DAO can only be looked up after the
	 * factory cast succeeds.
	 */
	public KRSupplierService() {

		try {
			factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			toaFactory = new TOAFactory();
			ibaQuarterConfDao = (IBAQuarterConfDao) factory.getFirestormDAO(IBAQuarterConfDao.class);
			vKeyRetailStoreRebateDao = (VKeyRetailStoreRebateDao) factory.getFirestormDAO(VKeyRetailStoreRebateDao.class);
		} catch (Exception e) {
			// If any lookup fails, the stack trace is printed and construction still completes, so
			// the fields not yet assigned stay null. A query method that then uses a null DAO
			// fails inside its own try block, and that failure reaches the caller as a
			// MetException.
			e.printStackTrace();
		}
	}


	/**
	 * Looks up quarters for the supplier's internal id and converts each DTO, keeping the order
	 * the DAO returns. An empty DAO result gives an empty list, not null.
	 */
	public List<IBAQuarterConf> getPublishedQuarters(Supplier supplier) throws MetException {

		List<IBAQuarterConf> krQuarterConfSegmentList = new ArrayList<IBAQuarterConf>();
		try {
			com.quaronor.model.dao.dto.IBAQuarterConf[] ibaQuarterConfDto = ibaQuarterConfDao
					.findPrevPaymentQuarterListBySuppId(supplier.getSupplierKey().supplierId
							.internalValue());

			// Each DTO becomes one segment, so the list has exactly as many entries as the DAO
			// array.
			for (int j = 0; j < ibaQuarterConfDto.length; j++) {
				krQuarterConfSegmentList
				.add(toaFactory
						.getIBAQuarterlySegment(ibaQuarterConfDto[j]));
			}
		} catch (Exception e) {
			// Only e.getMessage() is copied into the new exception, so the cause's type and stack
			// trace do not reach the caller; the same pattern holds in every method below.
			throw new MetException(
					"KRSupplierService.getPublishedQuarters: Exception while getting published quarter information: \n"
							+ e.getMessage());
		}
		return krQuarterConfSegmentList;
	}

	/**
	 * Returns the boolean held in the field value. The cast and unboxing sit outside any try, so a
	 * null value raises a NullPointerException directly instead of a MetException, and a value of
	 * another type raises a ClassCastException.
	 */
	public boolean isIBASupplier(IBASupplier ibaSupplier){
		boolean isIBASupplierFlag = false;
		Boolean ibaSupplierFlag= (Boolean)ibaSupplier.getValue();
		isIBASupplierFlag= ibaSupplierFlag; 
		return isIBASupplierFlag;
	}

	/**
	 * Wraps the quarter id in a primary key, loads that single row and converts it with the same
	 * converter used by getPublishedQuarters.
	 */
	public IBAQuarterConf findQuarterInfo(QuarterId quarterId)throws MetException {
		IBAQuarterConf ibaQuarterConfSegment=null;
		try {
			IBAQuarterConfPk ibaQuarterConfPk=new IBAQuarterConfPk(quarterId.internalValue());
			com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto=ibaQuarterConfDao.findByPrimaryKey(ibaQuarterConfPk);
			ibaQuarterConfSegment=toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);

		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.findQuarterInfo: Exception while getting quarter information: \n"
							+ e.getMessage());
		}
		return ibaQuarterConfSegment;

	}

	/**
	 * Lists the rebate categories for one supplier, state and quarter, one KeyRetailRebateCategory
	 * per DAO row in DAO order. fetchStoreListbyPage uses this list to decide which categories to
	 * query for each store.
	 */
	public List<KeyRetailRebateCategory> fetchSupplierRebateCategoriesList(Supplier supplier,StateId stateId,IBAQuarterConf ibaQuarterConf) throws MetException {
		List<KeyRetailRebateCategory> keyRetailRebateCategoryList = new LinkedList<>();
		KeyRetailRebateCategory keyRetailRebateCategory=null;
		try {
			// The state id is boxed into an Integer for the DAO signature, while supplier and
			// quarter ids are passed as their internal values.
			VKeyRetailStoreRebate[] vKeyRetailStoreRebateDto = vKeyRetailStoreRebateDao.fetchSupplierRebateCategoriesList(supplier.getSupplierKey().supplierId.internalValue(), new Integer(stateId.internalValue()), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());

			for (int idx=0 ; idx<vKeyRetailStoreRebateDto.length; idx++) {
				keyRetailRebateCategory =new KeyRetailRebateCategory();
				keyRetailRebateCategory.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());
				keyRetailRebateCategory.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
				// The literage flag is true only for "Y" or "y". There is no null check here, so a
				// null flag throws inside the try and the whole call fails with MetException,
				// unlike the null-guarded test used in the store methods.
				keyRetailRebateCategory.krLiterage.setValue(vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")); 
				keyRetailRebateCategoryList.add(keyRetailRebateCategory);
			}
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchSupplierRebateCategoriesList: Exception while getting rebate category information: \n"
							+ e.getMessage());
		}
		return keyRetailRebateCategoryList;

	}

	
	

	/**
	 * Builds one page of store rows, each with its per-category ratings and summed payment. The
	 * category list comes first, then the DAO returns the stores for the page, then one detail
	 * query runs for every store and category pair.
	 */
	public List<KeyRetailSupplierRebate> fetchStoreListbyPage(Supplier supplier,IBAQuarterConf ibaQuarterConf,int offset,int next,StateId stateId) throws MetException {
		List<KeyRetailSupplierRebate> keyRetailRebateList = new LinkedList<>();
		// This call sits outside the try, so a category lookup failure reaches the caller as the
		// MetException thrown by fetchSupplierRebateCategoriesList, with that method's message
		// rather than this one's.
		List<KeyRetailRebateCategory> keyRetailRebateCategoryList = fetchSupplierRebateCategoriesList(supplier,stateId,ibaQuarterConf);
		KeyRetailSupplierRebate keyRetailRebate=null;
		KeyRetailCategoryRating keyRetailCategoryRating=null;
		List<KeyRetailCategoryRating>  KeyRetailCategoryRatingList =null;
		try { 

			// offset and next are passed straight to the DAO; their paging meaning is settled
			// there, not in this method.
			VKeyRetailStoreRebate[] vKeyRetailStoreRebateDto = vKeyRetailStoreRebateDao.fetchStoreListbyPage(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue() ,offset,next,new Integer(stateId.internalValue()));

			for (int idx=0; idx<vKeyRetailStoreRebateDto.length; idx++) {
				keyRetailRebate=new KeyRetailSupplierRebate();
				// A new rating list per store keeps one store's categories from leaking into the
				// next store's row.
				KeyRetailCategoryRatingList = new LinkedList<KeyRetailCategoryRating>();
				keyRetailRebate.krStoreID.setValue(vKeyRetailStoreRebateDto[idx].getIrsbStoreId()); 
				keyRetailRebate.krCustomerId.setValue(vKeyRetailStoreRebateDto[idx].getCuCustomerId());
				keyRetailRebate.KrCustomerName.setValue(vKeyRetailStoreRebateDto[idx].getCuName());
				keyRetailRebate.krStreet.setValue(vKeyRetailStoreRebateDto[idx].getCuStreet());
				keyRetailRebate.krSuburb.setValue(vKeyRetailStoreRebateDto[idx].getCuSuburb());
				// The promo audit is a threshold on the audit value: 90.0 gives "PASS", while 89.9
				// gives "FAIL".
				keyRetailRebate.krPromoAudit.setValue(vKeyRetailStoreRebateDto[idx].getBdmAudit() >= 90.0 ? "PASS" : "FAIL");
				// Reset for each store so the total covers only that store's categories.
				double totalStorePayment=0.0;
				for(int i=0;i<keyRetailRebateCategoryList.size();i++){

					// This query runs once per category per store; a page of 20 stores with 5
					// categories makes 100 detail queries on top of the page and category queries.
					VKeyRetailStoreRebate vKeyRetailSupplierRebateDto=vKeyRetailStoreRebateDao.fetchSupplierRebateInfo(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue() ,new Integer(stateId.internalValue()),vKeyRetailStoreRebateDto[idx].getIrsbStoreId(),keyRetailRebateCategoryList.get(i).krCategoryId.internalValue() );
					// A category with no row for this store is skipped, so the store gets no
					// rating for it and its total leaves it out.
					if(null!=vKeyRetailSupplierRebateDto){
						keyRetailCategoryRating=new KeyRetailCategoryRating();
						keyRetailCategoryRating.krCategoryId.setValue(vKeyRetailSupplierRebateDto.getIrsbCatId());						
						keyRetailCategoryRating.krCategoryName.setValue(vKeyRetailSupplierRebateDto.getIrcCatName());
						keyRetailCategoryRating.krAuditScore.setValue(vKeyRetailSupplierRebateDto.getIacTotalScore());
						// covering all the three slabs
						keyRetailCategoryRating.krTotalPayment.setValue(vKeyRetailSupplierRebateDto.getIrsbBaseRebateAmount()+vKeyRetailSupplierRebateDto.getIrsbExtdRebateAmount()+vKeyRetailSupplierRebateDto.getIrsbPremRebateAmount());
						// The null check lets a missing literage flag fall through to the sales
						// amounts instead of throwing.
						if(null!=vKeyRetailSupplierRebateDto.getIrcLiterage() && vKeyRetailSupplierRebateDto.getIrcLiterage().equalsIgnoreCase("Y")){
							// covering all the three slabs
							keyRetailCategoryRating.krSale.setValue(vKeyRetailSupplierRebateDto.getIrsbBaseLitersAmount()+vKeyRetailSupplierRebateDto.getIrsbextdLitersAmount()+vKeyRetailSupplierRebateDto.getIrsbPremLitersAmount());
						}else{
							// covering all the three slabs
							keyRetailCategoryRating.krSale.setValue(vKeyRetailSupplierRebateDto.getIrsbBaseSalesAmount()+vKeyRetailSupplierRebateDto.getIrsbExtdSalesAmount()+vKeyRetailSupplierRebateDto.getIrsbPremSalesAmount());
						}
						// Adds the payment just computed, so the store total equals the sum of the
						// krTotalPayment values in its rating list.
						totalStorePayment = totalStorePayment+keyRetailCategoryRating.krTotalPayment.internalValue();
						KeyRetailCategoryRatingList.add(keyRetailCategoryRating);
					}

				}

				// The ratings are copied into the store's own list after all categories are
				// processed, so the total and the ratings cover the same categories.
				keyRetailRebate.KeyRetailCategoryRatingList.addAll(KeyRetailCategoryRatingList);
				keyRetailRebate.krTotalStorePayment.setValue(totalStorePayment);
				keyRetailRebateList.add(keyRetailRebate);	
			}
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreListbyPage: Exception while getting rebate information: \n"
							+ e.getMessage());
		}	


		return keyRetailRebateList;

	}

	/**
	 * Counts the stores matching the same supplier, quarter and state filters that
	 * fetchStoreListbyPage uses, so the count can size that method's pages.
	 */
	public int fetchStoreCount(Supplier supplier,StateId stateId,IBAQuarterConf ibaQuarterConf)throws MetException{
		int count=0;
		try {

			count=vKeyRetailStoreRebateDao.fetchStoreCount(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue() ,new Integer(stateId.internalValue()) );	
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreCount: Exception while getting store count: \n"
							+ e.getMessage());
		}
		return count;
	}

	/**
	 * Returns the supplier's total payment for the quarter and state as one figure computed by the
	 * DAO, not by summing the store rows built here.
	 */
	public double fetchTotalPaymentBySupplier(Supplier supplier,StateId stateId,IBAQuarterConf ibaQuarterConf)throws MetException{
		double supplierTotalPayment = 0.0;

		try {
			supplierTotalPayment = vKeyRetailStoreRebateDao.fetchTotalPaymentBySupplier(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue() ,new Integer(stateId.internalValue()) );			
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreCount: Exception while getting store count: \n"
							+ e.getMessage());
		}
		return supplierTotalPayment;
	}
	
	/**
	 * Loads every rebate row for the supplier, quarter and state in one query and groups the rows
	 * by store id. The first row for a store supplies its customer details, promo audit and first
	 * rating; each later row only adds a rating and its payment.
	 */
	public Map<Integer, KeyRetailSupplierRebate> fetchAllStoreList(Supplier supplier,IBAQuarterConf ibaQuarterConf,StateId stateId) throws MetException {
		KeyRetailSupplierRebate keyRetailRebate=null;
		List<KeyRetailCategoryRating>  KeyRetailCategoryRatingList =null;
		KeyRetailCategoryRating keyRetailCategoryRating=null;
		// A LinkedHashMap keeps stores in the order their first row arrived, which is the order
		// fetchAllStoreListbyPage pages through.
		Map<Integer, KeyRetailSupplierRebate> storeMap=new LinkedHashMap<>();
		try { 

			VKeyRetailStoreRebate[] vKeyRetailStoreRebateDto = vKeyRetailStoreRebateDao.fetchSupplierRebateInfoList(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(),new Integer(stateId.internalValue()));

			for (int idx=0; idx<vKeyRetailStoreRebateDto.length; idx++) {

				int storeId=vKeyRetailStoreRebateDto[idx].getIrsbStoreId();
				// A repeated store id means another category row for a store already built, so
				// only its rating list and total change.
				if(storeMap.containsKey(storeId)){

					KeyRetailSupplierRebate keyRetailRebateExisting=storeMap.get(storeId);
					// This is the store's own list, so adding to it changes the entry already held
					// in the map.
					List<KeyRetailCategoryRating>  KeyRetailCategoryRatingListExisting =keyRetailRebateExisting.KeyRetailCategoryRatingList;
					keyRetailCategoryRating=new KeyRetailCategoryRating();
					keyRetailCategoryRating.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());						
					keyRetailCategoryRating.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
					keyRetailCategoryRating.krAuditScore.setValue(vKeyRetailStoreRebateDto[idx].getIacTotalScore());
					keyRetailCategoryRating.krTotalPayment.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount());
					if(null!=vKeyRetailStoreRebateDto[idx].getIrcLiterage() && vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")){
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbextdLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremLitersAmount());
					}else{
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremSalesAmount());
					}
					KeyRetailCategoryRatingListExisting.add(keyRetailCategoryRating);
					// Adds this row's three rebate amounts to the stored total. For example, rows
					// for store 7 with amounts 10+5+0 and then 3+0+0 leave one entry with two
					// ratings and a total of 18.
					double payment=keyRetailRebateExisting.krTotalStorePayment.internalValue()+vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount();
					keyRetailRebateExisting.krTotalStorePayment.setValue(payment);

				}else{

					// First row for this store: the store header and its first rating both come
					// from this row.
					keyRetailRebate=new KeyRetailSupplierRebate();
					KeyRetailCategoryRatingList = new LinkedList<KeyRetailCategoryRating>();

					keyRetailRebate.krStoreID.setValue(vKeyRetailStoreRebateDto[idx].getIrsbStoreId()); 
					keyRetailRebate.krCustomerId.setValue(vKeyRetailStoreRebateDto[idx].getCuCustomerId());
					keyRetailRebate.KrCustomerName.setValue(vKeyRetailStoreRebateDto[idx].getCuName());
					keyRetailRebate.krStreet.setValue(vKeyRetailStoreRebateDto[idx].getCuStreet());
					keyRetailRebate.krSuburb.setValue(vKeyRetailStoreRebateDto[idx].getCuSuburb());

					// Same 90.0 threshold as in fetchStoreListbyPage; for a store with several
					// rows, only the first row's audit value is used.
					keyRetailRebate.krPromoAudit.setValue(vKeyRetailStoreRebateDto[idx].getBdmAudit() >= 90.0 ? "PASS" : "FAIL");
					keyRetailCategoryRating=new KeyRetailCategoryRating();
					keyRetailCategoryRating.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());						
					keyRetailCategoryRating.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
					keyRetailCategoryRating.krAuditScore.setValue(vKeyRetailStoreRebateDto[idx].getIacTotalScore());
					keyRetailCategoryRating.krTotalPayment.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount());
					if(null!=vKeyRetailStoreRebateDto[idx].getIrcLiterage() && vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")){
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbextdLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremLitersAmount());
					}else{
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremSalesAmount());
					}
					KeyRetailCategoryRatingList.add(keyRetailCategoryRating);
					// The one-element local list is copied into the store's own rating list, so
					// later rows for this store add to the list inside the segment.
					keyRetailRebate.KeyRetailCategoryRatingList.addAll(KeyRetailCategoryRatingList);
					// The opening total equals this row's rating payment, so later additions keep
					// the total equal to the sum of the store's ratings.
					double payment=vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount();
					keyRetailRebate.krTotalStorePayment.setValue(payment);	
					storeMap.put(storeId,keyRetailRebate );
				}
			}
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreListbyPage: Exception while getting rebate information: \n"
							+ e.getMessage());
		}	

		return storeMap;

	}

	/**
	 * Slices a map built by fetchAllStoreList or fetchStoreListAllStates into one page, following
	 * the map's iteration order without any new query.
	 */
	public List<KeyRetailSupplierRebate> fetchAllStoreListbyPage(Map<Integer, KeyRetailSupplierRebate> storeMap,int offset,int next)throws MetException {
		List<KeyRetailSupplierRebate> keyRetailRebateListPerPage = new LinkedList<>();
		List<KeyRetailSupplierRebate> valueList = new LinkedList<KeyRetailSupplierRebate>( storeMap.values() );
		// index of the last entry on the requested page
		int counter=offset+next-1;
		if(null!=(valueList)){
			// Starts at offset itself, so offset is zero-based; an offset at or beyond the number
			// of stores gives an empty page.
			for(int i=offset;i<valueList.size();i++){
				keyRetailRebateListPerPage.add(valueList.get(i));
				// Stops after index offset+next-1. For example, offset 10 and next 5 return
				// indices 10 to 14, or only 10 and 11 when there are 12 stores. When next is 0 or
				// negative, i never equals counter, so every store from offset to the end is
				// returned.
				if(i==counter)
					break;
			}
		}
		return keyRetailRebateListPerPage;

	}
	
	/**
	 * Same mapping as fetchSupplierRebateCategoriesList, but the DAO query takes no state, so
	 * categories are listed across all states for the supplier and quarter.
	 */
	public List<KeyRetailRebateCategory> fetchSupplierRebateCategoriesListAllState(Supplier supplier, IBAQuarterConf ibaQuarterConf) throws MetException {
		List<KeyRetailRebateCategory> keyRetailRebateCategoryList = new LinkedList<>();
		KeyRetailRebateCategory keyRetailRebateCategory=null;
		try {
			VKeyRetailStoreRebate[] vKeyRetailStoreRebateDto = vKeyRetailStoreRebateDao.fetchSupplierRebateCategoriesListAllState(supplier.getSupplierKey().supplierId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());

			for (int idx=0 ; idx<vKeyRetailStoreRebateDto.length; idx++) {
				keyRetailRebateCategory =new KeyRetailRebateCategory();
				keyRetailRebateCategory.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());
				keyRetailRebateCategory.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
				// As in the per-state version, a null literage flag throws here and fails the
				// whole call with MetException.
				keyRetailRebateCategory.krLiterage.setValue(vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")); 
				keyRetailRebateCategoryList.add(keyRetailRebateCategory);
			}
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchSupplierRebateCategoriesListAllState: Exception while getting rebate category information: \n"
							+ e.getMessage());
		}
		return keyRetailRebateCategoryList;

	}
	
	/**
	 * Same grouping as fetchAllStoreList, but rows come from every state, and each store also
	 * records a state short name. Stores are keyed by store id alone, so rows sharing a store id
	 * merge into one entry whatever their state.
	 */
	public Map<Integer, KeyRetailSupplierRebate> fetchStoreListAllStates(Supplier supplier,IBAQuarterConf ibaQuarterConf) throws MetException {
		KeyRetailSupplierRebate keyRetailRebate=null;
		List<KeyRetailCategoryRating>  KeyRetailCategoryRatingList =null;
		KeyRetailCategoryRating keyRetailCategoryRating=null;
		Map<Integer, KeyRetailSupplierRebate> storeMap=new LinkedHashMap<>();
		try { 

			VKeyRetailStoreRebate[] vKeyRetailStoreRebateDto = vKeyRetailStoreRebateDao.fetchSupplierRebateInfoListAllStates(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());

			for (int idx=0; idx<vKeyRetailStoreRebateDto.length; idx++) {

				int storeId=vKeyRetailStoreRebateDto[idx].getIrsbStoreId();
				if(storeMap.containsKey(storeId)){

					KeyRetailSupplierRebate keyRetailRebateExisting=storeMap.get(storeId);
					List<KeyRetailCategoryRating>  KeyRetailCategoryRatingListExisting =keyRetailRebateExisting.KeyRetailCategoryRatingList;
					keyRetailCategoryRating=new KeyRetailCategoryRating();
					keyRetailCategoryRating.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());						
					keyRetailCategoryRating.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
					keyRetailCategoryRating.krAuditScore.setValue(vKeyRetailStoreRebateDto[idx].getIacTotalScore());
					keyRetailCategoryRating.krTotalPayment.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount());
					if(null!=vKeyRetailStoreRebateDto[idx].getIrcLiterage() && vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")){
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbextdLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremLitersAmount());
					}else{
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremSalesAmount());
					}
					KeyRetailCategoryRatingListExisting.add(keyRetailCategoryRating);
					double payment=keyRetailRebateExisting.krTotalStorePayment.internalValue()+vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount();
					keyRetailRebateExisting.krTotalStorePayment.setValue(payment);

				}else{

					keyRetailRebate=new KeyRetailSupplierRebate();
					KeyRetailCategoryRatingList = new LinkedList<KeyRetailCategoryRating>();
					// The state name is taken only from the first row seen for a store; later rows
					// for that store do not change it.
					keyRetailRebate.krStateName.setValue(vKeyRetailStoreRebateDto[idx].getStShortName());
					keyRetailRebate.krStoreID.setValue(vKeyRetailStoreRebateDto[idx].getIrsbStoreId()); 
					keyRetailRebate.krCustomerId.setValue(vKeyRetailStoreRebateDto[idx].getCuCustomerId());
					keyRetailRebate.KrCustomerName.setValue(vKeyRetailStoreRebateDto[idx].getCuName());
					keyRetailRebate.krStreet.setValue(vKeyRetailStoreRebateDto[idx].getCuStreet());
					keyRetailRebate.krSuburb.setValue(vKeyRetailStoreRebateDto[idx].getCuSuburb());
					keyRetailRebate.krPromoAudit.setValue(vKeyRetailStoreRebateDto[idx].getBdmAudit() >= 90.0 ? "PASS" : "FAIL");
					keyRetailCategoryRating=new KeyRetailCategoryRating();
					keyRetailCategoryRating.krCategoryId.setValue(vKeyRetailStoreRebateDto[idx].getIrsbCatId());						
					keyRetailCategoryRating.krCategoryName.setValue(vKeyRetailStoreRebateDto[idx].getIrcCatName());
					keyRetailCategoryRating.krAuditScore.setValue(vKeyRetailStoreRebateDto[idx].getIacTotalScore());
					keyRetailCategoryRating.krTotalPayment.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount());
					if(null!=vKeyRetailStoreRebateDto[idx].getIrcLiterage() && vKeyRetailStoreRebateDto[idx].getIrcLiterage().equalsIgnoreCase("Y")){
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbextdLitersAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremLitersAmount());
					}else{
						keyRetailCategoryRating.krSale.setValue(vKeyRetailStoreRebateDto[idx].getIrsbBaseSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdSalesAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremSalesAmount());
					}
					KeyRetailCategoryRatingList.add(keyRetailCategoryRating);
					keyRetailRebate.KeyRetailCategoryRatingList.addAll(KeyRetailCategoryRatingList);
					// The opening total equals this first rating's payment; later rows for the
					// store add their own three rebate amounts to it.
					double payment=vKeyRetailStoreRebateDto[idx].getIrsbBaseRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbExtdRebateAmount()+vKeyRetailStoreRebateDto[idx].getIrsbPremRebateAmount();
					keyRetailRebate.krTotalStorePayment.setValue(payment);	
					storeMap.put(storeId,keyRetailRebate );
				}
			}
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreListAllStates: Exception while getting rebate information: \n"
							+ e.getMessage());
		}	
		return storeMap;
	}
	
	/**
	 * All-states counterpart of fetchTotalPaymentBySupplier: the DAO computes one total for the
	 * supplier and quarter with no state filter.
	 */
	public double fetchTotalPaymentBySupplierAllStates(Supplier supplier,IBAQuarterConf ibaQuarterConf)throws MetException{
		double supplierTotalPayment = 0.0;
		try {
			supplierTotalPayment = vKeyRetailStoreRebateDao.fetchTotalPaymentBySupplierAllStates(supplier.getSupplierKey().supplierId.internalValue(),ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());			
		} catch (Exception e) {
			throw new MetException(
					"KRSupplierService.fetchStoreCount: Exception while getting store count: \n"
							+ e.getMessage());
		}
		return supplierTotalPayment;
	}
}
