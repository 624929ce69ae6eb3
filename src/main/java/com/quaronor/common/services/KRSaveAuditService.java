/*
 * Reads and writes the stored records of a key-retailer store audit at three levels: the audit as
 * a whole, each audited category, and each audited product. The constructor fetches every DAO once
 * from a Firestorm DAO factory and keeps it in a field that the methods share. Read methods turn
 * DAO DTOs into segment objects, either through TOAFactory or field by field, and return them or
 * lists of them. Category, reward-group and product lookups by supplier are narrowed by the child
 * supplier ids from fetchChildSuppliers. Save methods build DTOs from parallel arrays of field
 * values and pass them to DAO update calls, computing each product score on the way. Failures
 * inside the try blocks of the fetch, find and save methods are rethrown as MetException carrying
 * a method label and the original message.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.CustomerProfileDao;
import com.quaronor.model.dao.dao.IBAAuditCatsDao;
import com.quaronor.model.dao.dao.IBAAuditProductsDao;
import com.quaronor.model.dao.dao.IBAAuditStacksDao;
import com.quaronor.model.dao.dao.IBAAuditsDao;
import com.quaronor.model.dao.dao.IBAEmailNotificationsDao;
import com.quaronor.model.dao.dao.IBAQuarterConfDao;
import com.quaronor.model.dao.dao.IBARewSuppGroupDao;
import com.quaronor.model.dao.dao.IBASupplierEmailNotificationsDao;
import com.quaronor.model.dao.dao.VKeyRetailAuditProductsDao;
import com.quaronor.model.dao.dao.VKeyRetailAuditStoreProductsDao;
import com.quaronor.model.dao.dao.VKeyRetailStoreDao;
import com.quaronor.model.dao.dto.CustomerProfile;
import com.quaronor.model.dao.dto.CustomerProfilePk;
import com.quaronor.model.dao.dto.IBAAuditCats;
import com.quaronor.model.dao.dto.IBAAuditProducts;
import com.quaronor.model.dao.dto.IBAAuditStacks;
import com.quaronor.model.dao.dto.IBAAudits;
import com.quaronor.model.dao.dto.IBARewSuppGroup;
import com.quaronor.model.dao.dto.VKeyRetailAuditProduct;
import com.quaronor.model.dao.dto.VKeyRetailAuditStoreProduct;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.KRAuditComment;
import com.quaronor.model.field.KRAuditId;
import com.quaronor.model.field.KRAuditProductID;
import com.quaronor.model.field.KRBaseCatScore;
import com.quaronor.model.field.KRBaseScore;
import com.quaronor.model.field.KRCategoryID;
import com.quaronor.model.field.KRExecutedStacks;
import com.quaronor.model.field.KRExtdCatScore;
import com.quaronor.model.field.KRExtdScore;
import com.quaronor.model.field.KRFlagAuditComplete;
import com.quaronor.model.field.KRFlagCorrectPosition;
import com.quaronor.model.field.KRFlagInCoolroom;
import com.quaronor.model.field.KRFlagInStock;
import com.quaronor.model.field.KRFlagOnPromo;
import com.quaronor.model.field.KRFlagPromoTicketed;
import com.quaronor.model.field.KRFlagStoreCatSignOff;
import com.quaronor.model.field.KRPremCatScore;
import com.quaronor.model.field.KRPremScore;
import com.quaronor.model.field.KRStoreRepName;
import com.quaronor.model.field.KRSupplierRepName;
import com.quaronor.model.field.KRTotalCatScore;
import com.quaronor.model.field.KRTotalScore;
import com.quaronor.model.field.MandatoryStacks;
import com.quaronor.model.field.StoreStacks;
import com.quaronor.model.segment.db.IBAQuarterConf;
import com.quaronor.model.segment.db.KeyRetailAudit;
import com.quaronor.model.segment.db.KeyRetailAuditStacks;
import com.quaronor.model.segment.db.KeyRetailCatagory;
import com.quaronor.model.segment.db.KeyRetailProduct;
import com.quaronor.model.segment.db.KeyRetailRewardGroup;
import com.quaronor.model.segment.db.Supplier;
import com.quaronor.model.segment.db.VKeyRetailStore;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.List;

/**
 * 	This service class will be used to save fteh audit details captured in the front end of Key Retailer Program
 *  
 */
public class KRSaveAuditService extends BusinessService {

    /**
     * Source of every DAO below; it is assigned and used only in the constructor.
     */
    private FirestormDAOFactory factory;
    /**
     * Converts DTOs to segment objects for the quarter, store, reward-group and audit-stack reads;
     * the other reads copy fields by hand.
     */
    private TOAFactory toaFactory;
    private IBAAuditProductsDao ibaAuditProductsDao;
    private IBAAuditsDao ibaAuditsDao;
    private IBAQuarterConfDao ibaQuarterConfDao;
    private VKeyRetailStoreDao vKeyRetailStoreDao;
    private IBAAuditStacksDao ibaAuditStacksDao;
    private VKeyRetailAuditProductsDao vKeyRetailAuditProductsDao;
    private IBARewSuppGroupDao ibaRewSuppGroupDao;
    /**
     * Category-level audit rows, read in fetchCategories and written in saveAuditCat.
     */
    private IBAAuditCatsDao ibaAuditsCatsDao;
    private IBAEmailNotificationsDao ibaEmailNotificationsDao;
    private IBASupplierEmailNotificationsDao ibaSupplierEmailNotificationsDao;
    private CustomerProfileDao customerprofileDao;
    /**
     * View used by the fetchStore methods, which look rows up by audit id rather than by supplier,
     * quarter and state.
     */
    private VKeyRetailAuditStoreProductsDao vKeyRetailAuditStoreProductsDao;
    
    /**
     * Builds every DAO up front so the methods need no further setup. If a lookup throws, the
     * stack trace is printed and the constructor still returns; that field and every one assigned
     * after it stay null, and the first method that uses one fails inside its try block and
     * surfaces as a MetException.
     */
    public KRSaveAuditService() {
    	try {
            // The cast relies on the factory returning a FirestormDAOFactory for this class key;
            // any ClassCastException lands in the catch below like other construction errors.
            factory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            toaFactory = new TOAFactory();
            ibaAuditsDao = (IBAAuditsDao) factory.getFirestormDAO(IBAAuditsDao.class);
            ibaAuditProductsDao =  (IBAAuditProductsDao) factory.getFirestormDAO(IBAAuditProductsDao.class);
            ibaQuarterConfDao = (IBAQuarterConfDao) factory.getFirestormDAO(IBAQuarterConfDao.class);
            ibaAuditStacksDao = (IBAAuditStacksDao) factory.getFirestormDAO(IBAAuditStacksDao.class);
            vKeyRetailStoreDao = (VKeyRetailStoreDao) factory.getFirestormDAO(VKeyRetailStoreDao.class);
            vKeyRetailAuditProductsDao = (VKeyRetailAuditProductsDao) factory.getFirestormDAO(VKeyRetailAuditProductsDao.class);
            ibaRewSuppGroupDao = (IBARewSuppGroupDao) factory.getFirestormDAO(IBARewSuppGroupDao.class);
            ibaAuditsCatsDao = (IBAAuditCatsDao) factory.getFirestormDAO(IBAAuditCatsDao.class);
            ibaEmailNotificationsDao = (IBAEmailNotificationsDao) factory.getFirestormDAO(IBAEmailNotificationsDao.class);
            ibaSupplierEmailNotificationsDao = (IBASupplierEmailNotificationsDao) factory.getFirestormDAO(IBASupplierEmailNotificationsDao.class);
            customerprofileDao = (CustomerProfileDao) factory.getFirestormDAO(CustomerProfileDao.class);
            vKeyRetailAuditStoreProductsDao = (VKeyRetailAuditStoreProductsDao) factory.getFirestormDAO(VKeyRetailAuditStoreProductsDao.class);
            
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    	/**
    	 * @param krAuditProductId
         * @param krflagInStock
         * @param krflagInPosition
         * @param krflagOnPromo
         * @param krflagPromoTicketed
         * @param krflagInCoolRoom
         * @return true if successful
    	 * @throws MetException
    	 */
        public boolean saveAuditDetails (KRAuditProductID[] krAuditProductId, KRFlagInStock[] krflagInStock, KRFlagCorrectPosition[] krflagInPosition, KRFlagOnPromo[] krflagOnPromo, KRFlagPromoTicketed[] krflagPromoTicketed, KRFlagInCoolroom[] krflagInCoolRoom) throws MetException {
            // A new DTO is built for each product; the variable is only reused, not shared between
            // iterations.
            IBAAuditProducts ibaAuditProducts = null;
            try {
            	int score;
                // The six arrays are parallel: index i of each belongs to krAuditProductId[i]. The
                // loop runs over krAuditProductId's length, so a shorter flag array throws
                // ArrayIndexOutOfBoundsException, reported as MetException; products already
                // updated earlier in the loop are not reverted by this method.
                for (int i = 0; i < krAuditProductId.length; i++) {
                	// Score counts four of the five flags, one point each, so it ranges from 0 to
                	// 4; the on-promo flag is stored but adds nothing. Example: in stock, not in
                	// position, on promo, ticketed and in coolroom gives 1 + 0 + 1 + 1 = 3.
                	score = 0;
                    if (krflagInStock[i].internalValue()) {score = score + 1;}
                	if (krflagInPosition[i].internalValue())  {score = score + 1;}
                	if (krflagPromoTicketed[i].internalValue())  {score = score + 1;}
                		
                	if (krflagInCoolRoom[i].internalValue() )  {score = score + 1;}
                	ibaAuditProducts  = new IBAAuditProducts();
                	ibaAuditProducts.setIapAuditProductId(krAuditProductId[i].internalValue());
                	// Booleans are stored as 1 or 0; the fetch methods turn them back into
                	// booleans with != 0.
                	ibaAuditProducts.setIapInStock(krflagInStock[i].internalValue()==true?1:0);
                	ibaAuditProducts.setIapInPosition(krflagInPosition[i].internalValue()==true?1:0);
                	ibaAuditProducts.setIapOnPromo(krflagOnPromo[i].internalValue()==true?1:0);
                	ibaAuditProducts.setIapPromoTicketed(krflagPromoTicketed[i].internalValue()==true?1:0);
                	ibaAuditProducts.setIapInCoolroom(krflagInCoolRoom[i].internalValue()==true?1:0);
                	// Saving the score beside the flags lets reads return it without recomputing;
                	// fetchProductListByRewardGrpCatagory hands it back as krAuditScore.
                	ibaAuditProducts.setIapScore(score);
                	
                	// One DAO update per product, keyed by the audit product id set above.
                	ibaAuditProductsDao.updateProductRecord(ibaAuditProducts);
                }

            } catch (Exception e) {
                // The cause is passed on only as its message text.
                throw new MetException("KRSaveAuditService.saveAuditDetails: Exception while saving the audit details: \n" + e.getMessage());
            }
            // True is returned whenever nothing threw, including for an empty id array, where
            // nothing is written.
            return true;
    }

        /**
         * @return Current quarter details
         * @throws MetException
         */
        public IBAQuarterConf findCurrentQuarterInfo() throws MetException {
            IBAQuarterConf ibaQuarterConfSegment = null; 
            try {
            // Fully qualified because the DTO shares its simple name with the imported segment
            // type IBAQuarterConf.
            com.quaronor.model.dao.dto.IBAQuarterConf ibaQuarterConfDto = ibaQuarterConfDao.findCurrentQuarterInfo();
            // The DAO decides which quarter is current; this method only converts the DTO into the
            // segment whose quarter key fetchProductListByRewardGrpCatagory reads.
            ibaQuarterConfSegment = toaFactory.getIBAQuarterlySegment(ibaQuarterConfDto);
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.findCurrentQuarterInfo: Exception while getting current quarter information: \n" + e.getMessage());
            }

            return ibaQuarterConfSegment;
        }
        
 
        /**
         * @param customerId
         * @param quarterId
         * @return Store details for the given customerId
         * @throws MetException
         */
        public VKeyRetailStore findKeyRetailStoreByStoreId(String customerId,int quarterId) throws MetException {
            VKeyRetailStore vKeyRetailStoreSegment = null; 
            try {
            // The lookup key is the customer id plus quarter, passed straight to the DAO; the DTO
            // type is fully qualified because the segment type shares its simple name.
            com.quaronor.model.dao.dto.VKeyRetailStore vKeyRetailStores = vKeyRetailStoreDao.findKeyRetailStoreByCustomerId(customerId,quarterId);
            // The resulting segment supplies the state, brand and store ids that
            // fetchProductListByRewardGrpCatagory reads.
            vKeyRetailStoreSegment = toaFactory.getVKeyRetailStoreSeg(vKeyRetailStores);
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.findKeyRetailStoreByStoreId: Exception while getting store information: \n" + e.getMessage());
            }

            return vKeyRetailStoreSegment;
        }
        
    
        /**
         * @param supplierId
         * @param quarterId
         * @param storeId
         * @return Audit id, scores and completion flag from the audit table
         * @throws MetException
         */
        public KeyRetailAudit  fetchAudit(String supplierId, int quarterId, int storeId) throws MetException {
        	// Created before the lookup so callers always get an object: when no audit row
        	// matches, its fields keep the segment's defaults and null is never returned.
        	KeyRetailAudit  keyRetailAudit = new KeyRetailAudit ();
            try {
                // An audit row is identified by supplier, quarter and store together.
                IBAAudits ibaAudits = ibaAuditsDao.fetchAuditRecord(supplierId, quarterId, storeId);
                if (null != ibaAudits){
                	keyRetailAudit.krAuditId.setValue(ibaAudits.getIaAuditId());
                	keyRetailAudit.krBaseScore.setValue(ibaAudits.getIaBaseScore());
                	keyRetailAudit.krPremScore.setValue(ibaAudits.getIaPremStore());
                	keyRetailAudit.krExtdScore.setValue(ibaAudits.getIaExtdStore());
                	keyRetailAudit.krTotalScore.setValue(ibaAudits.getIaTotalStore());
                	// Any non-zero stored value means complete, matching saveAudit, which writes 1
                	// or 0.
                	keyRetailAudit.krFlagAuditComplete.setValue(ibaAudits.getIaAuditComplete()!= 0);
             	                	
                }
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchAuditID: Exception while fetching Audit Id: \n" + e.getMessage());
            }

            return keyRetailAudit;
        }
        
        /**
     	 * @param supplierId
         * @param quarterId
         * @param stateId
         * @param brandId
         * @param rewardGroupId
     	 * @param auditId
     	 * @return List of categories
     	 * @throws MetException
     	 * 
     	 */
        public List<KeyRetailCatagory> fetchCategories(String supplierId, int quarterId, String stateId, int brandId,int rewardGroupId,int auditId) throws MetException {
        	// stateId is parsed before the try block, so a non-numeric value reaches the caller as
        	// NumberFormatException rather than MetException. Child supplier ids are fetched first
        	// because the category query filters on them.
        	List<Integer> childsupplierList = fetchChildSuppliers( supplierId,  quarterId,  new Integer(stateId));
        	List<KeyRetailCatagory> categoryList = new ArrayList<KeyRetailCatagory>();
            IBAAuditCats ibaAuditCatsInput = null;
            IBAAuditCats ibaAuditCatsOutput = null;
            
            KeyRetailCatagory keyRetailCatagory = null;
            try {
                // Each DTO is one category row from the view for this supplier and its child
                // suppliers, quarter, state, brand and reward group; each becomes one
                // KeyRetailCatagory, in the same order.
                VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchCategories(supplierId, quarterId, stateId, brandId,rewardGroupId,childsupplierList);
                for (int idx = 0; idx < vKeyRetailAuditProductDto.length; idx++ ) {
                	keyRetailCatagory = new KeyRetailCatagory();
                	// The view's category id also keys the stack lookup and the saved-score lookup
                	// below.
                	keyRetailCatagory.krCategoryId.setValue(vKeyRetailAuditProductDto[idx].getIrpCatID());
                	keyRetailCatagory.krCategoryName.setValue(vKeyRetailAuditProductDto[idx].getIrcCatName());
                	
                	 /* Fetch the audit stacks of the category */
                    List<KeyRetailAuditStacks> auditStackList  = fetchAuditStackBySuppCatID(supplierId, quarterId, new Integer(stateId),vKeyRetailAuditProductDto[idx].getIrpCatID());
                    // Stacks are found by supplier, quarter, state and category, not by audit, so
                    // they appear even when nothing is saved for this audit yet. Each category
                    // costs one stack query and one category-score query, so n categories issue 2n
                    // queries.
                    keyRetailCatagory.keyRetailAuditStacksList.addAll(auditStackList);
                    
			/* Fetch the saved audit category values */
                    ibaAuditCatsInput = new IBAAuditCats();
                    // Audit id and category id together locate the saved category row that
                    // saveAuditCat writes.
                    ibaAuditCatsInput.setIacAuditId(auditId);
                    ibaAuditCatsInput.setIacAuditId(auditId);
                    ibaAuditCatsInput.setIacCatId(vKeyRetailAuditProductDto[idx].getIrpCatID());
                    // Null when no category row has been saved for this audit and category.
                    ibaAuditCatsOutput = ibaAuditsCatsDao.fetchAuditCatsRecord(ibaAuditCatsInput);
                    // Without a saved row the score, sign-off, stack, rep-name and comment fields
                    // keep their defaults, yet the category is still listed.
                    if (null != ibaAuditCatsOutput){
                        keyRetailCatagory.krBaseScore.setValue(ibaAuditCatsOutput.getIacBasescore());
                    	keyRetailCatagory.krExtdScore.setValue(ibaAuditCatsOutput.getIacExtdScore());
                    	keyRetailCatagory.krPremScore.setValue(ibaAuditCatsOutput.getIacPremScore());
                    	keyRetailCatagory.krTotalScore.setValue(ibaAuditCatsOutput.getIacTotalscore());
                    	// Sign-off is stored as 1 or 0 by saveAuditCat and read back with != 0.
                    	keyRetailCatagory.krFlagStoreCatSignOff.setValue(ibaAuditCatsOutput.getIacStoresignOff()!= 0);
                    	keyRetailCatagory.krStoreStacks.setValue(ibaAuditCatsOutput.getIacStoreStacks());
                    	keyRetailCatagory.krMandatoryStacks.setValue(ibaAuditCatsOutput.getIacMandatoryStacks());
                    	keyRetailCatagory.krExecutedStacks.setValue(ibaAuditCatsOutput.getIacStacksExecuted());
                    	keyRetailCatagory.krStoreRepName.setValue(ibaAuditCatsOutput.getIacStoreRepName());
                    	keyRetailCatagory.krSupplierRepName.setValue(ibaAuditCatsOutput.getIacSupplierRepName());
                        keyRetailCatagory.krAuditComment.setValue(ibaAuditCatsOutput.getIacComment());
                    }
                    // Added whether or not a saved row exists, so the list follows the view's
                    // categories one for one.
                    categoryList.add(keyRetailCatagory);
                 	    
                }
            } catch (Exception e) {
                // A MetException already thrown by fetchAuditStackBySuppCatID is caught and
                // wrapped again here, so its message carries both labels.
                throw new MetException("KRSaveAuditService.fetchAllCategories: Exception while getting category information: \n" + e.getMessage());
            }

            return categoryList;    	     	
        }

        /**
    	 * @param supplierId
         * @param quarterId
         * @param stateId
         * @param brandId
         * @param rewardGroupId
    	 * @param catagoryId
    	 * @return List of reward groups
    	 * @throws MetException
    	 * 
    	 */
        public List<KeyRetailRewardGroup> fetchRewardGroups(String supplierId, int quarterId, String stateId, int brandId,int rewardGroupId,int catagoryId) throws MetException {
        	// As in fetchCategories, stateId is parsed before the try block and the child supplier
        	// ids feed the DAO filter.
        	List<Integer> childsupplierList = fetchChildSuppliers( supplierId,  quarterId,  new Integer(stateId));
        	List<KeyRetailRewardGroup> rewardGrpList = new ArrayList<KeyRetailRewardGroup>();
            try {
                // The DAO query is narrowed by category as well as by reward group, brand, state
                // and the child suppliers.
                VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchRewardGroups(supplierId, quarterId, stateId, brandId,rewardGroupId,catagoryId,childsupplierList);
                for (int idx = 0; idx < vKeyRetailAuditProductDto.length; idx++ ) {
                	// Each DTO is converted whole by TOAFactory, unlike fetchStoreReward Groups,
                	// which copies only id and name.
                	rewardGrpList.add(toaFactory.getKeyRetailRewardGroupSeg(vKeyRetailAuditProductDto[idx]));
                }
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchRewardGroups: Exception while getting reward group information: \n" + e.getMessage());
            }

            return rewardGrpList;
    	
    	     	
        }

        /**
     	 * @param ibaQuarterConf
         * @param vKeyRetailStore
     	 * @param supplierObj
     	 * @param rewardGroupId
     	 * @param catagoryId
     	 * @return List of Products
     	 * @throws MetException
     	 * 
     	 */
        public List<KeyRetailProduct> fetchProductListByRewardGrpCatagory(IBAQuarterConf ibaQuarterConf, VKeyRetailStore vKeyRetailStore, Supplier supplierObj, int rewardGroupId,int catagoryId) throws MetException {
        	// Every query key comes from the three segments passed in: supplier id from the
        	// supplier key, quarter id from the quarter key, and state, brand and store ids from
        	// the store segment.
        	String supplierId = supplierObj.getSupplierKey().supplierId.internalValue();
        	int quarterId = ibaQuarterConf.getIBAQuarterConfKey().iqrQuarterId.internalValue() ;
        	String stateId = vKeyRetailStore.stateId.internalValue();
        	int brandId = new Integer(vKeyRetailStore.brandId.internalValue());
        	int storeId = vKeyRetailStore.storeId.internalValue();

        	// stateId is parsed before the try block, so a non-numeric value reaches the caller as
        	// NumberFormatException rather than MetException.
        	List<Integer> childsupplierList = fetchChildSuppliers( supplierId,  quarterId,  new Integer(stateId));
        	List<KeyRetailProduct> productList = new ArrayList<KeyRetailProduct>();
            try {
                // Candidate products come from the programme view; the loop below keeps only those
                // with a saved audit row.
                VKeyRetailAuditProduct[] vKeyRetailAuditProductDto = vKeyRetailAuditProductsDao.fetchProductListByRewardGrpCatagory(supplierId, quarterId, stateId, brandId,rewardGroupId,catagoryId,childsupplierList);
                
                IBAAuditProducts input = null;
                IBAAuditProducts output = null;
                // Fetched once for all products. If no audit exists for this supplier, quarter and
                // store, this is null and the first loop pass throws NullPointerException,
                // reported as MetException; with no candidate products the null is never touched.
                IBAAudits ibaAudits = ibaAuditsDao.fetchAuditRecord(supplierId, quarterId, storeId);
                                 
                for (int idx = 0; idx < vKeyRetailAuditProductDto.length; idx++ ) {
                	input = new IBAAuditProducts();
                	// The saved product row is located by audit id, category, reward group and
                	// rewards product id together.
                	input.setIapAuditId(ibaAudits.getIaAuditId());
                	input.setIapCatId(catagoryId);
                	input.setIapProductGroupId(rewardGroupId);
                	input.setIapProductId(vKeyRetailAuditProductDto[idx].getIrpRewardsProductID());
                	// Null when this product has no saved row under the audit.
                	output = ibaAuditProductsDao.fetchAuditProductRecord(input);
                	// Products without a saved row are left out, so the list holds only products
                	// already attached to this audit. Example: five products in the view with
                	// three saved rows give three entries.
                	if(null == output) {
                		continue;
                	}
                	
                	KeyRetailProduct KeyRetailProduct = new KeyRetailProduct();
                	
                	// Product id, description and rewards product id come from the view; the audit
                	// product id, flags and score below come from the saved row.
                	KeyRetailProduct.krProductID.setValue(vKeyRetailAuditProductDto[idx].getIrpProductID());
                	KeyRetailProduct.krProductDescription.setValue(vKeyRetailAuditProductDto[idx].getIrpProductDescription());
                	KeyRetailProduct.krRewardsProductID.setValue(vKeyRetailAuditProductDto[idx].getIrpRewardsProductID());
                	/* KeyRetailProduct Info */
                	
                	KeyRetailProduct.krAuditProductID.setValue(output.getIapAuditProductId());
                	// Stored 1 or 0 flags become booleans through != 0.
                	KeyRetailProduct.flagInStock.setValue(output.getIapInStock() != 0);
                	KeyRetailProduct.flagInPosition.setValue(output.getIapInPosition() != 0);
                	KeyRetailProduct.flagOnPromo.setValue(output.getIapOnPromo() != 0);
                	KeyRetailProduct.flagPromoTicketed.setValue(output.getIapPromoTicketed()!= 0);
                	KeyRetailProduct.flagInCoolRoom.setValue(output.getIapInCoolroom()!= 0);
                	
                	// These two come from the view's audit-check columns rather than the saved
                	// row, so they are independent of the audited flags above.
                	KeyRetailProduct.checkPosition.setValue(vKeyRetailAuditProductDto[idx].getIrpAuditCheckPosition()!= 0);
                	KeyRetailProduct.inCoolRoom.setValue(vKeyRetailAuditProductDto[idx].getIrpAuditCheckCoolRoom()!= 0);
                	// The score computed by saveAuditDetails or saveAuditDetailsWOCoolroom.
                	KeyRetailProduct.krAuditScore.setValue(output.getIapScore());
                	
                	productList.add(KeyRetailProduct);
                }
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchProductListByRewardGrpCatagory: Exception while getting product List information: \n" + e.getMessage());
            }

            return productList;
    	
    	     	
        }

        /**
      	 * @param supplierId
          * @param quarterId
          * @param stateId
      	 * @return List of Child suppliers
         * Fetches the ids of the suppliers grouped under the given parent supplier
         * for the state and quarter.
      	 * @throws MetException
      	 * 
      	 */
         public List<Integer> fetchChildSuppliers(String supplierId, int quarterId, int stateId) throws MetException {

         	// Stays empty when the supplier has no child rows, and the DAO filters then receive an
         	// empty list.
         	List<Integer> childsupplierList = new ArrayList<Integer>();
             try {
                 // supplierId is parsed inside the try block, so a non-numeric id becomes a
                 // MetException. Rows are those with this supplier as parent for the given state
                 // and quarter.
                 IBARewSuppGroup[] ibaRewSuppGroup = ibaRewSuppGroupDao.findWhereStateIdQuarterIdParentSuIdEquals(stateId, quarterId, new Integer(supplierId));
                 for (int i = 0; i < ibaRewSuppGroup.length; i++) {
                	 
                	 // Only each row's child supplier id is kept, in the DAO's order; duplicates
                	 // are not removed.
                	 childsupplierList.add(Integer.valueOf(ibaRewSuppGroup[i].getIsgChildSuId()));
                 }
                 
                 
             } catch (Exception e) {
                 throw new MetException("KRSaveAuditService.fetchChildSuppliers: Exception while fetching Child Supplier Id: \n" + e.getMessage());
             }

         	return childsupplierList;
         	     	
         }
         
        /**
         * @param krAuditId
         * @param krBaseScore
         * @param krPremScore
         * @param krExtdScore
         * @param krTotalScore
         * @param krFlagAuditComplete
         * @return true if successful
         * @throws MetException
         */
        public boolean saveAudit(KRAuditId krAuditId, KRBaseScore krBaseScore, KRPremScore krPremScore, KRExtdScore krExtdScore, 
        		KRTotalScore krTotalScore, KRFlagAuditComplete krFlagAuditComplete) throws MetException {
        	// The DTO is built before the try block, so a null argument throws
        	// NullPointerException directly rather than MetException.
        	IBAAudits ibaAudits = new IBAAudits();
        	ibaAudits.setIaAuditId(krAuditId.internalValue());
        	ibaAudits.setIaBaseScore(krBaseScore.internalValue());
        	ibaAudits.setIaExtdStore(krExtdScore.internalValue());
        	ibaAudits.setIaPremStore(krPremScore.internalValue());
        	ibaAudits.setIaTotalStore(krTotalScore.internalValue());
        	// Completion is stored as 1 or 0; fetchAudit reads it back with != 0.
        	ibaAudits.setIaAuditComplete(krFlagAuditComplete.internalValue()? 1:0);
            try {
                // Only the audit-level scores and completion flag are written, as given and not
                // recomputed from categories or products; those rows are saved separately by
                // saveAuditCat and saveAuditDetails.
                ibaAuditsDao.updateAuditRecord(ibaAudits);
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.saveAudit: Exception while saving audit details: \n" + e.getMessage());
            }
            return true;
            
        }
        
        /** Used for updating category wise scores to IBA_AUDIT_CAT table
         * @param krAuditId
         * @param krCategoryID
         * @param krBaseCatScore
         * @param krPremCatScore
         * @param krExtdCatScore
         * @param krTotalCatScore
         * @param krFlagStoreCatSignOff
         * @param krStoreStacks
         * @param krMandatoryStacks
         * @param krExecutedStacks
         * @param krSupplierRepName
         * @param krStoreRepName
         * @param krAuditComment
         * @return boolean value updation successful
         * @throws MetException
         */
        public boolean saveAuditCat(KRAuditId krAuditId, KRCategoryID[] krCategoryID, KRBaseCatScore[] krBaseCatScore, KRPremCatScore[] krPremCatScore,
        		KRExtdCatScore[] krExtdCatScore, KRTotalCatScore[] krTotalCatScore, KRFlagStoreCatSignOff[] krFlagStoreCatSignOff, StoreStacks[] krStoreStacks,
        		MandatoryStacks[] krMandatoryStacks, KRExecutedStacks[] krExecutedStacks, KRSupplierRepName[] krSupplierRepName,
        		KRStoreRepName[] krStoreRepName, KRAuditComment[] krAuditComment) throws MetException {
        	IBAAuditCats ibaAuditCats = null;
            try {
        		// All twelve arrays are parallel with krCategoryID: element i of each describes
        		// category i, and all share the one audit id. A shorter array throws
        		// ArrayIndexOutOfBoundsException, reported as MetException after the earlier
        		// categories were already updated.
        		for (int i = 0; i< krCategoryID.length; i++ ) {
        			ibaAuditCats = new IBAAuditCats();
        			// Audit id plus category id identify the row, the same pair fetchCategories
        			// uses to read it back.
        			ibaAuditCats.setIacAuditId(krAuditId.internalValue());
        			ibaAuditCats.setIacCatId(krCategoryID[i].internalValue());
        			ibaAuditCats.setIacStoreStacks(krStoreStacks[i].internalValue());
        			ibaAuditCats.setIacMandatoryStacks(krMandatoryStacks[i].internalValue());
        			ibaAuditCats.setIacStacksExecuted(krExecutedStacks[i].internalValue());
        			
        			ibaAuditCats.setIacBasescore(krBaseCatScore[i].internalValue());
        			ibaAuditCats.setIacExtdScore(krExtdCatScore[i].internalValue());
        			ibaAuditCats.setIacPremScore(krPremCatScore[i].internalValue());
                	
        			ibaAuditCats.setIacTotalscore(krTotalCatScore[i].internalValue());
                	// Sign-off is stored as 1 or 0.
                	ibaAuditCats.setIacStoresignOff(krFlagStoreCatSignOff[i].internalValue()? 1:0);
                	ibaAuditCats.setIacSupplierRepName(krSupplierRepName[i].internalValue());
                	ibaAuditCats.setIacStoreRepName(krStoreRepName[i].internalValue());
                	ibaAuditCats.setIacComment(krAuditComment[i].internalValue());
                	
                	// One update per category, issued in array order.
                	ibaAuditsCatsDao.updateAuditCatsRecord(ibaAuditCats);
        		}
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.saveAuditCat: Exception while saving audit category information: \n" + e.getMessage());
            }
            return true;
        }
    
         /**
         * @param krAuditProductId
         * @param krflagInStock
         * @param krflagInPosition
         * @param krflagOnPromo
         * @param krflagPromoTicketed
         * @return true if successful
         * @throws MetException If saving of the audit is unsuccessful
         */
    	public boolean saveAuditDetailsWOCoolroom(KRAuditProductID[] krAuditProductId,
    			KRFlagInStock[] krflagInStock, KRFlagCorrectPosition[] krflagInPosition,
    			KRFlagOnPromo[] krflagOnPromo, KRFlagPromoTicketed[] krflagPromoTicketed)
    			throws MetException {
    		
    		 IBAAuditProducts ibaAuditProducts = null;
             try {
             	int score;
                 // Same parallel-array rule as saveAuditDetails, with four flag arrays following
                 // krAuditProductId.
                 for (int i = 0; i < krAuditProductId.length; i++) {
                 	score = 0;
                     // Only three flags score here, so the range is 0 to 3. Example: in stock, in
                     // position and not ticketed gives 2, whatever the on-promo flag.
                     if (krflagInStock[i].internalValue()) {score = score + 1;}
                 	if (krflagInPosition[i].internalValue())  {score = score + 1;}
                 	if (krflagPromoTicketed[i].internalValue())  {score = score + 1;}                 		
                 	
                 	ibaAuditProducts  = new IBAAuditProducts();
                 	ibaAuditProducts.setIapAuditProductId(krAuditProductId[i].internalValue());
                 	ibaAuditProducts.setIapInStock(krflagInStock[i].internalValue()==true?1:0);
                 	ibaAuditProducts.setIapInPosition(krflagInPosition[i].internalValue()==true?1:0);
                 	ibaAuditProducts.setIapOnPromo(krflagOnPromo[i].internalValue()==true?1:0);
                 	ibaAuditProducts.setIapPromoTicketed(krflagPromoTicketed[i].internalValue()==true?1:0);
                 	ibaAuditProducts.setIapInCoolroom(0);  /* Forcing this variable to 0, since this provision is for
                 	  all stores with no Coolroom */                 		
                 	ibaAuditProducts.setIapScore(score);
                 	
                 	// Same update call as saveAuditDetails; each row's coolroom column is
                 	// overwritten with 0.
                 	ibaAuditProductsDao.updateProductRecord(ibaAuditProducts);
                 }

             } catch (Exception e) {
                 throw new MetException("KRSaveAuditService.saveAuditDetailsWOCoolroom: Exception while save Audit Details W/O Coolroom: \n" + e.getMessage());
             }
             return true;

    		
    	}
    	
        /**
         * Reads the audit stacks for one category under one supplier, quarter and state,
         * converting each DTO through TOAFactory; the list is empty when none exist.
         * fetchCategories and fetchStoreCategories call it once per category.
         */
        public List<KeyRetailAuditStacks> fetchAuditStackBySuppCatID(String supplierId,int quarterId,int stateId,int catagoryId) throws MetException {
        	List<KeyRetailAuditStacks> auditStacksList = new ArrayList<KeyRetailAuditStacks>();
            try {
                IBAAuditStacks[] ibaAuditStacksDto = ibaAuditStacksDao.fetchAuditStackBySuppCatID(supplierId, quarterId, stateId, catagoryId);
                for (int idx = 0; idx < ibaAuditStacksDto.length; idx++ ) {
                	auditStacksList.add(toaFactory.getIBAAuditStacksSeg(ibaAuditStacksDto[idx]));
                }
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchAuditStackBySuppCatID: Exception while getting stack information: \n" + e.getMessage());
            }

            return auditStacksList;
        }

        /**
         * 
         * @param stateId
         * @return Email Id of the State Champion
         * @throws MetException
         */
        public String fetchStateChampEmailId( int stateId) throws MetException  {
           
        	
        	try {
                // The DAO result is passed back unchanged, with no fallback applied here, unlike
                // findCustomerEmailId.
                String emailId = ibaEmailNotificationsDao.fetchStateChampEmailId(stateId);
                return emailId;
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchStateChampEmailId: Exception while getting state Champ information: \n" + e.getMessage());
            }

        }
    
        /**
         * 
         * @param customerId
         * @param stateId
         * @return email Id of the customer
         * @throws MetException
         */
        public String findCustomerEmailId(String customerId, String stateId) throws MetException {
           
        	// Returned unchanged when no profile matches, so that case yields this initial value
        	// rather than null.
        	String emailId = "";
        	try {
                // The key joins a fixed first part, the customer id without its first two
                // characters, and the state id. Example: customer id "AB1234" becomes "1234". An
                // id shorter than two characters makes substring throw, reported as MetException.
                CustomerProfilePk pk = new CustomerProfilePk("ALM",customerId.substring(2) , stateId);
                CustomerProfile profile = customerprofileDao.findByPrimaryKey( pk );
                if (null != profile){
                   emailId = profile.getCpEmail();	
                }
            	
            	
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.findCustomerEmailId: Exception while getting customer Email Id: \n" + e.getMessage());
            }

            return emailId;
        
        }
        
    	/**
    	 * Gets the supplier email id for the given state and supplier.
    	 * @param stateId
    	 * @param supplierId
    	 * @return Email id of the supplier
    	 * @throws MetException
    	 */
        public String fetchSupplierEmailId( int stateId,int supplierId) throws MetException  {
                   
        	
        	// Same pattern as fetchStateChampEmailId, keyed by state and supplier; the DAO result
        	// is returned unchanged.
        	try {
                String emailId = ibaSupplierEmailNotificationsDao.fetchSupplierEmailId(stateId, supplierId);
                return emailId;
            } catch (Exception e) {
                throw new MetException("KRSaveAuditService.fetchSupplierEmailId: Exception while getting supplier email id: \n" + e.getMessage());
            }
        
        
        }

    	/**
    	 * @param supplierId
         * @param quarterId
         * @param stateId
    	 * @param auditId
    	 * @return List of categories
    	 * @throws MetException
    	 * 
    	 */
         public List<KeyRetailCatagory> fetchStoreCategories(String supplierId, int quarterId, String stateId, int auditId) throws MetException {
         	
         	List<KeyRetailCatagory> categoryList = new ArrayList<KeyRetailCatagory>();
            KeyRetailCatagory keyRetailCatagory = null;
            try {
                // Only the audit id reaches the DAO; supplierId, quarterId and stateId serve
                // solely the per-category stack lookup below. Scores come from the same view row,
                // so no separate category-score query is needed as in fetchCategories.
                VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreCategories(auditId);
                for (int idx = 0; idx < vKeyRetailAuditStoreProductDto.length; idx++ ) {
                	keyRetailCatagory = new KeyRetailCatagory();
                	keyRetailCatagory.krCategoryId.setValue(vKeyRetailAuditStoreProductDto[idx].getIacCatId());
                	keyRetailCatagory.krCategoryName.setValue(vKeyRetailAuditStoreProductDto[idx].getIrcCatName());
                	// Saved category values are copied straight from the view row; stored 1 or 0
                	// sign-off becomes a boolean through != 0 below.
                	keyRetailCatagory.krBaseScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacBasescore());
                	keyRetailCatagory.krExtdScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacExtdScore());
                	keyRetailCatagory.krPremScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacPremScore());
                	keyRetailCatagory.krTotalScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIacTotalscore());
                	keyRetailCatagory.krFlagStoreCatSignOff.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoresignOff() != 0);
                	keyRetailCatagory.krStoreStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoreStacks());
                	keyRetailCatagory.krMandatoryStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacMandatoryStacks());
                	keyRetailCatagory.krExecutedStacks.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStacksExecuted());
                	keyRetailCatagory.krStoreRepName.setValue(vKeyRetailAuditStoreProductDto[idx].getIacStoreRepName());
                	keyRetailCatagory.krSupplierRepName.setValue(vKeyRetailAuditStoreProductDto[idx].getIacSupplierRepName());
                	keyRetailCatagory.krAuditComment.setValue(vKeyRetailAuditStoreProductDto[idx].getIacComment());

                	/* stack values Info */
                	
                	List<KeyRetailAuditStacks> auditStackList  = fetchAuditStackBySuppCatID(supplierId, quarterId, new Integer(stateId),vKeyRetailAuditStoreProductDto[idx].getIacCatId());
                    // Stacks are attached per category, one stack query each; here stateId is
                    // parsed inside the try block, so a non-numeric value becomes a MetException.
                    keyRetailCatagory.keyRetailAuditStacksList.addAll(auditStackList);
                	categoryList.add(keyRetailCatagory);              
                }
            } catch (Exception e) {
                throw new MetException("KRAuditDetailsService.fetchStoreCategories: Exception while getting store category information: \n" + e.getMessage());
            }

            return categoryList;    	     	
        }
        
        /**
    	 * @param auditId
    	 * @param catagoryId
    	 * @return List of reward groups
    	 * @throws MetException
    	 * 
    	 */
         public List<KeyRetailRewardGroup> fetchStoreRewardGroups(int auditId,int catagoryId) throws MetException {
         	
         	List<KeyRetailRewardGroup> rewardGrpList = new ArrayList<KeyRetailRewardGroup>();
            KeyRetailRewardGroup keyRetailRewardGroup = null;
            try {
                // Reward groups saved for this audit and category, read from the audit view
                // without child supplier filtering.
                VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreRewardGroups(auditId,catagoryId);
                for (int idx = 0; idx < vKeyRetailAuditStoreProductDto.length; idx++ ) {
                	keyRetailRewardGroup = new KeyRetailRewardGroup();
                	// Only id and full name are copied; the id comes from the saved product's
                	// product group column.
                	keyRetailRewardGroup.krRewardGroupId.setValue(vKeyRetailAuditStoreProductDto[idx].getIapProductGroupId());
                	keyRetailRewardGroup.krRewardGroupName.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpgProductGroupFullName());
                	rewardGrpList.add(keyRetailRewardGroup);
                }
            } catch (Exception e) {
                throw new MetException("KRAuditDetailsService.fetchStoreRewardGroups: Exception while getting reward group information: \n" + e.getMessage());
            }

            return rewardGrpList;
    	
    	     	
        }
         
         /**
     	 * @param auditId
         * @param categoryId
         * @param rewardGroupId
     	 * @return List of Products
     	 * @throws MetException
     	 * 
     	 */
         public List<KeyRetailProduct> fetchStoreProductListByRewardGrpCatagory(int auditId, int categoryId, int rewardGroupId) throws MetException {
        
         	
         	List<KeyRetailProduct> productList = new ArrayList<KeyRetailProduct>();
            KeyRetailProduct KeyRetailProduct = null;
            try {
                // The DAO takes reward group before category, the reverse of this method's
                // parameter order.
                VKeyRetailAuditStoreProduct[] vKeyRetailAuditStoreProductDto = vKeyRetailAuditStoreProductsDao.fetchStoreProductListByRewardGrpCatagory(auditId,rewardGroupId,categoryId);
                
                
                // Every DTO returned is added; there is no check against separately fetched saved
                // rows as in fetchProductListByRewardGrpCatagory.
                for (int idx = 0; idx < vKeyRetailAuditStoreProductDto.length; idx++ ) {
                	KeyRetailProduct = new KeyRetailProduct();
                	KeyRetailProduct.krProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpProductID());
                	KeyRetailProduct.krProductDescription.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpProductDescription());
                	// Taken from the saved product id column, the same value that
                	// fetchProductListByRewardGrpCatagory sets as IapProductId when matching saved
                	// rows.
                	KeyRetailProduct.krRewardsProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIapProductId());
                	/* KeyRetailProduct Info */
                	
                	KeyRetailProduct.krAuditProductID.setValue(vKeyRetailAuditStoreProductDto[idx].getIapAuditProductId());
                	KeyRetailProduct.flagInStock.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInStock() != 0);
                	KeyRetailProduct.flagInPosition.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInPosition() != 0);
                	KeyRetailProduct.flagOnPromo.setValue(vKeyRetailAuditStoreProductDto[idx].getIapOnPromo() != 0);
                	KeyRetailProduct.flagPromoTicketed.setValue(vKeyRetailAuditStoreProductDto[idx].getIapPromoTicketed()!= 0);
                	KeyRetailProduct.flagInCoolRoom.setValue(vKeyRetailAuditStoreProductDto[idx].getIapInCoolroom()!= 0);
                	
                	KeyRetailProduct.checkPosition.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpAuditCheckPosition()!= 0);
                	KeyRetailProduct.inCoolRoom.setValue(vKeyRetailAuditStoreProductDto[idx].getIrpAuditCheckCoolRoom()!= 0);
                	// The stored score is returned as saved, not recomputed from the flags above.
                	KeyRetailProduct.krAuditScore.setValue(vKeyRetailAuditStoreProductDto[idx].getIapScore());
                	
                	productList.add(KeyRetailProduct);
                }
            } catch (Exception e) {
                throw new MetException("KRAuditDetailsService.fetchStoreProductListByRewardGrpCatagory: Exception while getting store product information: \n" + e.getMessage());
            }

            return productList;
    	
    	     	
        }

}
