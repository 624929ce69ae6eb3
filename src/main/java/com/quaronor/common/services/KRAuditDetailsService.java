/*
 * Serves key retail audits by reading supplier, store, quarter, category, reward group and product
 * data through DAOs and turning each DTO into a segment object, either through the TOA factory or
 * field by field. A supplier's view queries also take the child suppliers found in the reward
 * supplier group table, so most listing methods first call fetchChildSuppliers. startAudit writes
 * one audit record, one audit product record per product row and one audit category record per
 * category row; the fetch methods for stored audits read those records back, so an audit must be
 * started first. fetchStoreProductListByRewardGrpCatagory fills a reward group's product list, and
 * the two score recalculations turn per-product scores into rounded percentages stored both on the
 * segments and through the category DAO. Every DAO is created once in the constructor and shared
 * by all methods, and each method wraps any exception from its try block into a MetException that
 * carries only the cause's message.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.IBAAuditCatsDao;
import com.quaronor.model.dao.dao.IBAAuditProductsDao;
import com.quaronor.model.dao.dao.IBAAuditStacksDao;
import com.quaronor.model.dao.dao.IBAAuditsDao;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.IBARewSuppGroupDao;
import com.quaronor.model.dao.dao.VKeyRetailAuditProductsDao;
import com.quaronor.model.dao.dao.VKeyRetailAuditStoreProductsDao;
import com.quaronor.model.dao.dao.VKeyRetailStoreDao;
import com.quaronor.model.dao.dto.IBAAuditCats;
import com.quaronor.model.dao.dto.IBAAuditProducts;
import com.quaronor.model.dao.dto.IBAAuditStacks;
import com.quaronor.model.dao.dto.IBAAudits;
import com.quaronor.model.dao.dto.IBAQuarterConfPk;
import com.quaronor.model.dao.dto.IBARewSuppGroup;
import com.quaronor.model.dao.dto.VKeyRetailAuditProduct;
import com.quaronor.model.dao.dto.VKeyRetailAuditStoreProduct;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.QuarterId;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.KeyRetailAudit;
import com.quaronor.model.segment.db.KeyRetailAuditStacks;
import com.quaronor.model.segment.db.KeyRetailCatagory;
import com.quaronor.model.segment.db.KeyRetailProduct;
import com.quaronor.model.segment.db.KeyRetailRewardGroup;
import com.quaronor.model.segment.db.VKeyRetailStore;
import com.quaronor.service.BusinessService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The DAO fields below are the service's only state; they are assigned once in the constructor and
 * never replaced, so every method call works through the same DAO instances.
 */
public class KRAuditDetailsService extends BusinessService {
    
    /**
     * Source of every DAO field; it is used only while the constructor runs.
     */
    private FirestormDAOFactory factory;
    /**
     * Converts DTOs into segment objects for the methods that do not copy fields by hand.
     */
    private TOAFactory toaFactory; 
    private IBAQuarterConfDao ibaQuarterConfDao;
    private VKeyRetailStoreDao vKeyRetailStoreDao; 
    private IBAAuditStacksDao ibaAuditStacksDao;
    private IBAAuditsDao ibaAuditsDao;
    private IBAAuditProductsDao ibaAuditProductsDao;
    private VKeyRetailAuditProductsDao vKeyRetailAuditProductsDao;
    
    /**
     * Reads rows belonging to an audit that already exists, keyed by audit id, unlike the product
     * view DAO above, which queries by supplier, quarter, state and brand.
     */
    private VKeyRetailAuditStoreProductsDao vKeyRetailAuditStoreProductsDao;
    
    /**
     * Supplies the child supplier ids that the product view queries take as an extra filter.
     */
    private IBARewSuppGroupDao ibaRewSuppGroupDao;
    /**
     * Reads and writes the per-category audit records, including the score updates made by the
     * recalculation methods.
     */
    private IBAAuditCatsDao ibaAuditsCatsDao;
    
    /**
     * Looks up each DAO by its interface class from the Firestorm factory. An exception is printed
     * and not rethrown, so construction always completes and any DAO field that comes after the
     * failing lookup stays null.
     */
    public KRAuditDetailsService() {
        try {
        	// The abstract factory returns its base type; the cast is needed because
        	// getFirestormDAO is called on the Firestorm factory.
        	factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            toaFactory = new TOAFactory();
            ibaQuarterConfDao = (IBAQuarterConfDao) factory.getFirestormDAO(IBAQuarterConfDao.class);
            ibaAuditStacksDao =  (IBAAuditStacksDao) factory.getFirestormDAO(IBAAuditStacksDao.class);
            ibaAuditsDao =  (IBAAuditsDao) factory.getFirestormDAO(IBAAuditsDao.class);
            ibaAuditProductsDao =  (IBAAuditProductsDao) factory.getFirestormDAO(IBAAuditProductsDao.class);
            vKeyRetailStoreDao = (VKeyRetailStoreDao) factory.getFirestormDAO(VKeyRetailStoreDao.class);
            vKeyRetailAuditProductsDao =  (VKeyRetailAuditProductsDao) factory.getFirestormDAO(VKeyRetailAuditProductsDao.class);
            ibaRewSuppGroupDao =  (IBARewSuppGroupDao) factory.getFirestormDAO(IBARewSuppGroupDao.class);
            ibaAuditsCatsDao =  (IBAAuditCatsDao) factory.getFirestormDAO(IBAAuditCatsDao.class);
            
            vKeyRetailAuditStoreProductsDao = (VKeyRetailAuditStoreProductsDao) factory.getFirestormDAO(VKeyRetailAuditStoreProductsDao.class);
        } catch (Exception e) { 
            e.printStackTrace();
        }  
    }
    
    /**
     * This method is used to find the current Quarterly Information
     * @throws MetException 
     */
    public IBAQuarterConf findCurrentQuarterInfo() throws MetException {
    	// The DAO decides which quarter is current; this method only converts its DTO into the
    	// quarter segment.
    	IBAQuarterConf ibaQuarterConfSegment = null;
        try { 
            com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto = this.ibaQuarterConfDao.findCurrentQuarterInfo();
            ibaQuarterConfSegment = toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);
        }
        catch(Exception e) { 
            // The cause's message is copied into the MetException text; the cause object itself is
            // not passed on.
            throw new MetException("KRAuditDetailsService.findQuarterInfo: Exception while getting quarter information: \n" + e.getMessage()); 
        }
        return ibaQuarterConfSegment;
    }
    
    /**
     * This method is used to fetch the Key Retail store of a customer for a quarter
     * @throws MetException 
     */
    public VKeyRetailStore findKeyRetailStoreByStoreId(String customerId, int quarterId) throws MetException {
    	// The lookup is by customer id and quarter, and the DTO is converted into the store
    	// segment.
    	VKeyRetailStore vKeyRetailStoreSegment = null;
        try { 
        	com.quaronor.model.dao.dto.VKeyRetailStore vKeyRetailStores = this.vKeyRetailStoreDao.findKeyRetailStoreByCustomerId(customerId, quarterId);
        	vKeyRetailStoreSegment = toaFactory.getVKeyRetailStoreSeg(vKeyRetailStores);
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.findKeyRetailStoreByStoreId: Exception while getting store information: \n" + e.getMessage()); 
        }
        return vKeyRetailStoreSegment;
    }
    
    /**
     * This method is used to fetch the audit stacks for a Supplier-Quarter-State-Category combination
     * @throws MetException 
     */
    public List<KeyRetailAuditStacks> fetchAuditStackBySuppCatID(String supplierId, int quarterId, int stateId, int catagoryId) throws MetException { 
    	// The list starts empty, so a query that yields no stacks returns an empty list rather
    	// than null.
    	List<KeyRetailAuditStacks> auditStacksList = new ArrayList<KeyRetailAuditStacks>();
        try { 	
        	// Each stack DTO becomes one segment, added in the order the DAO returns them.
        	IBAAuditStacks[] ibaAuditStacksDto = ibaAuditStacksDao.fetchAuditStackBySuppCatID(supplierId, quarterId, stateId, catagoryId);
			for(int idx=0; idx < ibaAuditStacksDto.length; idx++) { 			
			   auditStacksList.add(toaFactory.getIBAAuditStacksSeg(ibaAuditStacksDto[idx]));
			}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchAuditStackBySuppCatID: Exception while getting stack information: \n" + e.getMessage()); 
        }
        return auditStacksList;
     }
    
    /**
     * This method is used to fetch all categories available for the Supplier-Quarter combination
     * @throws MetException 
     */
    public List<KeyRetailCatagory> fetchCategories(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, int auditId) throws MetException { 
    	// The state id arrives as text and is parsed here, before the try block, so a non-numeric
    	// state id throws NumberFormatException directly instead of a MetException.
    	List<Integer> childsupplierList = this.fetchChildSuppliers(supplierId, quarterId, new Integer(stateId));
    	 
    	List<KeyRetailCatagory> categoryList = new ArrayList<KeyRetailCatagory>();
        VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = null;
        
        IBAAuditCats ibaAuditCatsInput =  null;
        IBAAuditCats ibaAuditCatsOutput =  null;
        
        KeyRetailCatagory keyRetailCatagory = null;
        
        try {   
        	// The supplier's own id and its child supplier ids both go into the view query; each
        	// returned row becomes one category in the result.
        	vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchCategories(supplierId, quarterId, stateId, brandId, rewardGroupId, childsupplierList);
             
        	//Fetch the flags and the stacks for the audit entries
        	for(int idx=0; idx < vKeyRetailAuditProductDto.length; idx++) { 			
        		// A fresh category segment per row, so rows never share stack lists or score
        		// fields.
        		keyRetailCatagory = new KeyRetailCatagory();
        		keyRetailCatagory.krCategoryId.setValue(vKeyRetailAuditProductDto[idx].getIrpCatID());
        		keyRetailCatagory.krCategoryName.setValue(vKeyRetailAuditProductDto[idx].getIrcCatName());
        		
        		// One extra stack query per category row, so the number of DAO calls grows with
        		// the number of categories.
        		List<KeyRetailAuditStacks> auditStackList = this.fetchAuditStackBySuppCatID(supplierId, quarterId, new Integer(stateId), vKeyRetailAuditProductDto[idx].getIrpCatID());
        		keyRetailCatagory.keyRetailAuditStacksList.addAll(auditStackList);
        		
        		//Adding Score Information
        		ibaAuditCatsInput = new IBAAuditCats();
        		// The lookup record is keyed only by audit id and category id; no other field is
        		// set before the fetch.
        		ibaAuditCatsInput.setIacAuditId(auditId);
        		ibaAuditCatsInput.setIacAuditId(auditId);
        		ibaAuditCatsInput.setIacCatId(vKeyRetailAuditProductDto[idx].getIrpCatID());
        		
        		// Returns null when no audit category record exists for that pair, for example
        		// when auditId belongs to no started audit; the category is then still listed,
        		// with its score and sign-off fields left unset.
        		ibaAuditCatsOutput = ibaAuditsCatsDao.fetchAuditCatsRecord(ibaAuditCatsInput);
        		if(null != ibaAuditCatsOutput) {
        			keyRetailCatagory.krBaseScore.setValue(ibaAuditCatsOutput.getIacBasescore());
        			keyRetailCatagory.krExtdScore.setValue(ibaAuditCatsOutput.getIacExtdScore());
        			keyRetailCatagory.krPremScore.setValue(ibaAuditCatsOutput.getIacPremScore());
        			keyRetailCatagory.krTotalScore.setValue(ibaAuditCatsOutput.getIacTotalscore());
        			// Sign-off is stored as an int; any non-zero value reads as true.
        			keyRetailCatagory.krFlagStoreCatSignOff.setValue(ibaAuditCatsOutput.getIacStoresignOff() != 0);
        			
        			keyRetailCatagory.krStoreStacks.setValue(ibaAuditCatsOutput.getIacStoreStacks());
        			keyRetailCatagory.krMandatoryStacks.setValue(ibaAuditCatsOutput.getIacMandatoryStacks());
        			keyRetailCatagory.krExecutedStacks.setValue(ibaAuditCatsOutput.getIacStacksExecuted());
        			
        			keyRetailCatagory.krStoreRepName.setValue(ibaAuditCatsOutput.getIacStoreRepName());
        			keyRetailCatagory.krSupplierRepName.setValue(ibaAuditCatsOutput.getIacSupplierRepName());
        			keyRetailCatagory.krAuditComment.setValue(ibaAuditCatsOutput.getIacComment());
        			
        		}
        		
        		categoryList.add(keyRetailCatagory);
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchAllCategories: Exception while getting category information: \n" + e.getMessage()); 
        }
        return categoryList;
    }
    
    /**
     * This method is used to fetch all products available for the Supplier-Quarter combination
     * @throws MetException 
     */
    public List<com.quaronor.model.segment.db.VKeyRetailAuditProduct> fetchProductList(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId) throws MetException { 
        // Each product row from the view becomes one product segment through the TOA factory; an
        // empty result gives an empty list.
        List<com.quaronor.model.segment.db.VKeyRetailAuditProduct> categoryList = new ArrayList<com.quaronor.model.segment.db.VKeyRetailAuditProduct>();
        VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = null;
        // Parsed outside the try block, so a non-numeric state id surfaces as
        // NumberFormatException rather than MetException.
        List<Integer> childsupplierList = this.fetchChildSuppliers(supplierId, quarterId, new Integer(stateId));
        
        try { 
        	vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchProductList(supplierId, quarterId, stateId, brandId, rewardGroupId, childsupplierList);
        	for(int idx=0; idx < vKeyRetailAuditProductDto.length; idx++) { 			  			 
        		categoryList.add(toaFactory.getVKeyRetailAuditProductSeg(vKeyRetailAuditProductDto[idx]));
        	} 
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchAllCategories: Exception while getting category information: \n" + e.getMessage()); 
        }
        return categoryList;
    }
    
    /**
     * This method is used to fetch all reward groups available for the Supplier-Quarter-Category combination
     * @throws MetException 
     */
    public List<KeyRetailRewardGroup> fetchRewardGroups(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, int catagoryId) throws MetException { 
    	// Same filters as the category query plus catagoryId, with each row converted into one
    	// reward group segment.
    	List<Integer> childsupplierList = this.fetchChildSuppliers(supplierId, quarterId, new Integer(stateId));
        List<KeyRetailRewardGroup> rewardGrpList = new ArrayList<KeyRetailRewardGroup>();
        try { 
        	VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchRewardGroups(supplierId, quarterId, stateId, brandId, rewardGroupId, catagoryId, childsupplierList);
			for(int idx=0; idx < vKeyRetailAuditProductDto.length; idx++) { 			
				rewardGrpList.add(toaFactory.getKeyRetailRewardGroupSeg(vKeyRetailAuditProductDto[idx]));
			}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchRewardGroups: Exception while getting category information: \n" + e.getMessage()); 
        }
        return rewardGrpList;
    }
    
    /**
     * This method is used to start an audit by creating the audit, audit product and audit category records
     * @throws MetException 
     */
    public boolean startAudit(String supplierId, int quarterId, String stateId, int brandId, int rewardGroupId, int storeId) throws MetException { 
    	// Reads products and categories, then inserts the audit, reads its id back and inserts the
    	// product and category records under that id. For example, 3 product rows and 2 category
    	// rows give 1 audit insert followed by 3 product inserts and 2 category inserts. Returns
    	// true only when the audit record was inserted and its id was found; the results of the
    	// product and category inserts do not change the return value.
    	List<Integer> childsupplierList = this.fetchChildSuppliers(supplierId, quarterId, new Integer(stateId));
        boolean auditstarted = false;
        int auditId = 0;
        
        try { 
        	// Both view queries run before any insert, so a failing query leaves nothing written.
        	VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchProductList(supplierId, quarterId, stateId, brandId, rewardGroupId, childsupplierList);
        	VKeyRetailAuditProduct[] vKeyRetailAuditProductDto1 = vKeyRetailAuditProductsDao.fetchCategories(supplierId, quarterId, stateId, brandId, rewardGroupId, childsupplierList);
        	
        	// With no product rows nothing is inserted and false is returned, even if category
        	// rows exist.
        	if(null != vKeyRetailAuditProductDto && vKeyRetailAuditProductDto.length > 0) {
        		// True only when the DAO reports exactly one inserted row.
        		boolean auditStarted = this.insertAuditRecord(supplierId, quarterId, storeId);
        		if(auditStarted) {
        			// The insert reports only a row count, so the new audit id is read back by
        			// supplier, quarter and store.
        			auditId = this.fetchAuditID(supplierId, quarterId, storeId);
        			// fetchAuditID returns 0 when no record is found, which stops the child
        			// inserts.
        			if(auditId > 0) {
        				auditstarted = true;
        				// Each product row becomes one audit product record with all check flags
        				// and the score at zero.
        				for(int idx=0; idx < vKeyRetailAuditProductDto.length; idx++) { 			
        					this.insertAuditProductRecord(vKeyRetailAuditProductDto[idx], auditId);
        				}
        				
        				// Each category row becomes one audit category record; the boolean each
        				// insert returns is ignored here.
        				for(int idy=0; idy < vKeyRetailAuditProductDto1.length; idy++) { 
        					this.insertAuditCatsRecord(vKeyRetailAuditProductDto1[idy], auditId);
        				}
        			}
        		}
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.startAudit: Exception while starting the audit: \n" + e.getMessage()); 
        }
        return auditstarted;
    }
    
    /**
     * This method is used to insert the audit record for a supplier-store combination 
     * @throws MetException 
     */
    public boolean insertAuditRecord(String supplierId, int quarterId, int storeId) throws MetException {
        // Builds a new audit with every score at 0.0 and the coolroom and complete flags at 0.
        // Returns false, without an exception, when the DAO reports any row count other than 1.
        boolean auditstarted = false;
        int rows = 0;
        IBAAudits ibaAudits = new IBAAudits();
        ibaAudits.setIaSupplierId(supplierId);
        ibaAudits.setIaStoreId(storeId);
        ibaAudits.setIaQuarterId(quarterId);
        ibaAudits.setIaShoppableCoolroom(0);
        ibaAudits.setIaBaseScore(0.0);
        ibaAudits.setIaExtdStore(0.0);
        ibaAudits.setIaPremStore(0.0);
        ibaAudits.setIaTotalStore(0.0);
        ibaAudits.setIaAuditComplete(0);
        try { 
        	// DAO failures are wrapped into MetException below; a count of 0 only leaves the
        	// result false.
        	rows = ibaAuditsDao.insertAuditRecord(ibaAudits);
        	if(rows ==1) {
        		auditstarted = true;
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.insertAuditRecord: Exception while inserting Audit Record: \n" + e.getMessage()); 
        }
        return auditstarted;
    }
    
    /**
     * This method is used to fetch Audit Id for a particular supplier-store combination 
     * @throws MetException 
     */
    public int fetchAuditID(String supplierId, int quarterId, int storeId) throws MetException { 
        // Returns 0 when no audit record matches supplier, quarter and store; callers treat any
        // value above 0 as a found audit.
        int auditId = 0;
        IBAAudits ibaAudits = null;
        try { 	
        	ibaAudits = ibaAuditsDao.fetchAuditRecord(supplierId, quarterId, storeId);
        	if(null != ibaAudits) {
        		auditId = ibaAudits.getIaAuditId();
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchAuditID: Exception while fetching Audit Id: \n" + e.getMessage()); 
        }
        return auditId;
     }
    
    /**
     * This method is used to fetch the audit for a particular supplier-store combination 
     * @throws MetException 
     */
    public KeyRetailAudit fetchAudit(String supplierId, int quarterId, int storeId) throws MetException { 
        // Always returns a non-null audit; when no record matches, its fields stay unset, so
        // callers cannot use null to detect a missing audit.
        KeyRetailAudit keyRetailAudit = new KeyRetailAudit();
        IBAAudits ibaAudits = null;
        try { 	
        	ibaAudits = ibaAuditsDao.fetchAuditRecord(supplierId, quarterId, storeId);
        	// Only the id, the four scores and the completion flag are copied from the record.
        	if(null != ibaAudits) {
        		keyRetailAudit.krAuditId.setValue(ibaAudits.getIaAuditId());
        		keyRetailAudit.krBaseScore.setValue(ibaAudits.getIaBaseScore());
        		keyRetailAudit.krPremScore.setValue(ibaAudits.getIaPremStore());
        		keyRetailAudit.krExtdScore.setValue(ibaAudits.getIaExtdStore());
        		keyRetailAudit.krTotalScore.setValue(ibaAudits.getIaTotalStore());
        		// The completion flag is stored as an int; any non-zero value reads as true.
        		keyRetailAudit.krFlagAuditComplete.setValue(ibaAudits.getIaAuditComplete() != 0); 	
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchAuditID: Exception while fetching Audit Id: \n" + e.getMessage()); 
        }
        return keyRetailAudit;
     }
    
    /**
     * This method is used to insert an audit product record 
     * @throws MetException 
     */
    public void insertAuditProductRecord(VKeyRetailAuditProduct vKeyRetailAuditProductDto, int auditId) throws MetException { 
    	// The record's product id is the view row's rewards product id, and its group id is the
    	// row's product group id; these are the same keys that fetchProductListByRewardGrpCatagory
    	// uses to find the record again.
    	IBAAuditProducts ibaAuditProducts = new IBAAuditProducts();
    	ibaAuditProducts.setIapAuditId(auditId);
    	ibaAuditProducts.setIapProductId(vKeyRetailAuditProductDto.getIrpRewardsProductID());
    	ibaAuditProducts.setIapCatId(vKeyRetailAuditProductDto.getIrpCatID());
    	// A new audit product starts with every check flag and the score at zero.
    	ibaAuditProducts.setIapInStock(0);
    	ibaAuditProducts.setIapInPosition(0);
    	ibaAuditProducts.setIapOnPromo(0);
    	ibaAuditProducts.setIapPromoTicketed(0);
    	ibaAuditProducts.setIapInCoolroom(0);
    	ibaAuditProducts.setIapScore(0);
    	ibaAuditProducts.setIapProductGroupId(vKeyRetailAuditProductDto.getIrpProductGroupID());
        try {  
        	// The DAO's return value is not examined; only an exception marks a failure.
        	ibaAuditProductsDao.insertAuditProductRecord(ibaAuditProducts);  
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.insertAuditProductRecord: Exception while inserting audit products: \n" + e.getMessage()); 
        }
    }
    
    /**
     * This method is used to fetch the audited products for a reward group and category
     * @throws MetException 
     */
    public List<KeyRetailProduct> fetchProductListByRewardGrpCatagory(IBAQuarterConf ibaQuarterConf, VKeyRetailStore vKeyRetailStore, String supplierId, int rewardGroupId, int catagoryId) throws MetException { 
		// Quarter, state, brand and store ids are all taken from the passed segments, so both must
		// be filled before the call.
		int quarterId = ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue();
		String stateId = vKeyRetailStore.stateId.internalValue();
		// The brand id is held as text and parsed outside the try block; a non-numeric value
		// throws NumberFormatException rather than MetException.
		int brandId = new Integer(vKeyRetailStore.brandId.internalValue()).intValue();
		int storeId = vKeyRetailStore.storeId.internalValue();
		List<Integer> childsupplierList = this.fetchChildSuppliers(supplierId, quarterId, new Integer(stateId));
		 
		List<KeyRetailProduct> productList = new ArrayList<KeyRetailProduct>();
    
		try { 
    		VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchProductListByRewardGrpCatagory(supplierId, quarterId, stateId, brandId, rewardGroupId, catagoryId, childsupplierList);
    		// The audit record is fetched once and its id is reused for every product key in the
    		// loop.
    		IBAAudits ibaAudits = ibaAuditsDao.fetchAuditRecord(supplierId, quarterId, storeId);
    	     
    		for(int idx=0; idx < vKeyRetailAuditProductDto.length; idx++) { 	
    			// An audit product is found by audit id, category, product group and rewards
    			// product id, so the reward group id must equal the product group id stored at
    			// audit start.
    			IBAAuditProducts input =  new IBAAuditProducts();
    			input.setIapAuditId(ibaAudits.getIaAuditId());
    			input.setIapCatId(catagoryId);
    			input.setIapProductGroupId(rewardGroupId);
    			input.setIapProductId(vKeyRetailAuditProductDto[idx].getIrpRewardsProductID());
    			 
    			IBAAuditProducts output = ibaAuditProductsDao.fetchAuditProductRecord(input);
    			// Products with no audit product record are skipped, so the result can be shorter
    			// than the view's product list.
    			if(null == output) {
    				continue;
    			}
    			 
    			KeyRetailProduct KeyRetailProduct = new KeyRetailProduct();
    			KeyRetailProduct.krProductID.setValue(vKeyRetailAuditProductDto[idx].getIrpProductID());
    			KeyRetailProduct.krProductDescription.setValue(vKeyRetailAuditProductDto[idx].getIrpProductDescription());
    			KeyRetailProduct.krRewardsProductID.setValue(vKeyRetailAuditProductDto[idx].getIrpRewardsProductID());
    			KeyRetailProduct.krAuditProductID.setValue(output.getIapAuditProductId());
    			
    			// These flags come from the audit product record; any non-zero int reads as true.
    			KeyRetailProduct.flagInStock.setValue(output.getIapInStock() != 0);
    			KeyRetailProduct.flagInPosition.setValue(output.getIapInPosition() != 0);
    			KeyRetailProduct.flagOnPromo.setValue(output.getIapOnPromo() != 0);
    			KeyRetailProduct.flagPromoTicketed.setValue(output.getIapPromoTicketed() != 0);
    			KeyRetailProduct.flagInCoolRoom.setValue(output.getIapInCoolroom() != 0);
    			
    			// These two flags come from the view, not from the audit record; the score
    			// recalculations use them to decide how many points a product can earn.
    			KeyRetailProduct.checkPosition.setValue(vKeyRetailAuditProductDto[idx].getIrpAuditCheckPosition() != 0);
    			KeyRetailProduct.inCoolRoom.setValue(vKeyRetailAuditProductDto[idx].getIrpAuditCheckCoolRoom() != 0);
    		 
    			// The stored per-product score, summed later by the recalculation methods.
    			KeyRetailProduct.krAuditScore.setValue(output.getIapScore());
    		 
    			productList.add(KeyRetailProduct);
    		}
		}
		catch(Exception e) { 
			throw new MetException("KRAuditDetailsService.fetchProductListByRewardGrpCatagory: Exception while getting category information: \n" + e.getMessage()); 
		}
		return productList;
	}    
    
    /**
     * This method is used to fetch Child Suppliers for particular parent supplier 
     * @throws MetException 
     */
    public List<Integer> fetchChildSuppliers(String supplierId, int quarterId, int stateId) throws MetException { 
    	// Returns an empty list when the parent supplier has no children for that state and
    	// quarter.
    	List<Integer> childsupplierList = new ArrayList<Integer>();
	 
    	try { 
    		// The supplier id is parsed inside the try block, so a non-numeric id surfaces as a
    		// MetException.
    		IBARewSuppGroup[] ibaRewSuppGroup = ibaRewSuppGroupDao.findWhereStateIdQuarterIdParentSuIdEquals(stateId, quarterId, new Integer(supplierId));
    		for(int i=0;i < ibaRewSuppGroup.length; i++) {
    			childsupplierList.add(ibaRewSuppGroup[i].getIsgChildSuId());
    		}
    	}
    	catch(Exception e) { 
    		throw new MetException("KRAuditDetailsService.fetchChildSuppliers: Exception while fetching Child Supplier Id: \n" + e.getMessage()); 
    	}
    	return childsupplierList;
    }
    
    /**
     * This method is used to insert audit cats record
     * @throws MetException 
     */
    public boolean insertAuditCatsRecord(VKeyRetailAuditProduct vKeyRetailAuditProductDto, int auditId) throws MetException {
        // A new audit category record starts with zero stacks and zero scores. Returns true only
        // when exactly one row was inserted.
        boolean auditstarted = false;
        int rows = 0;
        IBAAuditCats ibaAuditCats = new IBAAuditCats();
        ibaAuditCats.setIacAuditId(auditId);
        ibaAuditCats.setIacCatId(vKeyRetailAuditProductDto.getIrpCatID());
        ibaAuditCats.setIacStoreStacks(0);
        ibaAuditCats.setIacMandatoryStacks(0);
        ibaAuditCats.setIacStacksExecuted(0);
        ibaAuditCats.setIacBasescore(0.0);
        ibaAuditCats.setIacExtdScore(0.0);
        ibaAuditCats.setIacPremScore(0.0);
        ibaAuditCats.setIacTotalscore(0.0);
        // Sign-off starts at 1, unlike the other fields, so a freshly started category reads as
        // signed off.
        ibaAuditCats.setIacStoresignOff(1);
        try {  
	    	rows = ibaAuditsCatsDao.insertAuditCatsRecord(ibaAuditCats);
	    	if(rows ==1) {
	    		auditstarted = true;
	    	}
        }
        catch(Exception e) { 
       	 throw new MetException("KRAuditDetailsService.insertAuditRecord: Exception while inserting Audit Cats Record: \n" + e.getMessage()); 
        }  
        return auditstarted;
   } 
   
	/**
     * This method is used to find the Quarterly Information for a quarter
     * @throws MetException 
     */
    public IBAQuarterConf findQuarterInfo(QuarterId quarterId) throws MetException {
    	// Builds the primary key from the QuarterId's internal value and converts the loaded DTO
    	// into the quarter segment.
    	IBAQuarterConf ibaQuarterConfSegment = null;
        try {
            IBAQuarterConfPk ibaQuarterConfPk = new IBAQuarterConfPk(quarterId.internalValue());
            com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto = this.ibaQuarterConfDao.findByPrimaryKey(ibaQuarterConfPk);
            ibaQuarterConfSegment = toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);
        }
        catch(Exception e) { 
            throw new MetException("IBACustomerService.findQuarterInfo: Exception while getting quarter information: \n" + e.getMessage()); 
        }
        return ibaQuarterConfSegment;
    }
    
    
    
    /**
     * This method is used to fetch all categories recorded for an audit
     * @throws MetException 
     */
    public List<KeyRetailCatagory> fetchStoreCategories(String supplierId, int quarterId, String stateId, int auditId) throws MetException { 
       
    	// Categories come from the stored audit rows keyed by audit id, not from the product view,
    	// so only categories recorded at audit start are listed. Supplier, quarter and state are
    	// used only for the stack lookups.
    	List<KeyRetailCatagory> categoryList = new ArrayList<KeyRetailCatagory>();
        VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = null;
         
        KeyRetailCatagory keyRetailCatagory = null;
        
        try { 
        	// Each returned row becomes one category whose scores, stack counts, names and comment
        	// are copied directly from the row.
        	vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreCategories(auditId);
	               
        	//Fetch the flags and the stacks for the audit entries
        	for(int idx=0; idx < vKeyRetailAuditStoreProductDto.length; idx++) { 			
        		keyRetailCatagory = new KeyRetailCatagory();
        		keyRetailCatagory.krCategoryId.setValue(vKeyRetailAuditStoreProductDto[idx].getIacCatId());
        		keyRetailCatagory.krCategoryName.setValue(vKeyRetailAuditStoreProductDto[idx].getIrcCatName());
        		
        		keyRetailCatagory.krBaseScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacBasescore());
        		keyRetailCatagory.krExtdScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacExtdScore());
        		keyRetailCatagory.krPremScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacPremScore());
        		keyRetailCatagory.krTotalScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacTotalscore());
        		// Any non-zero stored sign-off value reads as true.
        		keyRetailCatagory.krFlagStoreCatSignOff.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoresignOff() != 0);
        		 
        		keyRetailCatagory.krStoreStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoreStacks());
        		keyRetailCatagory.krMandatoryStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacMandatoryStacks());
        		keyRetailCatagory.krExecutedStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStacksExecuted());
				
        		keyRetailCatagory.krStoreRepName.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoreRepName());
        		keyRetailCatagory.krSupplierRepName.setValue(vKeyRetailAuditStoreProductDto[idx].getIacSupplierRepName());
        		keyRetailCatagory.krAuditComment.setValue(vKeyRetailAuditStoreProductDto[idx].getIacComment());
				
        		// The state id is parsed inside the try block here, so a non-numeric value becomes
        		// a MetException; one stack query runs per category.
        		List<KeyRetailAuditStacks> auditStackList = this.fetchAuditStackBySuppCatID(supplierId, quarterId, new Integer(stateId), vKeyRetailAuditStoreProductDto[idx].getIacCatId());
        		keyRetailCatagory.keyRetailAuditStacksList.addAll(auditStackList);
				
        		categoryList.add(keyRetailCatagory);
        	}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchStoreCategories: Exception while getting store category information: \n" + e.getMessage()); 
        }
        return categoryList;
    }
    
    /**
     * This method is used to fetch all reward groups recorded for an audit category
     * @throws MetException 
     */
    public List<KeyRetailRewardGroup> fetchStoreRewardGroups(int auditId, int catagoryId) throws MetException { 
        // Each row of the stored audit for the category becomes one reward group, with the audit
        // product's product group id as the group id and the view's full group name as its name.
        List<KeyRetailRewardGroup> rewardGrpList = new ArrayList<KeyRetailRewardGroup>();
        KeyRetailRewardGroup keyRetailRewardGroup = null;
		VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = null;
        try { 
        	vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreRewardGroups(auditId, catagoryId);
        	for(int idx=0; idx < vKeyRetailAuditStoreProductDto.length; idx++) { 			
        		keyRetailRewardGroup = new KeyRetailRewardGroup();
        		keyRetailRewardGroup.krRewardGroupId.setValue(vKeyRetailAuditStoreProductDto[idx].getIapProductGroupId());
        		keyRetailRewardGroup.krRewardGroupName.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpgProductGroupFullName());
        		rewardGrpList.add(keyRetailRewardGroup);
			}
        }
        catch(Exception e) { 
            throw new MetException("KRAuditDetailsService.fetchStoreRewardGroups: Exception while getting reward group information: \n" + e.getMessage()); 
        }
        return rewardGrpList;
    }
    
    /**
     * This method is used to fetch the audited products of a reward group and category into the reward group,
     * returning whether the score had to be recalculated
     * @throws MetException 
     */
    public boolean fetchStoreProductListByRewardGrpCatagory(KeyRetailAudit keyRetailAudit, KeyRetailCatagory catagory, KeyRetailRewardGroup rewardGrp, VKeyRetailStore vKeyRetailStore) throws MetException { 
    	// Reads the audit's product rows for one reward group and category and appends the listed
    	// products to rewardGrp. Returns true when at least one row was deleted, and in that case
    	// the group's score has already been recalculated and stored.
    	int auditId = keyRetailAudit.krAuditId.internalValue();
    	// The reward group id is held as text and parsed outside the try block, so a non-numeric
    	// value throws NumberFormatException rather than MetException.
    	int rewardGroupId = new Integer(rewardGrp.krRewardGroupId.internalValue()).intValue();
    	int categoryId = catagory.krCategoryId.internalValue();
    	
    	List<KeyRetailProduct> productList = new ArrayList<KeyRetailProduct>();
        KeyRetailProduct keyRetailProduct = null;
        
        boolean reCalcRequired = false;
        
    	try { 
    		// Rows come from the stored audit, so a product whose view data is gone still appears
    		// with a null product id.
    		VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreProductListByRewardGrpCatagory(auditId, rewardGroupId, categoryId);
     	     
    		for(int idx=0; idx < vKeyRetailAuditStoreProductDto.length; idx++) { 	
    			
    			//products deleted from the product list are removed from an incomplete audit
    			//and trigger the recalculation; otherwise the product is listed
    			if(null == vKeyRetailAuditStoreProductDto[idx].getIrpProductID() && !keyRetailAudit.krFlagAuditComplete.internalValue() ) {
         			   reCalcRequired = true;
         			   ibaAuditProductsDao.deleteAuditProductRecord(vKeyRetailAuditStoreProductDto[idx].getIapAuditProductId());
    			} else {   				 
    				keyRetailProduct = new KeyRetailProduct();
    				keyRetailProduct.krProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpProductID());
    				keyRetailProduct.krProductDescription.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpProductDescription());
    				keyRetailProduct.krRewardsProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIapProductId());
    				keyRetailProduct.krAuditProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIapAuditProductId());
    				
    				keyRetailProduct.flagInStock.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInStock() != 0);
    				keyRetailProduct.flagInPosition.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInPosition() != 0);
    				keyRetailProduct.flagOnPromo.setValue(vKeyRetailAuditStoreProductDto[idx].getIapOnPromo() != 0);
    				keyRetailProduct.flagPromoTicketed.setValue(vKeyRetailAuditStoreProductDto[idx].getIapPromoTicketed() != 0);
    				keyRetailProduct.flagInCoolRoom.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInCoolroom() != 0);
    				
    				keyRetailProduct.checkPosition.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpAuditCheckPosition() != 0);
    				keyRetailProduct.inCoolRoom.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpAuditCheckCoolRoom() != 0);
    				keyRetailProduct.krAuditScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIapScore());
    			
    				productList.add(keyRetailProduct);
    			}
    					
    		}
    		
    		// The recalculation sees only the products kept in the loop, so deleted rows no longer
    		// count toward the available or earned points.
    		if(reCalcRequired) {
    			this.triggerScoreRecalculation(productList, vKeyRetailStore, catagory, rewardGrp, keyRetailAudit);
    		}
    		// addAll appends to whatever the group already holds, so calling this twice for the
    		// same group lists each product twice.
    		rewardGrp.keyRetailProductList.addAll(productList);
    	}
    	catch(Exception e) { 
    		throw new MetException("KRAuditDetailsService.fetchStoreProductListByRewardGrpCatagory: Exception while getting store product information: \n" + e.getMessage()); 
    	}

    	// Callers can use true to know that a stored score changed during the fetch.
    	return reCalcRequired;
	}    
    
    /**
     * This method is used to recalculate the reward group score of a category
     * @throws MetException 
     */
    public void triggerScoreRecalculation(List<KeyRetailProduct> productList, VKeyRetailStore vKeyRetailStore, KeyRetailCatagory category, KeyRetailRewardGroup rewardGrp, KeyRetailAudit keyRetailAudit) throws MetException { 
    	// Computes the percentage of points earned by the given products and stores it as the
    	// base, extended or premium score of the category, depending on the reward group id.
    	int auditId = keyRetailAudit.krAuditId.internalValue();
    	int categoryId = category.krCategoryId.internalValue();
    	
    	// Doubles, so the division below is not integer division.
    	double total_available_score = 0;
    	double total_score = 0;
	    
    	for(int i=0; i < productList.size(); i++) {
    		KeyRetailProduct keyRetailProduct = productList.get(i);
    		// Every product can earn 1 point, plus 1 if its position is checked, plus 1 if both
    		// the store and the product have a coolroom, plus 1 if it is on promotion. For
    		// example, product A has position checked, is on promo and scored 2, so it has 3
    		// available; product B has none of these and scored 1, so it has 1 available; the
    		// total is 3 of 4, or 75.00.
    		int available_score = 1;
    		if(keyRetailProduct.checkPosition.internalValue() ) {
    			available_score = available_score + 1;
    		}
    		// The coolroom point is available only when the store has a coolroom; otherwise the
    		// product's own coolroom flag does not count.
    		if(vKeyRetailStore.krCoolRoom.internalValue() && keyRetailProduct.inCoolRoom.internalValue()) {
    			available_score = available_score + 1;
    		}
    		if(keyRetailProduct.flagOnPromo.internalValue()) {
    			available_score = available_score + 1;
    		}
    		
    		total_available_score = total_available_score + available_score;
    		
    		total_score = total_score + keyRetailProduct.krAuditScore.internalValue();
    		
    	}
    	double perScore = 0;
    	// An empty product list leaves the percentage at 0 rather than dividing by zero.
    	if(total_available_score != 0) {
    		perScore = (total_score/total_available_score)*100;
    	}
    	Double perScoreDouble = new Double(perScore);
	
    	// BigDecimal.valueOf takes the double's shortest decimal form and HALF_UP rounds it to two
    	// places; for example, 2 of 3 points gives 66.666..., stored as 66.67.
    	Double perScoreTruncated = (BigDecimal.valueOf(perScoreDouble.doubleValue()).setScale(2, RoundingMode.HALF_UP)).doubleValue();
	    
		try {
			// Reward group ids are compared as text: "1" updates the base score, "2" the extended
			// score and "3" the premium score; any other id updates nothing and raises no error.
			if(rewardGrp.krRewardGroupId.internalValue().equalsIgnoreCase("1")) {
				category.krBaseScore.internalValue(perScoreTruncated.doubleValue());
				// The segment is changed before the DAO update, so if the update throws, the
				// in-memory category already holds the new score.
				ibaAuditsCatsDao.updateBaseScore(auditId, categoryId, perScoreTruncated);
			} else if(rewardGrp.krRewardGroupId.internalValue().equalsIgnoreCase("2")) {
				category.krExtdScore.internalValue(perScoreTruncated.doubleValue());
				ibaAuditsCatsDao.updateExtdScore(auditId, categoryId, perScoreTruncated);
			} else if(rewardGrp.krRewardGroupId.internalValue().equalsIgnoreCase("3")) {
				category.krPremScore.internalValue(perScoreTruncated.doubleValue());
        		ibaAuditsCatsDao.updatePremScore(auditId, categoryId, perScoreTruncated);
			}
		} catch(Exception e) { 
			throw new MetException("KRAuditDetailsService.triggerScoreRecalculation: Exception while getting recalculating the score: \n" + e.getMessage()); 
		}
	}
	
	/**
     * This method is used to recalculate the total score of a category
     * @throws MetException 
     */
    public void triggerTotalScoreRecalculation(VKeyRetailStore vKeyRetailStore, KeyRetailCatagory category, KeyRetailAudit keyRetailAudit) throws MetException { 
    	// Pools points across every product of every reward group held by the category, using the
    	// same per-product point rules as triggerScoreRecalculation, and stores the result as the
    	// category total.
    	int auditId = keyRetailAudit.krAuditId.internalValue();
    	int categoryId = category.krCategoryId.internalValue();
    	
    	// The products are read from the reward groups' product lists, such as those filled by
    	// fetchStoreProductListByRewardGrpCatagory, so the total reflects only products already
    	// loaded into the groups.
    	List<KeyRetailRewardGroup> rewardGroupList = category.keyRetailRewardGroupList;
    	
    	double total_available_score_cat = 0;
    	double total_score_cat = 0;
	    
    	// A null or empty group list, or a group with a null or empty product list, adds nothing;
    	// with no products at all the total becomes 0.
    	if(rewardGroupList != null && rewardGroupList.size() >0) {
    		for(int j=0; j<rewardGroupList.size(); j++) {
    			List<KeyRetailProduct> keyRetailProductList = rewardGroupList.get(j).keyRetailProductList;
    			
    			if(keyRetailProductList != null && keyRetailProductList.size() >0) {
        		   for(int k=0; k < keyRetailProductList.size(); k++) {
        			   KeyRetailProduct auditProduct = keyRetailProductList.get(k);
        			   // Products are pooled rather than group percentages averaged; for example,
        			   // a group earning 3 of 4 points and a group earning 1 of 2 give 4 of 6, or
        			   // 66.67, not the 62.5 an average of 75 and 50 would give.
        			   int available_score = 1;
        			   if(auditProduct.checkPosition.internalValue() ) {
        				   available_score = available_score + 1;
        			   }
        			   if(vKeyRetailStore.krCoolRoom.internalValue() && auditProduct.inCoolRoom.internalValue()) {
        				   available_score = available_score + 1;
        			   }
        			   if(auditProduct.flagOnPromo.internalValue()) {
        				   available_score = available_score + 1;
        			   }
		    		
        			   total_available_score_cat = total_available_score_cat + available_score;
	    		
        			   total_score_cat = total_score_cat + auditProduct.krAuditScore.internalValue();
        		   }
        	   }
    		}
    	}
    	
    	double perScore = 0;
    	// The same guard against a zero divisor as in the per-group calculation.
    	if(total_available_score_cat != 0) {
    		perScore = (total_score_cat/total_available_score_cat)*100;
    	}
    	Double perScoreDouble = new Double(perScore);

    	// Rounded to two decimal places with HALF_UP, in the same way as the reward group score.
    	Double perScoreTruncated = (BigDecimal.valueOf(perScoreDouble.doubleValue()).setScale(2, RoundingMode.HALF_UP)).doubleValue();
	    
		try {
			// The category segment is updated before the DAO write, so a failing write still
			// leaves the new total in memory.
			category.krTotalScore.internalValue(perScoreTruncated.doubleValue());
			ibaAuditsCatsDao.updateTotalScore(auditId, categoryId, perScoreTruncated); 
		} catch(Exception e) { 
			throw new MetException("KRAuditDetailsService.triggerTotalScoreRecalculation: Exception while getting recalculating the total score: \n" + e.getMessage()); 
		}
	}
	
}
