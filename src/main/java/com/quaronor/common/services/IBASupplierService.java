/*
 * Serves supplier-rebate screens by reading quarter settings, store audits, ratings, rebates and
 * promo ratings through DAOs set up once in the constructor. It reshapes those rows into
 * store-keyed LinkedHashMaps whose values hold a nested map of top-level categories and their
 * sub-categories. Two sources feed those maps: DAO arrays (supplierRatings,
 * customerPaymentSummary, the one-argument supplierPaymentSummary) and the tabular web-service
 * result in QueryBean, read by column name through IBAWSFields (getIBSWSData, the five-argument
 * supplierPaymentSummary). The totalPayment field is shared scratch state:
 * populateSuppPaymSummaryCategoryMap writes each row's payment into it and getTotalPayment reads
 * it back. Rounding, GST and paging helpers turn totals into display figures, and
 * processFileUpload stores audit files under a quarter/supplier/store folder.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.config.Config;
import com.quaronor.core.mvc.FieldUtility;
import com.quaronor.core.mvc.ui.MultipartRequest;
import com.quaronor.eai.util.IBAWSData;
import com.quaronor.eai.util.IBAWSFields;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAPromoRatingDao;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.IBARewRatingDao;
import com.quaronor.model.dao.dao.IBARewSuppCatDao;
import com.quaronor.model.dao.dao.IBARewSuppGroupDao;
import com.quaronor.model.dao.dao.IBARewardsCatDao;
import com.quaronor.model.dao.dao.IBARewardsSuppliersDao;
import com.quaronor.model.dao.dao.IBASuppCatRebateDao;
import com.quaronor.model.dao.dao.VIBAAuditDao;
import com.quaronor.model.dao.dao.VIBACategoriesDao;
import com.quaronor.model.dao.dao.VIBAStoreSupplierDao;
import com.quaronor.model.dao.dao.VIBASupplierRatingDao;
import com.quaronor.model.dao.dto.IBAPromoRating;
import com.quaronor.model.dao.dto.IBAPromoRatingPk;
import com.quaronor.model.dao.dto.IBAQuarterConfPk;
import com.quaronor.model.dao.dto.IBARewRating;
import com.quaronor.model.dao.dto.IBARewRatingPk;
import com.quaronor.model.dao.dto.IBARewSuppCat;
import com.quaronor.model.dao.dto.IBARewSuppCatPk;
import com.quaronor.model.dao.dto.IBARewSuppGroup;
import com.quaronor.model.dao.dto.IBARewardsCat;
import com.quaronor.model.dao.dto.IBARewardsSuppliers;
import com.quaronor.model.dao.dto.IBASuppCatRebate;
import com.quaronor.model.dao.dto.IBASuppCatRebatePk;
import com.quaronor.model.dao.dto.VIBAAudit;
import com.quaronor.model.dao.dto.VIBACategories;
import com.quaronor.model.dao.dto.VIBAStoreSupplier;
import com.quaronor.model.dao.dto.VIBASupplierRating;
import com.quaronor.model.dao.exceptions.IBARewRatingDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.CategoryId;
import com.quaronor.model.field.CategorySales;
import com.quaronor.model.field.IBASearch;
import com.quaronor.model.field.IBASupplier;
import com.quaronor.model.field.QuarterId;
import com.quaronor.model.field.SearchPattern;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.StateIdIBA;
import com.quaronor.model.field.StoreId;
import com.quaronor.model.field.SupplierSales;
import com.quaronor.model.field.UploadFile;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.service.BusinessService;
import com.quaronor.service.ServiceResult;
import com.quaronor.webservices.iba.QueryBean;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;

public class IBASupplierService extends BusinessService {
   	
    /**
     * Source of every DAO below; it is used only in the constructor.
     */
    private FirestormDAOFactory factory;
 
    /**
     * Converts DAO DTOs into the segment objects (model.segment.db) that most query methods
     * return.
     */
    private TOAFactory toaFactory;
   
    private IBAQuarterConfDao ibaQuarterConfDao;
   
    private IBARewRatingDao ibaRewRatingDao;
    
    private VIBAStoreSupplierDao vIBAStoreSupplierDao;
    
    private IBARewardsCatDao ibaRewardsCatDao;
    
    private IBAPromoRatingDao ibaPromoRatingDao;
    
    private IBARewSuppCatDao ibaRewSuppCatDao;
    
    private VIBASupplierRatingDao vIBASupplierRatingDao;
    
    private IBASuppCatRebateDao ibaSuppCatRebateDao;
    
    private VIBACategoriesDao vIBACategoriesDao;
    
    private IBARewardsSuppliersDao ibaRewardsSuppliersDao; 
    
    private IBARewSuppGroupDao ibaRewSuppGroupDao;
    
    private VIBAAuditDao vIBAAuditDao;
    
    /**
     * Scratch value for the current row's payment. populateSuppPaymSummaryCategoryMap sets it from
     * the row's TOTAL_PAYMENT cell and reads it straight back through getTotalPayment, and the
     * payment summaries reset it to 0, so its value is only meaningful right after it is written.
     */
    private double totalPayment = 0;
    
    /**
     * Labels stored in a rating's promoPass; the summaries compare against PROMO_RATING_PASS with
     * equals, so the exact text matters.
     */
    private static final String PROMO_RATING_PASS = "Pass";
    private static final String PROMO_RATING_FAIL = "Fail";
    /**
     * Compared against the lower-cased extension in processFileUpload, so every entry must stay
     * lower case.
     */
    private static final List<String> ALLOWED_UPLOAD_EXTENSIONS = Arrays.asList("pdf", "jpg", "jpeg", "png", "gif");
    
    public IBASupplierService(){
        try{
            
	        // Every DAO below comes from this one factory and is cast to its own interface.
	        this.factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
	        
	        this.toaFactory = new TOAFactory();
	        
	        this.ibaQuarterConfDao = (IBAQuarterConfDao) this.factory.getFirestormDAO(IBAQuarterConfDao.class);
	       
	        this.ibaRewRatingDao = (IBARewRatingDao) this.factory.getFirestormDAO(IBARewRatingDao.class);
	        
	        this.vIBAStoreSupplierDao = (VIBAStoreSupplierDao) this.factory.getFirestormDAO(VIBAStoreSupplierDao.class);
	        
	        this.ibaRewardsCatDao = (IBARewardsCatDao) this.factory.getFirestormDAO(IBARewardsCatDao.class);
	        
	        this.ibaPromoRatingDao = (IBAPromoRatingDao) this.factory.getFirestormDAO(IBAPromoRatingDao.class);
	        
	        this.ibaRewSuppCatDao = (IBARewSuppCatDao) this.factory.getFirestormDAO(IBARewSuppCatDao.class);
	        
	        this.vIBASupplierRatingDao = (VIBASupplierRatingDao) this.factory.getFirestormDAO(VIBASupplierRatingDao.class);
	        
	        this.ibaSuppCatRebateDao = (IBASuppCatRebateDao) this.factory.getFirestormDAO(IBASuppCatRebateDao.class);
	    
	        this.vIBACategoriesDao =  (VIBACategoriesDao) this.factory.getFirestormDAO(VIBACategoriesDao.class);
	    
	        this.ibaRewardsSuppliersDao =  (IBARewardsSuppliersDao) this.factory.getFirestormDAO(IBARewardsSuppliersDao.class);
	        
	        this.ibaRewSuppGroupDao =  (IBARewSuppGroupDao) this.factory.getFirestormDAO(IBARewSuppGroupDao.class);
	        
	        this.vIBAAuditDao = (VIBAAuditDao) this.factory.getFirestormDAO(VIBAAuditDao.class);
	              
        }catch(Exception e){
		    e.printStackTrace();
		}
    }
    
    public IBAQuarterConf findQuarterInfo() throws MetException{
    	IBAQuarterConf ibaQuarterConfSegment = null;
    	try{
    		// Which quarter comes back is decided by the DAO's findQuarterInfo query; the DTO is
    		// then turned into a segment.
    		com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto = this.ibaQuarterConfDao.findQuarterInfo();
    		ibaQuarterConfSegment = toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);
    		return ibaQuarterConfSegment;
        }catch(Exception e){
    	    // Only the cause's message goes into the new MetException; the cause object itself is
    	    // not attached.
    	    throw new MetException("IBASupplierService.findQuarterInfo: Exception while getting quarter information: \n" + e.getMessage());
    	} 
	}
    
    public IBAQuarterConf findQuarterInfo(QuarterId quarterId) throws MetException{
    	IBAQuarterConf ibaQuarterConfSegment = null;
    	try{
    		// The quarter id is the only part of the quarter configuration's primary key.
    		IBAQuarterConfPk ibaQuarterConfPk = new IBAQuarterConfPk(quarterId.internalValue());
    		com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto = this.ibaQuarterConfDao.findByPrimaryKey(ibaQuarterConfPk);
    		ibaQuarterConfSegment = toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);
    		return ibaQuarterConfSegment;
        }catch(Exception e){
    	    throw new MetException("IBASupplierService.findQuarterInfo: Exception while getting quarter information: \n" + e.getMessage());
    	} 
	}
    
    public List getPublishedAndNotArchivedQuarters(Supplier supplier) throws MetException{
    	List ibaQuarterConfSegmentList = null;
    	try{
    		
    		// The "N" argument limits the result to quarters whose archive flag is N; an empty DAO
    		// result yields an empty list, not null.
    		com.quaronor.model.dao.dto.IBAQuarterConf[] ibaQuarterConfDto = ibaQuarterConfDao.findQuarterlyRatingBySuppIdAndArchive(supplier.getSupplierKey().supplierId.internalValue(), "N");
    		ibaQuarterConfSegmentList = new ArrayList();
    		for(int j=0; j<ibaQuarterConfDto.length; j++){
    			ibaQuarterConfSegmentList.add(toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto[j]));
    		}
    		return ibaQuarterConfSegmentList;
        }catch(Exception e){
    	    throw new MetException("IBASupplierService.getPublishedAndNotArchivedQuarters: Exception while getting quarter information: \n" + e.getMessage());
    	} 
	}
    
    public List getPublishedQuarters(Supplier supplier) throws MetException{
    	List ibaQuarterConfSegmentList = null;
    	try{
    		// Same as the archived-filter variant above, but every published quarter for the
    		// supplier is returned.
    		com.quaronor.model.dao.dto.IBAQuarterConf[] ibaQuarterConfDto = ibaQuarterConfDao.findQuarterlyRatingBySuppId(supplier.getSupplierKey().supplierId.internalValue());
    		ibaQuarterConfSegmentList = new ArrayList();
    		for(int j=0; j<ibaQuarterConfDto.length; j++){
    			ibaQuarterConfSegmentList.add(toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto[j]));
    		}
    		return ibaQuarterConfSegmentList;
        }catch(Exception e){
    	    throw new MetException("IBASupplierService.getPublishedQuarters: Exception while getting quarter information: \n" + e.getMessage());
    	} 
	}

	/**
	 * Returns null, not an empty map, when the audit query finds no rows; otherwise one entry per
	 * store in query order.
	 */
	public Map<String, VIBASupplierRating> supplierRatings(StateId stateId, Supplier supplier, IBAQuarterConf ibaQuarterConf, IBASearch ibaSearch) throws MetException{
		Map<String, VIBASupplierRating> storeMap = null;
	    try{      	 
	    	
	    	VIBAAudit[] vIBAAuditDto = null;
	    	
	    	// A non-null search narrows the audit rows by its pattern; otherwise every rated row
	    	// for the supplier, state and quarter window is read.
	    	if(ibaSearch != null){
	    		vIBAAuditDto = vIBAAuditDao.findBySearchPattern(supplier.getSupplierKey().supplierId.internalValue(),stateId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.getAsText(), ibaSearch, ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue()); 
	    	}else{
	    		vIBAAuditDto = vIBAAuditDao.findAllRatingBySupplierIdAndStateId(supplier.getSupplierKey().supplierId.internalValue(), stateId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.getAsText(), ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue());
	    	}
	    	
		    // The map is created only when rows exist, so zero rows leave storeMap null and the
		    // loop below is skipped.
		    if(vIBAAuditDto.length > 0){
	        
		    	storeMap = new LinkedHashMap<>(vIBAAuditDto.length);
	        
		    }

		    for(int j=0; j<vIBAAuditDto.length; j++){
			    
		    	// One flat DTO per audit row, carrying both store-level and category-level
		    	// columns; populateCategoryRatingMap later copies the category part out of it.
		    	VIBASupplierRating ibaStoreSupplierDto = new VIBASupplierRating();
		    	
		    	//Set the data
		    	
		    	ibaStoreSupplierDto.setIbsStoreName(vIBAAuditDto[j].getIbsStoreName());
		    	ibaStoreSupplierDto.setIbsAlmCustomerId(vIBAAuditDto[j].getIbsAlmCustomerId());
		    	ibaStoreSupplierDto.setIrdSplightStart(vIBAAuditDto[j].getIrdSplightStart());
		    	ibaStoreSupplierDto.setIrdSplightEnd(vIBAAuditDto[j].getIrdSplightEnd());
		    	ibaStoreSupplierDto.setIrcCatName(vIBAAuditDto[j].getIrcCatName());
		    	ibaStoreSupplierDto.setIrcLiterage(vIBAAuditDto[j].getIrcLiterage());
		    	ibaStoreSupplierDto.setIbsStreet(vIBAAuditDto[j].getIbsStreet());
		    	ibaStoreSupplierDto.setIbsSuburb(vIBAAuditDto[j].getIbsSuburb());
		    	ibaStoreSupplierDto.setIbsPcode(vIBAAuditDto[j].getIbsPcode());
		    	ibaStoreSupplierDto.setIbrCoolRoom(vIBAAuditDto[j].getIbrCoolroom());
		    	ibaStoreSupplierDto.setIrcCatSales(vIBAAuditDto[j].getIrcCatSales());
		    	ibaStoreSupplierDto.setIrcSuppSales(vIBAAuditDto[j].getIrcSuppSales());
	        	ibaStoreSupplierDto.setIrcCatParentId(vIBAAuditDto[j].getIrcCatParentId());
	        	ibaStoreSupplierDto.setIbsStoreId(vIBAAuditDto[j].getIrdStoreId());
	        	ibaStoreSupplierDto.setIraCatId(vIBAAuditDto[j].getIrdCatId());
	        	ibaStoreSupplierDto.setIraQuarterId(vIBAAuditDto[j].getIraQuarterId());
	        	ibaStoreSupplierDto.setIraFocusRat(vIBAAuditDto[j].getIraFocusRat());
	        	ibaStoreSupplierDto.setIraSpotRat(vIBAAuditDto[j].getIraSpotRat());
	        	ibaStoreSupplierDto.setIraLitres(vIBAAuditDto[j].getIraLitres());
	        	ibaStoreSupplierDto.setIraSpotLightLitres(vIBAAuditDto[j].getIraSpotLightLitres());
	        	ibaStoreSupplierDto.setIraSales(vIBAAuditDto[j].getIraSales());
	        	ibaStoreSupplierDto.setIraSpotLightSales(vIBAAuditDto[j].getIraSpotLightSales());
	        	ibaStoreSupplierDto.setIraAuditFileName(vIBAAuditDto[j].getIraAuditFileName());
	        	ibaStoreSupplierDto.setIraRepId(vIBAAuditDto[j].getIraRepId());
	        	ibaStoreSupplierDto.setIraAuditDate(vIBAAuditDto[j].getIraAuditDate());
	        	ibaStoreSupplierDto.setIraRated(vIBAAuditDto[j].getIraRated());
	        	// Quarter dates come from the passed configuration, not from the row, so every DTO
	        	// in the result carries the same window.
	        	ibaStoreSupplierDto.setIqrStartDate(ibaQuarterConf.iqrStartDate.internalValue());
	        	ibaStoreSupplierDto.setIqrEndDate(ibaQuarterConf.iqrEndDate.internalValue());
	        	// A null brand becomes an empty string; populateCategoryRatingMap then copies it
	        	// onto the category entry.
	        	ibaStoreSupplierDto.setBrandName((vIBAAuditDto[j].getBrandName() == null) ? "": vIBAAuditDto[j].getBrandName());
		        
		        // Rows are grouped by the store id as text, and LinkedHashMap keeps stores in the
		        // order the query returned them.
		        String storeId = String.valueOf(vIBAAuditDto[j].getIrdStoreId());
		        
		        // For a store already seen, this row's category is added to the first row's map;
		        // the current DTO is given that same map but is not stored, so the first row's
		        // store fields are the ones kept.
		        if(storeMap.containsKey(storeId)){
		            
		        	VIBASupplierRating supplierRatingDto = storeMap.get(storeId);
		            Map categoryRatingMap = supplierRatingDto.getCategoryRatingMap();
		            populateCategoryRatingMap(ibaStoreSupplierDto, categoryRatingMap, ibaQuarterConf);
		            ibaStoreSupplierDto.setCategoryRatingMap(categoryRatingMap);
		            
		        }else{
		            
		        	// The capacity of 5 is only a sizing hint; the map grows as categories are
		        	// added.
		        	Map categoryRatingMap = new LinkedHashMap(5);
		            populateCategoryRatingMap(ibaStoreSupplierDto, categoryRatingMap, ibaQuarterConf);
		            ibaStoreSupplierDto.setCategoryRatingMap(categoryRatingMap);
		            storeMap.put(storeId, ibaStoreSupplierDto);
		        }  
		    }
	    	
	    	return storeMap;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.supplierRatings: Exception while getting supplier rating: \n" + e.getMessage());
		}   
	}
	
	public List getEligibleCategories(Supplier supplier, StateId stateId, IBAQuarterConf ibaQuarterConf) throws MetException{
		List categoriesSegmentList = null;
	    try{  
	    	
	    	VIBACategories[] categories = vIBACategoriesDao.findCategories(supplier.getSupplierKey().supplierId.internalValue(), stateId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
	    	categoriesSegmentList = toaFactory.getVIBACategoriesSegment(categories);
	    	return categoriesSegmentList;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.getEligibleCategories: Exception while getting categories eligible for supplier: \n" + e.getMessage());
		} 
	}
	
	/**
	 * Counts every top-level category plus each of its sub-categories: 3 categories with 2, 0 and
	 * 1 sub-categories give 6. The list must be non-null; an empty list gives 0.
	 */
	public int getTotalNoOfCategories(List categoriesSegmentList){
		int count = 0;
		if(categoriesSegmentList.size() > 0){
			Iterator categoryIter = categoriesSegmentList.iterator();
			while(categoryIter.hasNext()){
				count = count + 1;
				com.quaronor.model.segment.db.VIBACategories categorySeg = (com.quaronor.model.segment.db.VIBACategories) categoryIter.next();
    			// A null sub-category list counts as none.
    			if(categorySeg.getSubCategory()!=null){
    				Iterator subCategoryIter = categorySeg.getSubCategory().iterator();
    				while(subCategoryIter.hasNext()){
    					count = count + 1;
    					subCategoryIter.next();	
    				}
    			}
			}
		}
		
		return count;
		
	}
	
	
	/**
	 * Only row 0 is read, and it must carry REPORT_TOTAL_RECORDS and REPORT_TOTAL_PAYMENT for the
	 * whole report; an empty data array returns an IBAWSData with nothing set.
	 */
	public IBAWSData getIBSWSData(QueryBean wsresponse, IBAWSFields fld, int noOfCategories){
		
		IBAWSData ibsWSData = new IBAWSData();
		
		Object[][] data = wsresponse.getData();

        for(int i=0; i<data.length; i++){
            if(i==0){
	            Object reportTotalRecordsObj = data[i][fld.getIndex("REPORT_TOTAL_RECORDS")];
	            int reportTotalRecords = (reportTotalRecordsObj == null) ? 0 : Integer.parseInt(reportTotalRecordsObj.toString());
	            
	            // Each store contributes one record per category, so records divided by categories
	            // gives stores: 250 records over 5 categories is 50 stores. noOfCategories must
	            // not be 0, or this throws ArithmeticException.
	            int noOfStores = reportTotalRecords / noOfCategories;
	            
	            int totalNoOfPages = 0;
	            
	            // With 20 records per page, 50 stores give 50/20 = 2 full pages plus one for the
	            // 10 left over, so 3; 15 stores or 0 stores give 1. Exactly 20 stores take the
	            // else branch: 20/20 = 1 with no remainder. Config.IBA_RECORDS_PER_PAGE must parse
	            // as a positive integer.
	            if(Integer.parseInt(Config.IBA_RECORDS_PER_PAGE) > noOfStores){
	    		  totalNoOfPages = 1 ;
	    		  
	    	    }else{
	    		    // number of pages if the total entries were more than the maximum for a page
	    		    totalNoOfPages = noOfStores / Integer.parseInt(Config.IBA_RECORDS_PER_PAGE);
	    		    
	    		    // remaining entries still need one more page
	    		    if(noOfStores % Integer.parseInt(Config.IBA_RECORDS_PER_PAGE) > 0){
	    			    totalNoOfPages ++;
	    			    
	    		    }
	    	    }
	            
	        	// Total records is the raw record count from the report, not the store count used
	        	// for paging.
	        	ibsWSData.setTotalNoofRecords(reportTotalRecords);
	        	ibsWSData.setTotalNoOfPages(totalNoOfPages);
	        	
	        	Object finalPaymentObj = data[i][fld.getIndex("REPORT_TOTAL_PAYMENT")];
	        	
	        	// A null total payment is reported as 0.
	        	double finalPayment = (finalPaymentObj == null) ? 0 : Double.parseDouble(finalPaymentObj.toString());
	        	ibsWSData.setFinalPayment(finalPayment);
            }
        }
		
		return ibsWSData;
	}
	
	public List getChildSuppliers(Supplier supplier) throws MetException{
    	List childSuppliersList = null;
    	try{
    		// Supplier key parts are strings and are parsed to int for this DAO, so non-numeric
    		// ids end in a MetException.
    		IBARewSuppGroup[] childSuppliers = ibaRewSuppGroupDao.findWhereStateIdParentSuIdEquals
    		(Integer.parseInt(supplier.getSupplierKey().stateId.internalValue()) , Integer.parseInt(supplier.getSupplierKey().supplierId.internalValue()));
    		List temp = new ArrayList();
    		for(int i=0; i<childSuppliers.length; i++){
    			IBARewSuppGroup childSupplier = childSuppliers[i];
    			// A child is kept only if it has at least one rewards record in the parent's
    			// state; the rest are dropped.
    			IBARewardsSuppliers [] ibaRewardsSuppliers = ibaRewardsSuppliersDao.findRewards(String.valueOf(childSupplier.getIsgChildSuId()), supplier.getSupplierKey().stateId.internalValue());
    			if(ibaRewardsSuppliers.length > 0){
	    			temp.add(childSupplier); 				
    			}
    		}
    		// Kept children go back into a typed array because the segment conversion takes an
    		// array together with its DTO class.
    		IBARewSuppGroup[] ibaChildSuppliers = (IBARewSuppGroup[])temp.toArray(new IBARewSuppGroup[temp.size()]);
    		childSuppliersList = this.toaFactory.getDTOArrayAsSegmentList(ibaChildSuppliers, IBARewSuppGroup.class);
    		return childSuppliersList;
        }catch(Exception e){
    	    throw new MetException("getChildSuppliers: Exception while getting child suppliers for supplier: \n" + e.getMessage());
    	} 
	}
	
	public boolean findRewards(Supplier supplier) throws MetException{
    	boolean ibaSupplier = false;
    	try{
    		// True when the supplier has at least one rewards record for its own id and state.
    		IBARewardsSuppliers [] ibaRewardsSuppliers = ibaRewardsSuppliersDao.findRewards(supplier.getSupplierKey().supplierId.internalValue(), supplier.getSupplierKey().stateId.internalValue());	
			if(ibaRewardsSuppliers.length > 0){
    			ibaSupplier = true;		
			}
    		return ibaSupplier;
        }catch(Exception e){
    	    throw new MetException("findRewards: Exception while getting rewards for supplier: \n" + e.getMessage());
    	} 
	}
	
	/**
	 * Builds the same store map as supplierRatings but from web-service rows, so every value is
	 * parsed from the row's cell by column name. Unlike the DAO paths, this always returns a map,
	 * empty when data has no rows.
	 */
	public Map supplierPaymentSummary(Supplier supplier, StateId stateId, IBAQuarterConf ibaQuarterConf, QueryBean wsresponse, IBAWSFields fld) throws MetException{
		Map storeMap = new LinkedHashMap();
		try{      	 
			Object[][] data = wsresponse.getData();
			for(int i= 0; i<data.length; i++){
				
				// The store id text is the grouping key; all rows for a store are merged into the
				// first row's DTO.
				String storeId = data[i][fld.getIndex("IRA_STORE_ID")].toString();
				
				if(storeMap.containsKey(storeId)){
						VIBASupplierRating supplierRatingDto = (VIBASupplierRating) storeMap.get(storeId); 
						Map categoryRatingMap  = supplierRatingDto.getCategoryRatingMap();
						// Later rows only add a category entry and their TOTAL_PAYMENT to the
						// stored DTO; store-level columns from the first row stay as they are.
						populateSuppPaymSummaryCategoryMap(data[i], categoryRatingMap, ibaQuarterConf, fld ,supplierRatingDto);
						supplierRatingDto.setCategoryRatingMap(categoryRatingMap);
	            }else{
	            		
	            		VIBASupplierRating vIBASupplierRatingDto = new VIBASupplierRating();
	            		// These cells are read with toString directly, so a null cell throws and
	            		// the whole call fails with MetException.
	            		vIBASupplierRatingDto.setIbsStoreName(data[i][fld.getIndex("IBS_STORE_NAME")].toString());
	            		vIBASupplierRatingDto.setIbsAlmCustomerId(data[i][fld.getIndex("IBS_ALM_CUSTOMER_ID")].toString());
	            		vIBASupplierRatingDto.setIbsStreet(data[i][fld.getIndex("IBS_STREET")].toString());
	            		vIBASupplierRatingDto.setIbsSuburb(data[i][fld.getIndex("IBS_SUBURB")].toString());
	            		vIBASupplierRatingDto.setIbsPcode(data[i][fld.getIndex("IBS_PCODE")].toString());
	            		vIBASupplierRatingDto.setIbrCoolRoom(data[i][fld.getIndex("IBR_COOLROOM")].toString());
	            		vIBASupplierRatingDto.setIbsStoreId(Integer.parseInt(data[i][fld.getIndex("IRA_STORE_ID")].toString()));
	            		vIBASupplierRatingDto.setIraQuarterId(Integer.parseInt(data[i][fld.getIndex("IRA_QUARTER_ID")].toString()));
	            		vIBASupplierRatingDto.setIraRepId(data[i][fld.getIndex("IRA_REP_ID")].toString());
	            		// A fresh formatter is built per store; an empty date cell becomes null
	            		// instead of reaching parse.
	            		SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
	            		sdf.applyPattern("yyyy-MM-dd hh:mm:ss");
	            		String iraAuditDate = data[i][fld.getIndex("IRA_AUDIT_DATE")].toString();
	            		vIBASupplierRatingDto.setIraAuditDate(iraAuditDate.equals("") ? null : sdf.parse(iraAuditDate));
	            		vIBASupplierRatingDto.setIraRated(data[i][fld.getIndex("IRA_RATED")].toString());
	            		String iqrStartDate = data[i][fld.getIndex("IQR_START_DATE")].toString();
	            		vIBASupplierRatingDto.setIqrStartDate(iqrStartDate.equals("") ? null :  sdf.parse(iqrStartDate));
	            		String iqrEndDate = data[i][fld.getIndex("IQR_END_DATE")].toString();
	            		vIBASupplierRatingDto.setIqrEndDate(iqrEndDate.equals("") ? null :  sdf.parse(iqrEndDate));
	            		// Empty rebate cells count as 0 before parsing.
	            		String irsRebatePCT = data[i][fld.getIndex("IRS_REBATE_PCT")].toString().equals("") ? "0" : data[i][fld.getIndex("IRS_REBATE_PCT")].toString();
	            		vIBASupplierRatingDto.setIqsrRebatePCT(Double.parseDouble(irsRebatePCT));
	            		String irsXtraRebate = data[i][fld.getIndex("IRS_XTRA_REBATE")].toString().equals("") ? "0" : data[i][fld.getIndex("IRS_XTRA_REBATE")].toString();
	            		vIBASupplierRatingDto.setIqsrXtraRebate(Double.parseDouble(irsXtraRebate));
	            		// Only the text "Y" means pass; any other value, including empty, is
	            		// stored as Fail.
	            		vIBASupplierRatingDto.setPromoPass(data[i][fld.getIndex("PROMO_PASS")].toString().equals("Y") ? PROMO_RATING_PASS : PROMO_RATING_FAIL);
	            		
	            		Map mainCategoryRatingMap = new LinkedHashMap(5);
	            		
	            		// Puts the first row's category in before the DTO is stored, and also adds
	            		// this row's TOTAL_PAYMENT to the store total.
	            		populateSuppPaymSummaryCategoryMap(data[i], mainCategoryRatingMap, ibaQuarterConf, fld ,vIBASupplierRatingDto);
	            		
	            		vIBASupplierRatingDto.setCategoryRatingMap(mainCategoryRatingMap);	
	            		
	            		storeMap.put(storeId, vIBASupplierRatingDto);
	            }    
	         }
		return storeMap;
		
	   }catch(Exception e){
			    throw new MetException("IBASupplierService.supplierPaymentSummary: Exception while getting payment summary: \n" + e.getMessage());
	   }   
			
	}
	
	
	
	/**
	 * Turns one web-service row into a category DTO, files it under its parent or at top level,
	 * and adds the row's TOTAL_PAYMENT to the store DTO. Empty numeric cells count as 0, empty
	 * date cells become null, and every failure is rethrown as MetException.
	 */
	private final void populateSuppPaymSummaryCategoryMap(Object[] data, Map mainCategoryRatingMap, IBAQuarterConf ibaQuarterConf, IBAWSFields fld ,VIBASupplierRating supplierRatingDto) throws MetException{
		
		try{
				VIBASupplierRating categoryRatingDto = new  VIBASupplierRating();
				
				
				categoryRatingDto.setIraCatId(Integer.parseInt(data[fld.getIndex("IRA_CAT_ID")].toString()));
				categoryRatingDto.setIrcCatName(data[fld.getIndex("IRC_CAT_NAME")].toString());
				// An empty rating cell counts as 0 rather than failing the integer parse.
				String iraFocusRat = data[fld.getIndex("IRA_FOCUS_RAT")].toString();
				categoryRatingDto.setIraFocusRat((iraFocusRat.equals("")) ? 0 : Integer.parseInt(iraFocusRat));
				SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
	    		sdf.applyPattern("yyyy-MM-dd hh:mm:ss");
				String iraSplightStart = data[fld.getIndex("IRA_SPLIGHT_START")].toString();
				categoryRatingDto.setIrdSplightStart(iraSplightStart.equals("") ? null :  sdf.parse(iraSplightStart));
				String iraSplightEnd = data[fld.getIndex("IRA_SPLIGHT_END")].toString();
				categoryRatingDto.setIrdSplightEnd(iraSplightEnd.equals("") ? null :  sdf.parse(iraSplightEnd));
				
				String iraSpotRat = data[fld.getIndex("IRA_SPOT_RAT")].toString();
				categoryRatingDto.setIraSpotRat((iraSpotRat.equals("")) ? 0 : Integer.parseInt(iraSpotRat));
				
				categoryRatingDto.setIrcLiterage(data[fld.getIndex("IRC_LITERAGE")].toString());
				String iraLitres = data[fld.getIndex("IRA_LITRES")].toString().equals("") ? "0" : data[fld.getIndex("IRA_LITRES")].toString();
				categoryRatingDto.setIraLitres(Double.parseDouble(iraLitres));
				String iraSales = data[fld.getIndex("IRA_SALES")].toString().equals("") ? "0" : data[fld.getIndex("IRA_SALES")].toString();
				categoryRatingDto.setIraSales(Double.parseDouble(iraSales));
				String iraSpotlightLitres = data[fld.getIndex("IRA_SPOTLIGHT_LITRES")].toString().equals("") ? "0" : data[fld.getIndex("IRA_SPOTLIGHT_LITRES")].toString();
				categoryRatingDto.setIraSpotLightLitres(Double.parseDouble(iraSpotlightLitres));
				categoryRatingDto.setIraQuarterId(Integer.parseInt(data[fld.getIndex("IRA_QUARTER_ID")].toString()));
				categoryRatingDto.setIrcCatSales(data[fld.getIndex("IRS_CAT_SALES")].toString());
				categoryRatingDto.setIraAuditFileName(data[fld.getIndex("IRA_AUDIT_FILE_NAME")].toString());
				String iraSpotlightSales = data[fld.getIndex("IRA_SPOTLIGHT_SALES")].toString().equals("") ? "0" : data[fld.getIndex("IRA_SPOTLIGHT_SALES")].toString();
				categoryRatingDto.setIraSpotLightSales(Double.parseDouble(iraSpotlightSales));
				String irsRebatePCT = data[fld.getIndex("IRS_REBATE_PCT")].toString().equals("") ? "0" : data[fld.getIndex("IRS_REBATE_PCT")].toString();
				categoryRatingDto.setIqsrRebatePCT(Double.parseDouble(irsRebatePCT));
				String irsXtraRebate = data[fld.getIndex("IRS_XTRA_REBATE")].toString().equals("") ? "0" : data[fld.getIndex("IRS_XTRA_REBATE")].toString();
				categoryRatingDto.setIqsrXtraRebate(Double.parseDouble(irsXtraRebate));

	            // The payment cells may be null and then count as 0, unlike most other columns,
	            // which are read with toString.
	            Object focusPaymentObj = data[fld.getIndex("FOCUS_PAYMENT")];
	        	double focusPayment = (focusPaymentObj == null) ? 0 : Double.parseDouble(focusPaymentObj.toString());
	        	categoryRatingDto.setFocusPayment(focusPayment);
		    		
	        	Object spotlightPaymentObj = data[fld.getIndex("SPOTLIGHT_PAYMENT")];
	        	double spotlightPayment = (spotlightPaymentObj == null) ? 0 : Double.parseDouble(spotlightPaymentObj.toString());
	        	categoryRatingDto.setSpotLightPayment(spotlightPayment);
		        	
	            // A null or empty parent id is taken as "0", meaning a top-level category.
	            String ircCatParentID = null;
            	if(data[fld.getIndex("IRC_CAT_PARENT_ID")] != null){
            		ircCatParentID = data[fld.getIndex("IRC_CAT_PARENT_ID")].toString().equals("") ? "0" : data[fld.getIndex("IRC_CAT_PARENT_ID")].toString();	
                }else{
            		ircCatParentID = "0";
            	}
            	
            	// The parsed parent id decides placement, but the lookup in the else branch uses
            	// the unparsed cell text.
            	if(Integer.parseInt(ircCatParentID) == 0){
	                
            		// Top-level categories are keyed by their own category id text.
            		mainCategoryRatingMap.put(data[fld.getIndex("IRA_CAT_ID")].toString(),categoryRatingDto);
	            }else if(Integer.parseInt(ircCatParentID)!=0){
	                
	            	// A sub-category finds its parent by the raw IRC_CAT_PARENT_ID text, which
	            	// must equal the IRA_CAT_ID text used for the parent. The parent row must
	            	// already have been processed for this store, or the lookup returns null and
	            	// the call fails.
	            	VIBASupplierRating mainCategoryRatingDto = 	(VIBASupplierRating) mainCategoryRatingMap.get(data[fld.getIndex("IRC_CAT_PARENT_ID")].toString());
	                Map subCategoryRatingMap = null;
	                
	                // The sub-category map is created on first use with a small capacity.
	                if(mainCategoryRatingDto.getSubCategoryRatingMap() == null){
	                    
	                	subCategoryRatingMap = new  LinkedHashMap(4);
	                    mainCategoryRatingDto.setSubCategoryRatingMap(subCategoryRatingMap);
	                }
	                subCategoryRatingMap = mainCategoryRatingDto.getSubCategoryRatingMap();
	                
	                subCategoryRatingMap.put(data[fld.getIndex("IRA_CAT_ID")].toString(), categoryRatingDto );
	                // A parent's focus payment accumulates its children's: a parent at 100 with
	                // children at 20 and 5 ends at 125. Spotlight payment is not rolled up.
	                mainCategoryRatingDto.setFocusPayment(mainCategoryRatingDto.getFocusPayment() + focusPayment);
	            }
	          totalPayment = 0;
	        	 Object totalPaymentObj = data[fld.getIndex("TOTAL_PAYMENT")];
	        	 // This local shadows the field of the same name; the next statement copies it
	        	 // into the field so getTotalPayment returns this row's amount.
	        	 double totalPayment = (totalPaymentObj == null) ? 0 : Double.parseDouble(totalPaymentObj.toString());

	        	 this.totalPayment =  totalPayment;
	          // The store total grows row by row and is rounded to 2 places each time, so 10.004
	          // then 0.003 ends at 10.0, not 10.007.
	          supplierRatingDto.setTotalPayment(round(supplierRatingDto.getTotalPayment() + getTotalPayment(), 2));
	            
		}catch(Exception e){
			    throw new MetException("IBASupplierService.populateSuppPaymSummaryCategoryMap: Exception while getting supplier payment summary: \n" + e.getMessage());
	    }   
		
		
	}
	
	/**
	 * Builds a store-keyed map for one quarter from customer-side rating rows, attaching rebate
	 * figures and the store's promo result. Only stores whose promo result is Pass are put in the
	 * map; returns null when the query finds no rows.
	 */
	public Map customerPaymentSummary(IBAQuarterConf ibaQuarterConf) throws MetException{
		Map storeMap = null;
	    try{      	 
	        VIBASupplierRating[] vIBASupplierRatingDto = vIBASupplierRatingDao.findAllByQuarterForCustomer(ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(), ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue());
		    if(vIBASupplierRatingDto.length > 0){
	        
		    	storeMap = new LinkedHashMap(vIBASupplierRatingDto.length);
	        
		    }
		    for(int j=0; j<vIBASupplierRatingDto.length; j++){
		    	
				// Rebates are keyed by quarter, supplier, supplier state and category; with no
				// matching row both rebate values are set to 0.0.
				IBASuppCatRebatePk ibaSuppCatRebatePk = new IBASuppCatRebatePk(ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(), vIBASupplierRatingDto[j].getIraSuppId() , vIBASupplierRatingDto[j].getIraSuppStateId(), vIBASupplierRatingDto[j].getIraCatId());
				IBASuppCatRebate ibaSuppCatRebate = ibaSuppCatRebateDao.findByPrimaryKey(ibaSuppCatRebatePk);
				
				if(ibaSuppCatRebate != null){
					
					vIBASupplierRatingDto[j].setIqsrRebatePCT(ibaSuppCatRebate.getIqsrRebatePct());
					vIBASupplierRatingDto[j].setIqsrXtraRebate(ibaSuppCatRebate.getIqsrXtraRebate());
					
				}else{
					vIBASupplierRatingDto[j].setIqsrRebatePCT(0.0);
					vIBASupplierRatingDto[j].setIqsrXtraRebate(0.0);
				}	
		    	
		    	String storeId = String.valueOf(vIBASupplierRatingDto[j].getIbsStoreId());
		        // A store already in the map passes its promo rating and result on to this row,
		        // and the row shares its category map.
		        if(storeMap.containsKey(storeId)){
		            VIBASupplierRating supplierRatingDto = (VIBASupplierRating) storeMap.get(storeId); 
		            Map categoryRatingMap  = supplierRatingDto.getCategoryRatingMap();
		            vIBASupplierRatingDto[j].setIbpPromoRating(supplierRatingDto.getIbpPromoRating());
			        vIBASupplierRatingDto[j].setPromoPass(supplierRatingDto.getPromoPass());
		            totalPayment = 0;
		            
		            supplierRatingDto.setTotalPayment(supplierRatingDto.getTotalPayment() + getTotalPayment());
		            vIBASupplierRatingDto[j].setCategoryRatingMap(categoryRatingMap);
		        }else{
		            totalPayment = 0;	 
			        
			        // The promo rating is per store and quarter. With a pass percentage of 80, a
			        // rating of 80 passes and 79 fails; a store with no promo rating counts as
			        // passing.
			        IBAPromoRatingPk ibaPromoRatingPk = new IBAPromoRatingPk(Integer.parseInt(storeId), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
			        IBAPromoRating ibaPromoRating = this.ibaPromoRatingDao.findByPrimaryKey(ibaPromoRatingPk);
	    		    	
			        if(ibaPromoRating != null){
			        	  vIBASupplierRatingDto[j].setIbpPromoRating(ibaPromoRating.getIbpPromoRating());
			        	  vIBASupplierRatingDto[j].setPromoPass(ibaPromoRating.getIbpPromoRating() >= ibaQuarterConf.iqrPassPct.internalValue() ? PROMO_RATING_PASS : PROMO_RATING_FAIL);	
			        }else{
			        	vIBASupplierRatingDto[j].setPromoPass(PROMO_RATING_PASS);	
			        }	
			        // Failing stores are not stored, so their later rows land in this branch again
			        // and repeat the promo lookup.
			        if(vIBASupplierRatingDto[j].getPromoPass().equals(PROMO_RATING_PASS)){
	   		            Map categoryRatingMap = new LinkedHashMap(5);
	   		            vIBASupplierRatingDto[j].setTotalPayment(getTotalPayment());
				        vIBASupplierRatingDto[j].setCategoryRatingMap(categoryRatingMap);
	   		            storeMap.put(storeId, vIBASupplierRatingDto[j]);
			        }
		        }  
		    }
	    	
	    	return storeMap;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.customerPaymentSummary: Exception while getting supplier rating: \n" + e.getMessage());
		}
	}
	
	
	/**
	 * Same idea as customerPaymentSummary but grouped by supplier and supplier state, and every
	 * supplier is stored whatever its promo result. Returns null when no rows are found.
	 */
	public Map supplierPaymentSummary(IBAQuarterConf ibaQuarterConf) throws MetException{
		// keyed by "supplierId|supplierStateId"
		Map supplierMap = null;
	    try{   
	        VIBASupplierRating[] vIBASupplierRatingDto = vIBASupplierRatingDao.findAllByQuarterForSupplier(ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(), ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue());
		    if(vIBASupplierRatingDto.length > 0){
	        
		    	supplierMap = new LinkedHashMap(vIBASupplierRatingDto.length);
	        
		    }
		    for(int j=0; j<vIBASupplierRatingDto.length; j++){
		    	
				IBASuppCatRebatePk ibaSuppCatRebatePk = new IBASuppCatRebatePk(ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue(), vIBASupplierRatingDto[j].getIraSuppId() , vIBASupplierRatingDto[j].getIraSuppStateId(), vIBASupplierRatingDto[j].getIraCatId());
				IBASuppCatRebate ibaSuppCatRebate = ibaSuppCatRebateDao.findByPrimaryKey(ibaSuppCatRebatePk);
				
				if(ibaSuppCatRebate != null){
					
					vIBASupplierRatingDto[j].setIqsrRebatePCT(ibaSuppCatRebate.getIqsrRebatePct());
					vIBASupplierRatingDto[j].setIqsrXtraRebate(ibaSuppCatRebate.getIqsrXtraRebate());
					
				}else{
					vIBASupplierRatingDto[j].setIqsrRebatePCT(0.0);
					vIBASupplierRatingDto[j].setIqsrXtraRebate(0.0);
				}	
		    	
		    	String supplierId = String.valueOf(vIBASupplierRatingDto[j].getIraSuppId());
		    	String supplierStateId = String.valueOf(vIBASupplierRatingDto[j].getIraSuppStateId());
		    	
		    	// A supplier 123 in state 2 gives the key "123|2"; the separator keeps pairs such
		    	// as 12 with 32 and 123 with 2 apart.
		    	String key = supplierId + "|" + supplierStateId;
		    	
		        if(supplierMap.containsKey(key)){
		            VIBASupplierRating supplierRatingDto = (VIBASupplierRating) supplierMap.get(key); 
		
		    	    // The promo result is looked up for the row's store on every row and set on
		    	    // that row's own DTO; only the first row's DTO for a key is kept in the map.
		    	    IBAPromoRatingPk ibaPromoRatingPk = new IBAPromoRatingPk(vIBASupplierRatingDto[j].getIbsStoreId(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
			        IBAPromoRating ibaPromoRating = this.ibaPromoRatingDao.findByPrimaryKey(ibaPromoRatingPk);
	    		    	
			        if(ibaPromoRating != null){
			        	  vIBASupplierRatingDto[j].setIbpPromoRating(ibaPromoRating.getIbpPromoRating());
			        	  vIBASupplierRatingDto[j].setPromoPass(ibaPromoRating.getIbpPromoRating() >= ibaQuarterConf.iqrPassPct.internalValue() ? PROMO_RATING_PASS : PROMO_RATING_FAIL);	
			        }else{
			        	vIBASupplierRatingDto[j].setPromoPass(PROMO_RATING_PASS);	
			        }	
			        
		            totalPayment = 0;
		            Map categoryRatingMap  = supplierRatingDto.getCategoryRatingMap();
			        supplierRatingDto.setTotalPayment(supplierRatingDto.getTotalPayment() + getTotalPayment());
		            	vIBASupplierRatingDto[j].setCategoryRatingMap(categoryRatingMap);
		        }else{
			        IBAPromoRatingPk ibaPromoRatingPk = new IBAPromoRatingPk(vIBASupplierRatingDto[j].getIbsStoreId(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
			        IBAPromoRating ibaPromoRating = this.ibaPromoRatingDao.findByPrimaryKey(ibaPromoRatingPk);
	    		    	
			        if(ibaPromoRating != null){
			        	  vIBASupplierRatingDto[j].setIbpPromoRating(ibaPromoRating.getIbpPromoRating());
			        	  vIBASupplierRatingDto[j].setPromoPass(ibaPromoRating.getIbpPromoRating() >= ibaQuarterConf.iqrPassPct.internalValue() ? PROMO_RATING_PASS : PROMO_RATING_FAIL);	
			        }else{
			        	vIBASupplierRatingDto[j].setPromoPass(PROMO_RATING_PASS);	
			        }	
		        	totalPayment = 0;	 
		            // The stored supplier DTO starts with an empty category map that later rows
		            // for the same key share.
		            Map categoryRatingMap = new LinkedHashMap(5);
		            vIBASupplierRatingDto[j].setTotalPayment(getTotalPayment());
			        vIBASupplierRatingDto[j].setCategoryRatingMap(categoryRatingMap);
	   		            supplierMap.put(key, vIBASupplierRatingDto[j]);
		        }  
		    }
	    	
	    	return supplierMap;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.supplierPaymentSummary: Exception while getting supplier rating: \n" + e.getMessage());
		}
		   
	}
	
	
	
	/**
	 * Copies the category columns of a flat rating DTO into a new DTO and files it in
	 * mainCategoryRatingMap. Parent id 0 means top level, keyed by the category id; otherwise the
	 * DTO goes into the parent's sub-category map, so the parent must already be in the map or the
	 * lookup gives null and the call throws.
	 */
	private final void populateCategoryRatingMap(VIBASupplierRating dto, Map mainCategoryRatingMap, IBAQuarterConf ibaQuarterConf){
		VIBASupplierRating categoryRatingDto = new  VIBASupplierRating();
		categoryRatingDto.setIraCatId(dto.getIraCatId());
		categoryRatingDto.setIrcCatName(dto.getIrcCatName());
		categoryRatingDto.setIraFocusRat(dto.getIraFocusRat());
		categoryRatingDto.setIrdSplightStart(dto.getIrdSplightStart());
		categoryRatingDto.setIrdSplightEnd(dto.getIrdSplightEnd());
		categoryRatingDto.setIraSpotRat(dto.getIraSpotRat());
		categoryRatingDto.setIraAuditDate(dto.getIraAuditDate());
		categoryRatingDto.setIraRepId(dto.getIraRepId());
		categoryRatingDto.setIraRated(dto.getIraRated());
		categoryRatingDto.setIrcLiterage(dto.getIrcLiterage());
		categoryRatingDto.setIraLitres(dto.getIraLitres());
		categoryRatingDto.setIraSales(dto.getIraSales());
		categoryRatingDto.setIraSpotLightLitres(dto.getIraSpotLightLitres());
		categoryRatingDto.setIraQuarterId(dto.getIraQuarterId());
		categoryRatingDto.setIrcCatSales(dto.getIrcCatSales());
		categoryRatingDto.setIrcSuppSales(dto.getIrcSuppSales());
		categoryRatingDto.setIbrCoolRoom(dto.getIbrCoolRoom());
		categoryRatingDto.setIraAuditFileName(dto.getIraAuditFileName());
		
		
		if(dto.getIrcCatParentId() == 0){
			    mainCategoryRatingMap.put(String.valueOf(dto.getIraCatId()),categoryRatingDto);
	    }else if(dto.getIrcCatParentId()!=0){
			    VIBASupplierRating mainCategoryRatingDto = 	(VIBASupplierRating) mainCategoryRatingMap.get(String.valueOf(dto.getIrcCatParentId()));
	            Map subCategoryRatingMap = null;
	            if(mainCategoryRatingDto.getSubCategoryRatingMap() == null){
	                subCategoryRatingMap = new  LinkedHashMap(4);
	                mainCategoryRatingDto.setSubCategoryRatingMap(subCategoryRatingMap);
	            }
	            subCategoryRatingMap = mainCategoryRatingDto.getSubCategoryRatingMap();
	            subCategoryRatingMap.put(String.valueOf(dto.getIraCatId()), categoryRatingDto );
	    }	
		
		// Brand name is set after the entry is already in the map; the map holds this same object,
		// so the stored entry still gets it.
		categoryRatingDto.setBrandName(dto.getBrandName());
}
	
	/**
	 * Lists every rewards category and marks, for this supplier and state, whether category sales
	 * or supplier sales is ticked. Literage categories get ircCategorySales and all others get
	 * ircSupplierSales. A null conversion result is returned as null.
	 */
	public List getRewardsCat(Supplier supplier, StateId stateId) throws MetException{
    	List ibaRewardsCatSegmentList = null;
    	try{
    		IBARewardsCat [] ibaRewardsCatDto = ibaRewardsCatDao.findAll();
    		ibaRewardsCatSegmentList = this.toaFactory.getDTOArrayAsSegmentList(ibaRewardsCatDto, IBARewardsCat.class);
    		
    		if(ibaRewardsCatSegmentList != null){
        		for(int i=0; i<ibaRewardsCatSegmentList.size(); i++){
        			com.quaronor.model.segment.db.IBARewardsCat segment = (com.quaronor.model.segment.db.IBARewardsCat) ibaRewardsCatSegmentList.get(i);
        			
        			String supplierId = null;
        			
        			// A child supplier uses its master's settings, so the master id becomes the
        			// lookup key.
        			if(supplier.childSupplier.internalValue()){
        				supplierId = supplier.supplierMasterId.internalValue();
        			}else{
        				supplierId = supplier.getSupplierKey().supplierId.internalValue();
        			}
        			
        			// Settings are keyed by supplier, state and category; when none are found, the
        			// flag stays false and the raw sales text on the segment is left untouched.
        			IBARewSuppCatPk ibaRewSuppCatPk = new IBARewSuppCatPk(supplierId, stateId.internalValue(), segment.getIBARewardsCatKey().ircCatId.internalValue());
        			IBARewSuppCat ibaRewSuppCat = this.ibaRewSuppCatDao.findByPrimaryKey(ibaRewSuppCatPk);	
        			
        			if(segment.ircLiterage.internalValue()){
        				boolean categorySalesFlag = false;
        				if(ibaRewSuppCat != null){
        					segment.categorySales = ibaRewSuppCat.getIrcCatSales();
        					
        					// Only "Y" sets the flag; null, "N" or any other text leaves it false.
        					// The raw text is also copied onto the segment.
        					if(ibaRewSuppCat.getIrcCatSales() == null){
        						categorySalesFlag = false;
        					}else if(ibaRewSuppCat.getIrcCatSales().equals("N")){
        						categorySalesFlag = false;
        					}else if(ibaRewSuppCat.getIrcCatSales().equals("Y")){
        						categorySalesFlag = true;
        					}
        				}
        				segment.ircCategorySales = new CategorySales(categorySalesFlag);
        			}else{
        				boolean supplierSalesFlag = false;
        				if(ibaRewSuppCat != null){
        					segment.supplierSales = ibaRewSuppCat.getIrcSuppSales();
        					
        					if(ibaRewSuppCat.getIrcSuppSales() == null){
        						supplierSalesFlag = false;
        					}else if(ibaRewSuppCat.getIrcSuppSales().equals("N")){
        						supplierSalesFlag = false;
        					}else if(ibaRewSuppCat.getIrcSuppSales().equals("Y")){
        						supplierSalesFlag = true;
        					}
        				}
        				segment.ircSupplierSales = new SupplierSales(supplierSalesFlag);
        			}
        		}
    		}
    		return ibaRewardsCatSegmentList;
        }catch(Exception e){
    	    throw new MetException("IBASupplierService.findRewardsCat: Exception while getting rewards categories: \n" + e.getMessage());
    	} 
	}
	
	public void saveSupplierRating(List ibaSupplierRatingList) throws MetException{
    	
    	try{
    		
    		// The whole list goes to the DAO in one update call; only the DAO's own exception type
    		// is wrapped, and unchecked exceptions pass through unwrapped.
    		ibaRewRatingDao.update(ibaSupplierRatingList);
    	
        }catch(IBARewRatingDaoException e){
    	    throw new MetException("IBASupplierService.saveSupplierRating: Exception while updating ratings: \n" + e.getMessage());
    	} 
		
	}
	
public IBARewRating getSupplierRating(StoreId storeId, Supplier supplier, CategoryId categoryId, QuarterId quarterId) throws MetException{
	IBARewRating ibaRewRating = null;
	try{
		// Ratings are keyed by store, supplier, category and quarter; the DAO's result is returned
		// as is.
		IBARewRatingPk ibaRewRatingPk = new IBARewRatingPk(storeId.internalValue(), supplier.getSupplierKey().supplierId.internalValue(), categoryId.internalValue(), quarterId.internalValue());
    	ibaRewRating = ibaRewRatingDao.findByPrimaryKey(ibaRewRatingPk);
    	return ibaRewRating;
    }catch(IBARewRatingDaoException e){
	    throw new MetException("IBASupplierService.getSupplierRating: Exception while getting ratings: \n" + e.getMessage());
	} 
}

	/**
	 * Returns null when the quarter is null or no rows are found. Otherwise there is one segment
	 * per store id: the first row is kept and later rows for the same store are ignored, unlike
	 * supplierRatings, which merges them.
	 */
	public Map getIBAStoreProfile(StateId stateId, Supplier supplier, IBAQuarterConf ibaQuarterConf) throws MetException{
		Map storeMap = null;
	    try{      	 
	        	if(ibaQuarterConf != null){
	        		VIBAStoreSupplier[] vIBAStoreSupplierDto = vIBAStoreSupplierDao.findAllBySupplierIdAndStateId(supplier.getSupplierKey().supplierId.internalValue(),stateId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.getAsText(), ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue());
	        		if(vIBAStoreSupplierDto.length > 0){
	            
	        			storeMap = new LinkedHashMap(vIBAStoreSupplierDto.length);
	            
	        		}
	        		for(int j=0; j<vIBAStoreSupplierDto.length; j++){
	        			VIBAStoreSupplier storeSupplierDto = vIBAStoreSupplierDto[j];
	        			com.quaronor.model.segment.db.VIBAStoreSupplier vIBAStoreSupplierSeg = toaFactory.getIBAStoreSuppliersSegment(storeSupplierDto);
	        			String storeId = String.valueOf(vIBAStoreSupplierSeg.getIrdStoreId().internalValue()); 
	        			if(!storeMap.containsKey(storeId)){
	        				storeMap.put(storeId, vIBAStoreSupplierSeg);
	        			}
	        		}
	        	}
	    	return storeMap;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.getIBAStoreProfile: Exception while getting store profile: \n" + e.getMessage());
		}   
	}
	
	/**
	 * Same shape as getIBAStoreProfile but read from the audit view, again keeping only the first
	 * audit row per store.
	 */
	public Map getIBAStoreAudit(StateId stateId, Supplier supplier, IBAQuarterConf ibaQuarterConf) throws MetException{
		Map storeMap = null;
	    try{          
	        	if(ibaQuarterConf != null){
	        		VIBAAudit[] vIBAAuditDto = vIBAAuditDao.findAllBySupplierIdAndStateId(supplier.getSupplierKey().supplierId.internalValue(),stateId.internalValue(), ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.getAsText(), ibaQuarterConf.iqrStartDate.internalValue(), ibaQuarterConf.iqrEndDate.internalValue());
	        		if(vIBAAuditDto.length > 0){
	            
	        			storeMap = new LinkedHashMap(vIBAAuditDto.length);
	            
	        		}
	        		for(int j=0; j<vIBAAuditDto.length; j++){
	        			VIBAAudit auditDto = vIBAAuditDto[j];
	        			com.quaronor.model.segment.db.VIBAAudit vIBAAuditSeg = toaFactory.getIBAAuditSegment(auditDto);
	        			String storeId = String.valueOf(vIBAAuditSeg.getIrdStoreId().internalValue()); 
	        			if(!storeMap.containsKey(storeId)){
	        				storeMap.put(storeId, vIBAAuditSeg);
	        			}
	        		}
	        	}
	    	return storeMap;
	    
	    }catch(Exception e){
		    throw new MetException("IBASupplierService.getIBAStoreAudit: Exception while getting store audit list: \n" + e.getMessage());
		}
	}	
	

	
	/**
	 * Returns whatever was last written to totalPayment; populateSuppPaymSummaryCategoryMap is
	 * where it holds a row's payment.
	 */
	public double getTotalPayment(){
		return totalPayment;
	}
	
	/**
	 * Rounds each store total to 2 places in place, which changes the DTOs in the caller's map,
	 * then sums and rounds the sum again. Stores at 10.005 and 3.333 become 10.01 and 3.33, for a
	 * total of 13.34; a null map gives 0.0.
	 */
	public double getRatingsFinalPayment(Map ibaSupplierRatingMap){
		double finalPayment = 0.0;
		if(ibaSupplierRatingMap != null){
			Set keySet = ibaSupplierRatingMap.keySet();
			Iterator iterator =  keySet.iterator();
			while(iterator.hasNext()){
				String storeId = (String) iterator.next();
				VIBASupplierRating supplierRatingDto = (VIBASupplierRating) ibaSupplierRatingMap.get(storeId);
				double storeTotalPayment = round(supplierRatingDto.getTotalPayment(),2);
				supplierRatingDto.setTotalPayment(storeTotalPayment);
				finalPayment += supplierRatingDto.getTotalPayment();
			}
			finalPayment = round(finalPayment,2);
		}
		return finalPayment;
	}
	
	public double round(double val, int pl){
        // Going through Double.toString makes BigDecimal hold the printed decimal, so 1.005 rounds
        // half up to 1.01; new BigDecimal(1.005) would hold the binary value just below it and
        // give 1.00.
        BigDecimal bd = new BigDecimal(Double.toString(val));
        bd = bd.setScale(pl, BigDecimal.ROUND_HALF_UP);
        val = bd.doubleValue();
        return val;
   }
	
	/**
	 * Adds 10% GST and rounds to 2 places: 100 becomes 110.0, and 19.99 becomes 21.989, then
	 * 21.99.
	 */
	public double getPaymentInclGST(double payment){
		double paymentInclGST = payment + (payment * 0.10);
		paymentInclGST = round(paymentInclGST,2);
		return paymentInclGST;
	}

	public List getPublishedQuarters() throws MetException {
    	List ibaPublishedQuartersList = null;
    	try{
    		// All published quarters, regardless of supplier; an empty result gives an empty list.
    		com.quaronor.model.dao.dto.IBAQuarterConf[] ibaQuarterConfDto = this.ibaQuarterConfDao.findPublishedQuarters();
    		ibaPublishedQuartersList = new ArrayList();
    		for(int j=0; j<ibaQuarterConfDto.length; j++){
    			ibaPublishedQuartersList.add(toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto[j]));
    		}
    		return ibaPublishedQuartersList;
        }catch(Exception e){
    	    throw new MetException("IBASupplierService.getPublishedQuarters: Exception while getting quarter information: \n" + e.getMessage());
    	} 
	}
	
	/**
	 * Checks the state first and returns at the first missing field, so at most one problem is
	 * reported. Each problem is added twice, once tied to the field's class at index -1 and once
	 * as a general message; an empty result means both fields are filled.
	 */
	public ServiceResult validateSearch(StateIdIBA stateId, SearchPattern searchPattern) throws MetException {
		ServiceResult result = new ServiceResult();

		int DEFAULT_INDEX = -1;

		try {

			if (!FieldUtility.isFieldPopulated(stateId)){
				result.addMessage(MessageCodes.NO_STATE, null, StateIdIBA.class, DEFAULT_INDEX);
				result.addMessage(MessageCodes.NO_STATE);
				return result;
			}
			
			if (!FieldUtility.isFieldPopulated(searchPattern)){
				result.addMessage(MessageCodes.MANDATORY_FIELD, null, SearchPattern.class, DEFAULT_INDEX);
				result.addMessage(MessageCodes.MANDATORY_FIELD);
				return result;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Unexpected errors are printed and converted by the inherited processException.
			throw processException("IBASupplierService.validateSearch: Exception while validating search: \n", e);
		}
	}
	
	/**
	 * Stores an uploaded audit file and returns its URL under the context path. The file goes to
	 * the real path of Config.PDF_PATH plus Qtr<quarter>/<supplier>/<store>/ and is named
	 * <original base>_<category>_<timestamp>.<original extension>; for Audit.PDF in category 7
	 * that is Audit_7_<timestamp>.PDF.
	 */
	public String processFileUpload(IBAQuarterConf ibaQuarterConf, StoreId storeId, CategoryId categoryId, Supplier supplierObj, UploadFile uploadedFile, HttpServletRequest request) throws MetException{
		
		StringBuffer fileDir = new StringBuffer();
		fileDir.append("Qtr" + ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue());
		fileDir.append("/");
		fileDir.append(supplierObj.getSupplierKey().supplierId);
		fileDir.append("/");
		fileDir.append(storeId.internalValue());
		fileDir.append("/");
		
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		
		StringBuffer fileName = new StringBuffer();
		MultipartRequest.File file = (MultipartRequest.File) uploadedFile.getValue();
        // getName drops any directory part the client sent, leaving only the bare file name.
        String uploadedFileName = FilenameUtils.getName(file.getName());
        
        // The extension is lower-cased only for this check, so PDF passes and keeps its original
        // case in the stored name. A name with no extension yields an empty string and is
        // rejected.
        if (!ALLOWED_UPLOAD_EXTENSIONS.contains(FilenameUtils.getExtension(uploadedFileName).toLowerCase()))
        {
        	throw new MetException("Unsupported file type: " + uploadedFileName);
        }
        
		fileName.append(FilenameUtils.removeExtension(uploadedFileName));
		fileName.append("_");
		fileName.append(categoryId.internalValue());
		fileName.append("_");
		fileName.append(sdf.format(cal.getTime()));
		fileName.append(".");
		fileName.append(FilenameUtils.getExtension(uploadedFileName));
        
        // getSession(false) does not create a session, so a request without one gets null here and
        // the call fails.
        String absolutePath = request.getSession(false).getServletContext().getRealPath(Config.PDF_PATH);
        String fileDirPath = absolutePath + "/" + fileDir.toString();
        
        File dir = new File(fileDirPath);  
        // Missing quarter, supplier and store folders are created; an existing directory is left
        // as it is.
        dir.mkdirs();
        String filePath = fileDirPath + fileName.toString();
        
        try{
        	file.renameFile(filePath);	
        }catch(IOException e){
        	e.printStackTrace();
        }
        
        // The URL repeats the relative folder and file name used on disk, prefixed with the
        // context path and Config.PDF_PATH.
        return request.getContextPath() + Config.PDF_PATH + fileDir.toString() + fileName.toString();
        
	}
	
	/**
	 * The field's value must be a non-null Boolean; otherwise the cast or the unboxing fails.
	 */
	public boolean isIBASupplier(IBASupplier ibaSupplier){
		boolean isIBASupplierFlag = false;
		Boolean ibaSupplierFlag = (Boolean) ibaSupplier.getValue();
		isIBASupplierFlag = ibaSupplierFlag.booleanValue();
    	return isIBASupplierFlag;
	}
}
