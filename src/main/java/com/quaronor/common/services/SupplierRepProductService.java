/*
 * Builds supplier-centred product views for sales reps by reading Firestorm DAOs, converting the
 * DTO arrays into segment lists through TOAFactory, then grouping, merging or enriching those
 * lists before wrapping them in ProductViewWrapper or ProductSohViewWrapper objects. It covers
 * supplier product ranges for one supplier or a list of child suppliers, stock-on-hand views
 * grouped by product and branch, branch and supplier statistics lists, and customer-specific views
 * carrying allowances, bonuses, QDAs, promotions and universal deals. The customer searches share
 * state through three instance maps: they are filled from the customer's allowances, bonuses and
 * QDAs before the product loop, read by getCustomerBonus and getCustomerQda inside it, and
 * replaced by empty maps afterwards. Which DAOs are available depends on the constructor used and,
 * for the pillar constructor, on the pillar. Most failures are turned into MetException through
 * the inherited processException.
 */
package com.quaronor.common.services;

import com.quaronor.common.filters.InRangeFilter;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.AlternativeProductDao;
import com.quaronor.model.dao.dao.BranchDao;
import com.quaronor.model.dao.dao.CustomerBonusDao;
import com.quaronor.model.dao.dao.CustomerDao;
import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dao.CustomerUniversalDealDao;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.ProductDao;
import com.quaronor.model.dao.dao.PromotionalProductDao;
import com.quaronor.model.dao.dao.QdaDao;
import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dao.SubCommodityDao;
import com.quaronor.model.dao.dao.SupplierDao;
import com.quaronor.model.dao.dao.SupplierLo40Dao;
import com.quaronor.model.dao.dao.SupplierPerformanceDao;
import com.quaronor.model.dao.dao.TopTenLineDao;
import com.quaronor.model.dao.dao.UniversalDealDao;
import com.quaronor.model.dao.dao.VBonusViewDao;
import com.quaronor.model.dao.dao.VProductDetailDao;
import com.quaronor.model.dao.dao.VProductSohDao;
import com.quaronor.model.dao.dao.VPromoProductDao;
import com.quaronor.model.dao.dao.VTopTenLineDao;
import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.dto.CustomerBonus;
import com.quaronor.model.dao.dto.CustomerPk;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.SupplierLo40;
import com.quaronor.model.dao.dto.SupplierPerformance;
import com.quaronor.model.dao.dto.UniversalDeal;
import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.dto.VProductSoh;
import com.quaronor.model.dao.exceptions.CustomerUniversalDealDaoException;
import com.quaronor.model.dao.exceptions.UniversalDealDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BonusParcelDealId;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.PriceExGst;
import com.quaronor.model.field.PriceIncGst;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.QdaParcelDealId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.field.WholesaleCode;
import com.quaronor.model.segment.CustomerBonusGroup;
import com.quaronor.model.segment.CustomerBonusView;
import com.quaronor.model.segment.ProductSohViewWrapper;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.QdaGroup;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.Qda;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SupplierRepProductService extends ProductService {

	private static final String SERVICE_ARCHIVE_PRODUCT_HISTORY = "archiveProductHistory";
	/**
	 * Operation name handed to processException by most methods below when a DAO or conversion
	 * step fails, so the resulting MetException is labelled as a product search.
	 */
	private static final String SERVICE_SEARCH_PRODUCTS = "searchProducts";

	// Constant for default CCC branch and wsale code
	public static final String DEFAULT_CCC_BRANCH_ID = "000";
	/**
	 * Public default branch and wholesale code values for the CCC pillar, kept as strings like the
	 * other ids passed to the DAOs.
	 */
	public static final String DEFAULT_CCC_WSALE_ID = "001";
	/**
	 * Firestorm DAO factory obtained in the constructors; the DAO fields below are fetched from it
	 * by class and cast to their interfaces.
	 */
	private FirestormDAOFactory daoFactory;

	/**
	 * Converts DAO DTOs and DTO arrays into segment objects; finder results pass through it before
	 * being grouped, filtered or wrapped.
	 */
	private TOAFactory toaFactory = new TOAFactory();
	private VProductDetailDao vProductDetailDao;
	private VProductSohDao vProductSohDao;
	private BranchDao branchDao;
	private VPromoProductDao vPromoProductDao;
	private VBonusViewDao vBonusViewDao;

	private PromotionalProductDao promotionalProductDao;
	private ProductDao productDao;
	private SubCommodityDao subCommodityDao;
	private SupplierDao supplierDao;
	private TopTenLineDao topTenDao;
	private VTopTenLineDao vtopTenDao;
	private StockDao stockDao;
	private AlternativeProductDao alternativeProductDao;
	private ItemTypeDao itemTypeDao;
	private QdaDao qdaDao;
	private AllowanceDao allowanceDao;
	private CustomerDao customerDao;
	private CustomerBonusDao customerBonusDao;
	private CustomerQdaDao customerQdaDao;
	private UniversalDealDao universalDealDao;
	private CustomerUniversalDealDao customerUniversalDealDao;
	private SupplierPerformanceDao supplierPerformanceDao;
	private SupplierLo40Dao supplierLo40Dao;
	/**
	 * Per-search lookups keyed by product id: filled from the customer's allowances, bonuses and
	 * QDAs at the start of each rep search, read by getCustomerBonus and getCustomerQda inside the
	 * product loop, and replaced by empty maps once the loop ends.
	 */
	private HashMap customerAllowancesDtoMap = new HashMap();
	private HashMap customerBonusDtoMap = new HashMap();
	private HashMap customerQdasDtoMap = new HashMap();

	/**
	 * Fetches a fixed set of DAOs, including the supplier and top-ten view DAOs; the bonus view,
	 * stock, alternative product, item type and QDA DAOs are not fetched and stay null with this
	 * constructor.
	 */
	public SupplierRepProductService() throws Exception {
		this.daoFactory = (FirestormDAOFactory) DAOAbstractFactory
				.getDAOFactory(FirestormDAOFactory.class);
		this.vProductDetailDao = (VProductDetailDao) this.daoFactory
				.getFirestormDAO(VProductDetailDao.class);
		this.vProductSohDao = (VProductSohDao) this.daoFactory
				.getFirestormDAO(VProductSohDao.class);
		this.branchDao = (BranchDao) this.daoFactory
				.getFirestormDAO(BranchDao.class);
		this.vPromoProductDao = (VPromoProductDao) this.daoFactory
				.getFirestormDAO(VPromoProductDao.class);
		this.promotionalProductDao = (PromotionalProductDao) this.daoFactory
				.getFirestormDAO(PromotionalProductDao.class);
		this.productDao = (ProductDao) this.daoFactory
				.getFirestormDAO(ProductDao.class);
		this.subCommodityDao = (SubCommodityDao) this.daoFactory
				.getFirestormDAO(SubCommodityDao.class);
		this.supplierDao = (SupplierDao) this.daoFactory
				.getFirestormDAO(SupplierDao.class);
		this.vtopTenDao = (VTopTenLineDao) this.daoFactory
				.getFirestormDAO(VTopTenLineDao.class);
		this.customerDao = (CustomerDao) this.daoFactory
				.getFirestormDAO(CustomerDao.class);
		this.allowanceDao = (AllowanceDao) this.daoFactory
				.getFirestormDAO(AllowanceDao.class);
		this.customerBonusDao = (CustomerBonusDao) this.daoFactory
				.getFirestormDAO(CustomerBonusDao.class);
		this.customerQdaDao = (CustomerQdaDao) this.daoFactory
				.getFirestormDAO(CustomerQdaDao.class);
		this.customerUniversalDealDao = (CustomerUniversalDealDao) this.daoFactory
				.getFirestormDAO(CustomerUniversalDealDao.class);
		this.universalDealDao = (UniversalDealDao) this.daoFactory
				.getFirestormDAO(UniversalDealDao.class);
		this.supplierPerformanceDao = (SupplierPerformanceDao) this.daoFactory
				.getFirestormDAO(SupplierPerformanceDao.class);
		this.supplierLo40Dao = (SupplierLo40Dao) this.daoFactory
				.getFirestormDAO(SupplierLo40Dao.class);
	}

	/**
	 * Fetches the DAOs shared by all pillars, then adds pillar specific ones: ALM adds the bonus
	 * view, stock, alternative product, item type, QDA and supplier DAOs, while CCC and CSD add
	 * the top-ten view DAO. Pillars are compared by internalValue, so pillarId must not be null.
	 */
	public SupplierRepProductService(PillarId pillarId) throws Exception {
		this.daoFactory = (FirestormDAOFactory) DAOAbstractFactory
				.getDAOFactory(FirestormDAOFactory.class);
		this.vProductDetailDao = (VProductDetailDao) this.daoFactory
				.getFirestormDAO(VProductDetailDao.class);
		this.vProductSohDao = (VProductSohDao) this.daoFactory
				.getFirestormDAO(VProductSohDao.class);
		this.branchDao = (BranchDao) this.daoFactory
				.getFirestormDAO(BranchDao.class);
		this.customerDao = (CustomerDao) this.daoFactory
				.getFirestormDAO(CustomerDao.class);
		this.allowanceDao = (AllowanceDao) this.daoFactory
				.getFirestormDAO(AllowanceDao.class);
		this.vPromoProductDao = (VPromoProductDao) this.daoFactory
				.getFirestormDAO(VPromoProductDao.class);
		this.promotionalProductDao = (PromotionalProductDao) this.daoFactory
				.getFirestormDAO(PromotionalProductDao.class);
		this.productDao = (ProductDao) this.daoFactory
				.getFirestormDAO(ProductDao.class);
		this.subCommodityDao = (SubCommodityDao) this.daoFactory
				.getFirestormDAO(SubCommodityDao.class);
		this.customerBonusDao = (CustomerBonusDao) this.daoFactory
				.getFirestormDAO(CustomerBonusDao.class);
		this.customerQdaDao = (CustomerQdaDao) this.daoFactory
				.getFirestormDAO(CustomerQdaDao.class);
		this.customerQdaDao = (CustomerQdaDao) this.daoFactory
				.getFirestormDAO(CustomerQdaDao.class);
		this.customerUniversalDealDao = (CustomerUniversalDealDao) this.daoFactory
				.getFirestormDAO(CustomerUniversalDealDao.class);
		this.universalDealDao = (UniversalDealDao) this.daoFactory
				.getFirestormDAO(UniversalDealDao.class);
		this.supplierPerformanceDao = (SupplierPerformanceDao) this.daoFactory
				.getFirestormDAO(SupplierPerformanceDao.class);
		this.supplierLo40Dao = (SupplierLo40Dao) this.daoFactory
				.getFirestormDAO(SupplierLo40Dao.class);

		if (PillarId.ALM.internalValue().equals(pillarId.internalValue())) {
			this.vBonusViewDao = (VBonusViewDao) this.daoFactory
					.getFirestormDAO(VBonusViewDao.class);
			this.stockDao = (StockDao) this.daoFactory
					.getFirestormDAO(StockDao.class);
			this.alternativeProductDao = (AlternativeProductDao) this.daoFactory
					.getFirestormDAO(AlternativeProductDao.class);
			this.itemTypeDao = (ItemTypeDao) this.daoFactory
					.getFirestormDAO(ItemTypeDao.class);
			this.qdaDao = (QdaDao) this.daoFactory
					.getFirestormDAO(QdaDao.class);
			this.supplierDao = (SupplierDao) this.daoFactory
					.getFirestormDAO(SupplierDao.class);

		} else if (PillarId.CCC.internalValue().equals(pillarId.internalValue())
				|| PillarId.CSD.internalValue().equals(pillarId.internalValue())) {
			this.vtopTenDao = (VTopTenLineDao) this.daoFactory
					.getFirestormDAO(VTopTenLineDao.class);
		} else {
			// Any pillar other than ALM, CCC or CSD aborts construction instead of leaving the
			// pillar specific DAOs unset.
			throw new Exception("ProductService: PillarId not recognised.");
		}
	}

	/**
	 * Returns VProductDetail objects in an ArrayList, for products supplied by
	 * the supplier. Empty list is retuned for null entries.
	 */
	public ArrayList findSupplierProductRange(PillarId pillarId,
			StateId stateId, Customer customer, SupplierId supId)
			throws MetException {
		// The result is a fresh ArrayList filled from the converted list, so the caller gets an
		// empty list rather than null when the conversion yields null.
		ArrayList vProdList = new ArrayList();
		List tempList;
		try {
			// The stored procedure is keyed by supplier, pillar, state and the customer's
			// wholesale code and branch, so the range is specific to the customer's wholesale code
			// and branch.
			tempList = toaFactory.getDTOArrayAsSegmentList(vProductDetailDao
					.findBySupplierSP(supId.internalValue(), pillarId
							.internalValue(), stateId.internalValue(),
							customer.wholesaleCode.internalValue(),
							customer.branchId.internalValue()),
					VProductDetail.class);

			// Check for IDS list and add to show branch transfers
			if (Config.IDS_SWITCH.equals("on")
					&& Config.IDS_STATES_MAP.containsKey(stateId
							.internalValue())) {
				// Only when the IDS switch is on and the state is listed in IDS_STATES_MAP are
				// branch-transfer rows merged in; the merge is keyed by product id, so each
				// product appears once afterwards.
				tempList = this.addBranchTransferBonusRangeToList(tempList,
						pillarId, stateId, supId, customer.branchId);
			}

			if (tempList != null) {
				vProdList.addAll(tempList);
			}
			return vProdList;

		} catch (Exception e) {
			// Any failure, including a null customer or supplier id raising inside the try, is
			// converted by processException into a MetException.
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Same lookup as the Customer overload but with the wholesale code and branch passed directly,
	 * so no customer record is needed.
	 */
	public ArrayList findSupplierProductRange(PillarId pillarId,
			StateId stateId, SupplierId supId, WholesaleCode wsaleCode,
			BranchId branchId) throws MetException {
		ArrayList vProdList = new ArrayList();
		List tempList;
		try {
			tempList = toaFactory.getDTOArrayAsSegmentList(vProductDetailDao
					.findBySupplierSP(supId.internalValue(), pillarId
							.internalValue(), stateId.internalValue(),
							wsaleCode.internalValue(), branchId
									.internalValue()), VProductDetail.class);

			// Check for IDS list and add to show branch transfers
			if (Config.IDS_SWITCH.equals("on")
					&& Config.IDS_STATES_MAP.containsKey(stateId
							.internalValue())) {
				Log
						.debug(this,
								"findSupplierProductRange - its an IDS state");
				// The branch passed here is the same branch used for the main range, only the
				// wholesale code changes for the transfer lookup.
				tempList = this.addBranchTransferBonusRangeToList(tempList,
						pillarId, stateId, supId, branchId);
			}

			if (tempList != null) {
				vProdList.addAll(tempList);
			}
			return vProdList;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Fetches the supplier's range a second time with the state's branch-transfer wholesale code
	 * and merges it with initList into one list keyed by product id string.
	 */
	public List addBranchTransferBonusRangeToList(List initList,
			PillarId pillarId, StateId stateId, SupplierId supId,
			BranchId branchId) throws MetException {
		// Now merge with the branch transfers
		List tempList = null;
		// The transfer wholesale code is chosen per state by Config, not taken from the customer.
		String wsaleCode = Config.getBranchTransferCode(stateId);
		Log.debug(this,
				"addBranchTransferBonusRangeToList - found wsaleCode "
						+ wsaleCode);

		try {
			tempList = toaFactory.getDTOArrayAsSegmentList(vProductDetailDao
					.findBySupplierSP(supId.internalValue(), pillarId
							.internalValue(), stateId.internalValue(),
							wsaleCode, branchId.internalValue()),
					VProductDetail.class);

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
		// When the transfer query returns null or no rows, initList is returned untouched, keeping
		// its original order.
		if (tempList != null && tempList.size() > 0) {
			Log.debug(this,
					"addBranchTransferBonusRangeToList - found a list of size: "
							+ tempList.size());
			// We merge into a HashMap
			HashMap superSetMap = new HashMap();
			// merge tempList
			for (int i = 0; i < tempList.size(); i++) {
				// Transfer rows go in first and initList rows second, so when a product is in
				// both, the entry from initList replaces the transfer entry. For example transfers
				// {A, B} and initList {B, C} give A from the transfers and B and C from initList.
				ProductDetail productDetail = (ProductDetail) tempList.get(i);
				String key = productDetail.getProductKey().productId
						.internalValue();
				superSetMap.put(key, productDetail);
			}
			// merge initList
			for (int i = 0; i < initList.size(); i++) {
				ProductDetail productDetail = (ProductDetail) initList.get(i);
				String key = productDetail.getProductKey().productId
						.internalValue();
				superSetMap.put(key, productDetail);
			}

			// create list from merged map
			tempList = new ArrayList();
			for (Iterator it = superSetMap.keySet().iterator(); it.hasNext();) {
				ProductDetail productDetail = (ProductDetail) superSetMap
						.get(it.next());
				tempList.add(productDetail);
			}
			Log.debug(this,
					"addBranchTransferBonusRangeToList - returning a merged list of size: "
							+ tempList.size());
			return tempList;
		} else {
			Log
					.debug(this,
							"addBranchTransferBonusRangeToList - No branch transfers found - returning original list");
			return initList;
		}
	}

	/**
	 * Wraps an already built product-to-branch map and product list; on failure the stack trace is
	 * printed and null is returned, so callers must handle null.
	 */
	public ProductSohViewWrapper findProductSohViewsBySupplier(
			HashMap childHashMap, List productSohList) {
		try {
			return new ProductSohViewWrapper(childHashMap, productSohList);
		} catch (Exception er) {
			er.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a stock view for one supplier: rows are grouped into a map from ProductId to a map
	 * from BranchId to stock segment, and one segment per product is kept in a separate list used
	 * for sorting by sub-commodity.
	 */
	public ProductSohViewWrapper findAllProductStock(String pillarId,
			String stateId, String supplierId) throws MetException {
		new ArrayList();
		try {

			VProductSoh[] vProductSohDto = this.vProductSohDao
					.findBySupplierPillarStateSP(supplierId, pillarId, stateId);

			List tempList = new ArrayList();
			// Sized to the row count, which is an upper bound on the number of distinct products.
			HashMap parent = new HashMap(vProductSohDto.length);
			if (tempList != null) {

				HashMap child = null;

				for (int i = 0; i < vProductSohDto.length; i++) {
					 ProductId prodId = new ProductId(
							 vProductSohDto[i].getPrProductId());
					 BranchId branchId = new BranchId(
							 vProductSohDto[i].getPbBranchId());
					
					 // Rows flagged S have their stock on hand set to zero on the DTO before
					 // conversion, so their segments show no stock.
					 if (vProductSohDto[i].getSkStockFlag().equals("S")) {
						 vProductSohDto[i].setSkStockOnHand(0);
					 }
					
					 // Grouping depends on ProductId and BranchId equality as HashMap keys. For a
					 // product already seen, only the first row for each branch is kept; the first
					 // row of a new product starts its branch map and is also the one added to
					 // tempList.
					 if (parent.containsKey(prodId)) {
					 child = (HashMap) parent.get(prodId);
					 if (!child.containsKey(branchId)) {
					 child.put(branchId, toaFactory
							 .getVProductSohSegment(vProductSohDto[i]));
					 }
					 } else {
					 child = new HashMap();
					 child.put(branchId, toaFactory
							 .getVProductSohSegment(vProductSohDto[i]));
					 parent.put(prodId, child);
					 // tempList receives a separate conversion of the same row, distinct from the
					 // segment stored in the branch map.
					 tempList.add(toaFactory
							 .getVProductSohSegment(vProductSohDto[i]));
					 }
				}
			}

			// The wrapper takes the grouped map, and sortSohKeysBySubCommodity orders its product
			// keys using tempList, which holds one segment per product.
			ProductSohViewWrapper wrapper = new ProductSohViewWrapper(parent);
			wrapper.sortSohKeysBySubCommodity(tempList);
			return wrapper;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}
	
	/**
	 * Multi-supplier form: each child supplier id is queried in turn and all rows go into one
	 * shared map, so a product seen under an earlier child keeps that child's row for each branch.
	 */
	public ProductSohViewWrapper findAllProductStock(String pillarId,
			String stateId, List childIds) throws MetException {
		new ArrayList();
		try {
			List tempList = new ArrayList();
			HashMap parent = new HashMap();
			for (int j = 0; j < childIds.size(); j++) {

				VProductSoh[] vProductSohDto = this.vProductSohDao
						.findBySupplierPillarStateSP((String) childIds.get(j),
								pillarId, stateId);

				if (tempList != null) {

					HashMap child = null;

					for (int i = 0; i < vProductSohDto.length; i++) {
						ProductId prodId = new ProductId(vProductSohDto[i]
								.getPrProductId());
						BranchId branchId = new BranchId(vProductSohDto[i]
								.getPbBranchId());

						if (vProductSohDto[i].getSkStockFlag().equals("S")) {
							vProductSohDto[i].setSkStockOnHand(0);
						}

						if (parent.containsKey(prodId)) {
							child = (HashMap) parent.get(prodId);
							if (!child.containsKey(branchId)) {
								child.put(branchId, toaFactory
										.getVProductSohSegment(vProductSohDto[i]));
							}
						} else {
							child = new HashMap();
							child.put(branchId, toaFactory
									.getVProductSohSegment(vProductSohDto[i]));
							parent.put(prodId, child);
							tempList.add(toaFactory
									.getVProductSohSegment(vProductSohDto[i]));
						}

					}
				}
			}
			// Sorting happens once, after the rows of every child have been merged.
			ProductSohViewWrapper wrapper = new ProductSohViewWrapper(parent);
			wrapper.sortSohKeysBySubCommodity(tempList);

			return wrapper;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Like the single-supplier findAllProductStock but narrowed by the search pattern through
	 * findBySupplierPillarStateEquals; rows flagged S keep their stock figure here.
	 */
	public ProductSohViewWrapper findBySearchPattern(String pillarId,
			String stateId, String supplierId, String SearchPattern)
			throws MetException {
		new ArrayList();
		try {

			VProductSoh[] vProductSohDto = this.vProductSohDao
					.findBySupplierPillarStateEquals(supplierId, pillarId,
							stateId, SearchPattern);

			List tempList = new ArrayList();
			HashMap parent = new HashMap(vProductSohDto.length);
			if (tempList != null) {

				HashMap child = null;

				for (int i = 0; i < vProductSohDto.length; i++) {
					ProductId prodId = new ProductId(vProductSohDto[i]
							.getPrProductId());
					BranchId branchId = new BranchId(vProductSohDto[i]
							.getPbBranchId());

					if (parent.containsKey(prodId)) {
						child = (HashMap) parent.get(prodId);
						if (!child.containsKey(branchId)) {
							child.put(branchId, toaFactory
									.getVProductSohSegment(vProductSohDto[i]));
						}
					} else {
						child = new HashMap();
						child.put(branchId, toaFactory
								.getVProductSohSegment(vProductSohDto[i]));
						parent.put(prodId, child);
						tempList.add(toaFactory
								.getVProductSohSegment(vProductSohDto[i]));
					}

				}
			}

			ProductSohViewWrapper wrapper = new ProductSohViewWrapper(parent);
			wrapper.sortSohKeysBySubCommodity(tempList);

			return wrapper;
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Runs the pattern search for each child supplier id and groups all rows into one
	 * product-to-branch map; across children the first row per product and branch wins.
	 */
	public ProductSohViewWrapper findBySearchPattern(String pillarId,
			String stateId, List childIds, String SearchPattern)
			throws MetException {
		new ArrayList();
		try {
			List tempList = new ArrayList();
			HashMap parent = new HashMap();
			for (int j = 0; j < childIds.size(); j++) {

				VProductSoh[] vProductSohDto = this.vProductSohDao
						.findBySupplierPillarStateEquals(
								(String) childIds.get(j), pillarId, stateId,
								SearchPattern);

				if (tempList != null) {

					HashMap child = null;

					for (int i = 0; i < vProductSohDto.length; i++) {
						ProductId prodId = new ProductId(vProductSohDto[i]
								.getPrProductId());
						BranchId branchId = new BranchId(vProductSohDto[i]
								.getPbBranchId());

						if (parent.containsKey(prodId)) {
							child = (HashMap) parent.get(prodId);
							if (!child.containsKey(branchId)) {
								child.put(branchId, toaFactory
										.getVProductSohSegment(vProductSohDto[i]));
							}
						} else {
							child = new HashMap();
							child.put(branchId, toaFactory
									.getVProductSohSegment(vProductSohDto[i]));
							parent.put(prodId, child);
							tempList.add(toaFactory
									.getVProductSohSegment(vProductSohDto[i]));
						}

					}
				}
			}

			ProductSohViewWrapper wrapper = new ProductSohViewWrapper(parent);
			wrapper.sortSohKeysBySubCommodity(tempList);

			return wrapper;
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Returns a map from ProductId to a stock text for the given branch only, over all child
	 * suppliers; rows for other branches are read but not stored, and a product found under
	 * several children keeps the value from the last child.
	 */
	public HashMap findAllProductStock(String pillarId, String stateId,
			List childIds, String branchId) throws MetException {
		new ArrayList();
		try {
			HashMap parent = new HashMap();

			for (int j = 0; j < childIds.size(); j++) {

				VProductSoh[] vProductSohDto = this.vProductSohDao
						.findBySupplierPillarStateSP((String) childIds.get(j),
								pillarId, stateId);

				List tempList = toaFactory.getDTOArrayAsSegmentList(
						vProductSohDto, VProductSoh.class);
				if (tempList != null) {
					ProductId prodId = null;
					HashMap child = null;
					for (int i = 0; i < vProductSohDto.length; i++) {
						prodId = new ProductId(vProductSohDto[i]
								.getPrProductId());
						String CarUnits = null;

						if (vProductSohDto[i] != null) {

							// Stock flagged S is shown as the text S instead of a quantity.
							if (!vProductSohDto[i].getSkStockFlag().equals("S")) {
								int packQty = 0;
								int stock = 0;

								packQty = vProductSohDto[i].getPbPackQty();
								stock = vProductSohDto[i].getSkStockOnHand();

								// Stock shown as "cartons.units"
								int Cartons = 0;
								// Stock is rendered as cartons.units: with 25 on hand and a pack
								// of 12, cartons is 25 / 12 = 2 and units is 25 - 24 = 1, giving
								// 2.1. With a pack quantity of zero or less, cartons is the whole
								// stock figure.
								if (packQty > 0) {
									Cartons = stock / (packQty);
								} else {
									Cartons = stock;
								}

								// Integer division truncates, so units is the remainder; with a
								// pack of 0 nothing is subtracted, and 7 on hand gives 7.7.
								int Units = stock - (Cartons * packQty);
								CarUnits = (Cartons + "." + Units);
							} else {
								CarUnits = ("S");
							}
						} else {
							CarUnits = ("N/A");
						}
						// Only rows for the requested branch are stored, compared as strings
						// against the DTO's branch id.
						if (branchId.equals(vProductSohDto[i].getPbBranchId())) {
							parent.put(prodId, CarUnits);
						}
					}

				}
			}
			// Products with no row for the branch are absent from the map rather than mapped to a
			// placeholder.
			return parent;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Single-supplier form of the branch stock text map; if a product has several rows for the
	 * branch, the last one read is kept.
	 */
	public HashMap findAllProductStock(String pillarId, String stateId,
			String supplierId, String branchId) throws MetException {
		new ArrayList();
		try {

			VProductSoh[] vProductSohDto = this.vProductSohDao
					.findBySupplierPillarStateSP(supplierId, pillarId, stateId);

			List tempList = toaFactory.getDTOArrayAsSegmentList(vProductSohDto,
					VProductSoh.class);
			HashMap parent = new HashMap(vProductSohDto.length);
			if (tempList != null) {

				ProductId prodId = null;
				HashMap child = null;

				for (int i = 0; i < vProductSohDto.length; i++) {
					prodId = new ProductId(vProductSohDto[i].getPrProductId());
					String CarUnits = null;

					if (vProductSohDto[i] != null) {

						if (!vProductSohDto[i].getSkStockFlag().equals("S")) {
							int packQty = 0;
							int stock = 0;

							packQty = vProductSohDto[i].getPbPackQty();
							stock = vProductSohDto[i].getSkStockOnHand();

							// Stock shown as "cartons.units"
							int Cartons = 0;
							if (packQty > 0) {
								Cartons = stock / (packQty);
							} else {
								Cartons = stock;
							}

							int Units = stock - (Cartons * packQty);
							CarUnits = (Cartons + "." + Units);
						} else {
							CarUnits = ("S");
						}
					} else {
						CarUnits = ("N/A");
					}

					if (branchId.equals(vProductSohDto[i].getPbBranchId())) {
						parent.put(prodId, CarUnits);
					}
				}
			}

			return parent;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/*
	 * 
	 * Returns Branch Ids
	 */
	public ArrayList findBranchIds(String pillarId, String stateId)
			throws MetException {
		ArrayList branchIds = new ArrayList();
		try {
			// Returns branch segments for the pillar and state, not bare id strings; the list is
			// whatever the conversion returns.
			Branch[] branchDto = this.branchDao
					.findWhereBrPillarIdBrStateIdEquals(pillarId, stateId);
			branchIds = toaFactory.getDTOArrayAsSegmentList(branchDto,
					Branch.class);
			return branchIds;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Same branch lookup, then filterBranchIds drops the branches configured to be hidden from
	 * supplier displays.
	 */
	public ArrayList findFilteredBranchIds(String pillarId, String stateId)
			throws MetException {
		ArrayList branchIds = new ArrayList();
		try {

			Branch[] branchDto = this.branchDao
					.findWhereBrPillarIdBrStateIdEquals(pillarId, stateId);
			branchIds = toaFactory.getDTOArrayAsSegmentList(branchDto,
					Branch.class);

			return (filterBranchIds(branchIds));
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Drops a branch when its id occurs anywhere in the Config.EXCLUDE_BRANCH_FROM_SUPP_DISPLAY
	 * string, a substring test rather than a list match: with 010,020 configured, branch 010 is
	 * dropped and so would branch 01. On any exception it prints the trace and returns null.
	 */
	public ArrayList filterBranchIds(ArrayList list) {
		try {
			ArrayList filteredList = new ArrayList();
			com.quaronor.model.segment.db.Branch branch = null;
			String invalidBranchIds = Config.EXCLUDE_BRANCH_FROM_SUPP_DISPLAY;
			for (int i = 0; i < list.size(); i++) {
				branch = (com.quaronor.model.segment.db.Branch) list.get(i);
				if (invalidBranchIds.indexOf(branch.getBranchKey().branchId
						.internalValue()) < 0) {
					filteredList.add(branch);
				}
			}
			return filteredList;
		} catch (Exception er) {
			er.printStackTrace();
		}
		return null;
	}

	/*
	 * Returns Supplier Performances
	 */
	public ArrayList findSupplierPerformanceList(String pillarId, String stateId)
			throws MetException {
		ArrayList SupplierPerformance = new ArrayList();
		try {
			// Supplier performance rows for the whole pillar and state; the query has no supplier
			// argument.
			SupplierPerformance[] supplierPerformanceDto = this.supplierPerformanceDao
					.findPillarStateEquals(pillarId, stateId);

			SupplierPerformance = toaFactory.getDTOArrayAsSegmentList(
					supplierPerformanceDto, SupplierPerformance.class);
			return SupplierPerformance;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/*
	 * Returns Supplier Lo40s
	 */
	public ArrayList findSupplierLo40List(String pillarId, String stateId,
			String supplierId, String branchId) throws MetException {
		ArrayList SupplierLo40 = new ArrayList();
		try {
			// Lo40 rows narrowed by pillar, state, supplier and branch.
			SupplierLo40[] supplierLo40Dto = this.supplierLo40Dao
					.findWherePillarStateSupplierBranchEquals(pillarId, stateId,
							supplierId, branchId);

			SupplierLo40 = toaFactory.getDTOArrayAsSegmentList(supplierLo40Dto,
					SupplierLo40.class);
			return SupplierLo40;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Concatenates the single-supplier Lo40 list for each child id in order; an empty child list
	 * adds nothing, and a failure for any child aborts the whole call.
	 */
	public ArrayList findSupplierLo40List(String pillarId, String stateId,
			List childIds, String branchId) throws MetException {
		ArrayList SupplierLo40 = new ArrayList();
		try {
			for (int i = 0; i < childIds.size(); i++) {
				List list = new ArrayList();
				list = this.findSupplierLo40List(pillarId, stateId,
						(String) childIds.get(i), branchId);
				SupplierLo40.addAll(list);

			}
			return SupplierLo40;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Retail rep search for one supplier: loads the customer by pillar, customer id and state,
	 * keeps only products InRangeFilter accepts for that customer, attaches allowance, bonus and
	 * QDA data, and wraps the result with promotions and universal deals.
	 */
	public ProductViewWrapper repRetProductSearch(PillarId pillarId,
			StateId stateId, CustomerId customerId, SupplierId supId)
			throws MetException {
		try {
			List list = new ArrayList();
			List allowance = new ArrayList();

			CustomerPk pk = new CustomerPk(pillarId.internalValue(),
					customerId.internalValue(), stateId.internalValue());

			com.quaronor.model.dao.dto.Customer customerdto = customerDao
					.findByPrimaryKey(pk);
			// The converted customer segment feeds both the range filter and the range query's
			// wholesale code and branch.
			Customer customer = this.toaFactory.getCustomerSegment(customerdto);
			InRangeFilter filter = new InRangeFilter(customer);
			list = this
					.findSupplierProductRange(pillarId, stateId, customer, supId);
			list = filter.filter(list);
			Iterator iterator = list.iterator();
			ProductDetail product = null;
			Allowance allowanceSegment = null;
			HashMap qdaGroups = new HashMap();
			HashMap bonusGroups = new HashMap();
			// These three fields must be filled before the loop because getCustomerBonus and
			// getCustomerQda read them instead of querying.
			customerAllowancesDtoMap = getAllowancesByCustomer(customer);
			customerBonusDtoMap = getCustomerBonusesByCustomer(customer);
			customerQdasDtoMap = getCustomerQdasByCustomer(customer);

			while (iterator.hasNext()) {
				product = (ProductDetail) iterator.next();
				// Allowances are keyed by product id string; a product with no allowance skips the
				// flag checks and is not added to the allowance list.
				allowanceSegment = (Allowance) customerAllowancesDtoMap
						.get(product.getProductKey().productId.internalValue());

				if (allowanceSegment != null) {
					// A bonus or QDA flag on the allowance triggers the lookup for the allowance's
					// own product id.
					if (allowanceSegment.bonusFlag.internalValue()) {

						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerBonus(pillarId, stateId, customerId, prodId,
								product, bonusGroups);

					}
					if (allowanceSegment.qdaFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerQda(pillarId, stateId, customerId, prodId,
								product, qdaGroups);
					}
					allowance.add(allowanceSegment);
				}
				// Bonus and QDA lookups also run for every product whatever its allowance, so a
				// customer bonus or QDA on a product without an allowance still reaches
				// bonusGroups or qdaGroups.
				getCustomerBonus(pillarId, stateId, customerId, product.getProductKey().productId,
						product, bonusGroups);
				getCustomerQda(pillarId, stateId, customerId, product.getProductKey().productId,
						product, qdaGroups);
			}
			// Emptying the fields after the loop keeps this customer's data from being read by a
			// later call on the same instance.
			customerAllowancesDtoMap = new HashMap();
			customerBonusDtoMap = new HashMap();
			customerQdasDtoMap = new HashMap();

			// wrapProductView sorts the filtered list and adds promotion, parcel and universal
			// deal data for the customer.
			return wrapProductView(customer, list, allowance, bonusGroups,
					qdaGroups);

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Searches the in-range products of all the given child suppliers for a
	 * customer.
	 */
	public ProductViewWrapper repRetProductSearch(PillarId pillarId,
			StateId stateId, CustomerId customerId, List childIds)
			throws MetException {
		try {
			List finalList = new ArrayList();
			List allowance = new ArrayList();

			CustomerPk pk = new CustomerPk(pillarId.internalValue(),
					customerId.internalValue(), stateId.internalValue());

			com.quaronor.model.dao.dto.Customer customerdto = customerDao
					.findByPrimaryKey(pk);
			Customer customer = this.toaFactory.getCustomerSegment(customerdto);
			InRangeFilter filter = new InRangeFilter(customer);

			// Ranges for all children are concatenated before filtering, and nothing here removes
			// duplicates, so a product returned for two children stays in the list twice.
			for (int i = 0; i < childIds.size(); i++) {
				List list = new ArrayList();
				list = this.findSupplierProductRange(pillarId, stateId,
						customer, new SupplierId((String) childIds.get(i)));

				finalList.addAll(list);

			}
			// InRangeFilter runs once over the combined list.
			finalList = filter.filter(finalList);

			Iterator iterator = finalList.iterator();
			ProductDetail product = null;
			Allowance allowanceSegment = null;
			HashMap qdaGroups = new HashMap();
			HashMap bonusGroups = new HashMap();
			customerAllowancesDtoMap = getAllowancesByCustomer(customer);
			customerBonusDtoMap = getCustomerBonusesByCustomer(customer);
			customerQdasDtoMap = getCustomerQdasByCustomer(customer);

			while (iterator.hasNext()) {
				product = (ProductDetail) iterator.next();
				allowanceSegment = (Allowance) customerAllowancesDtoMap
						.get(product.getProductKey().productId.internalValue());

				if (allowanceSegment != null) {
					if (allowanceSegment.bonusFlag.internalValue()) {

						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerBonus(pillarId, stateId, customerId, prodId,
								product, bonusGroups);

					}
					if (allowanceSegment.qdaFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerQda(pillarId, stateId, customerId, prodId,
								product, qdaGroups);
					}
					allowance.add(allowanceSegment);
				}
				getCustomerBonus(pillarId, stateId, customerId, product.getProductKey().productId,
						product, bonusGroups);
				getCustomerQda(pillarId, stateId, customerId, product.getProductKey().productId,
						product, qdaGroups);
			}
			customerAllowancesDtoMap = new HashMap();
			customerBonusDtoMap = new HashMap();
			customerQdasDtoMap = new HashMap();

			return wrapProductView(customer, finalList, allowance, bonusGroups,
					qdaGroups);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Same enrichment as repRetProductSearch but without InRangeFilter; the customer is reloaded
	 * from the database using the key of cust, so only its customer id is taken from cust.
	 */
	public ProductViewWrapper repProductSearch(PillarId pillarId,
			StateId stateId, SupplierId supId, Customer cust)
			throws MetException {
		try {
			List list = new ArrayList();
			List allowance = new ArrayList();

			CustomerPk pk = new CustomerPk(pillarId.internalValue(), cust
					.getCustomerKey().customerId.internalValue(), stateId
					.internalValue());

			com.quaronor.model.dao.dto.Customer customerdto = customerDao
					.findByPrimaryKey(pk);
			Customer customer = this.toaFactory.getCustomerSegment(customerdto);
			list = this
					.findSupplierProductRange(pillarId, stateId, customer, supId);

			Iterator iterator = list.iterator();
			ProductDetail product = null;
			Allowance allowanceSegment = null;
			HashMap qdaGroups = new HashMap();
			HashMap bonusGroups = new HashMap();

			customerAllowancesDtoMap = getAllowancesByCustomer(customer);
			customerBonusDtoMap = getCustomerBonusesByCustomer(customer);
			customerQdasDtoMap = getCustomerQdasByCustomer(customer);

			while (iterator.hasNext()) {
				product = (ProductDetail) iterator.next();

				allowanceSegment = (Allowance) customerAllowancesDtoMap
						.get(product.getProductKey().productId.internalValue());
				if (allowanceSegment != null) {
					if (allowanceSegment.bonusFlag.internalValue()) {

						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerBonus(pillarId, stateId, customer
								.getCustomerKey().customerId, prodId, product,
								bonusGroups);
					}
					if (allowanceSegment.qdaFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerQda(pillarId, stateId, customer.getCustomerKey().customerId,
								prodId, product, qdaGroups);
					}
					allowance.add(allowanceSegment);
				}
				getCustomerBonus(pillarId, stateId, customer.getCustomerKey().customerId,
						product.getProductKey().productId, product,
						bonusGroups);
				getCustomerQda(pillarId, stateId, customer.getCustomerKey().customerId,
						product.getProductKey().productId, product, qdaGroups);
			}
			customerAllowancesDtoMap = new HashMap();
			customerBonusDtoMap = new HashMap();
			customerQdasDtoMap = new HashMap();

			return wrapProductView(customer, list, allowance, bonusGroups,
					qdaGroups);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Customer-independent view of the supplier's distinct products for the pillar; the query
	 * takes only pillar and supplier, and the plain wrapProductView overload adds no allowances or
	 * deals.
	 */
	public ProductViewWrapper findSupplierProducts(PillarId pillarId,
			StateId stateId, SupplierId supId) throws MetException {
		try {

			ArrayList vProdList = new ArrayList();
			List tempList = toaFactory.getDTOArrayAsSegmentList(
					vProductDetailDao.findDistSupplierProducts(pillarId
							.internalValue(), supId.internalValue()),
					VProductDetail.class);
			if (tempList != null) {
				vProdList.addAll(tempList);
			}
			return wrapProductView(vProdList);

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	public ProductViewWrapper findSupplierProducts(PillarId pillarId,
			StateId stateId, List supplierChildIds) throws MetException {
		try {

			ArrayList vProdList = new ArrayList();
			// A null child list yields an empty wrapped product view; each child id is passed to
			// the DAO through toString.
			if (supplierChildIds != null) {
				for (int i = 0; i < supplierChildIds.size(); i++) {
					List tempList = toaFactory.getDTOArrayAsSegmentList(
							vProductDetailDao.findDistSupplierProducts(
									pillarId.internalValue(), supplierChildIds
											.get(i).toString()),
							VProductDetail.class);
					vProdList.addAll(tempList);
				}
			}

			return wrapProductView(vProdList);

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Multi-supplier form of repProductSearch: concatenates each child's range for the reloaded
	 * customer without range filtering, then enriches and wraps like the other rep searches.
	 */
	public ProductViewWrapper repProductSearch(PillarId pillarId,
			StateId stateId, List childIds, Customer cust) throws MetException {
		try {
			List finalList = new ArrayList();
			List allowance = new ArrayList();

			CustomerPk pk = new CustomerPk(pillarId.internalValue(), cust
					.getCustomerKey().customerId.internalValue(), stateId
					.internalValue());

			com.quaronor.model.dao.dto.Customer customerdto = customerDao
					.findByPrimaryKey(pk);
			Customer customer = this.toaFactory.getCustomerSegment(customerdto);

			for (int i = 0; i < childIds.size(); i++) {
				List list = new ArrayList();
				list = this.findSupplierProductRange(pillarId, stateId,
						customer, new SupplierId((String) childIds.get(i)));

				finalList.addAll(list);

			}

			Iterator iterator = finalList.iterator();
			ProductDetail product = null;
			Allowance allowanceSegment = null;
			HashMap qdaGroups = new HashMap();
			HashMap bonusGroups = new HashMap();
			customerAllowancesDtoMap = getAllowancesByCustomer(customer);
			customerBonusDtoMap = getCustomerBonusesByCustomer(customer);
			customerQdasDtoMap = getCustomerQdasByCustomer(customer);

			while (iterator.hasNext()) {
				product = (ProductDetail) iterator.next();

				allowanceSegment = (Allowance) customerAllowancesDtoMap
						.get(product.getProductKey().productId.internalValue());
				if (allowanceSegment != null) {
					if (allowanceSegment.bonusFlag.internalValue()) {

						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerBonus(pillarId, stateId,
								customer.getCustomerKey().customerId, prodId,
								product, bonusGroups);
					}
					if (allowanceSegment.qdaFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerQda(pillarId, stateId, customer.getCustomerKey().customerId,
								prodId, product, qdaGroups);
					}
					allowance.add(allowanceSegment);
				}
				getCustomerBonus(pillarId, stateId, customer.getCustomerKey().customerId,
						product.getProductKey().productId, product,
						bonusGroups);
				getCustomerQda(pillarId, stateId, customer.getCustomerKey().customerId,
						product.getProductKey().productId, product, qdaGroups);
			}
			customerAllowancesDtoMap = new HashMap();
			customerBonusDtoMap = new HashMap();
			customerQdasDtoMap = new HashMap();

			return wrapProductView(customer, finalList, allowance, bonusGroups,
					qdaGroups);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Maps product id string to Allowance segment using AllowanceService; if the customer has two
	 * allowances for one product, the later one wins.
	 */
	private HashMap getAllowancesByCustomer(Customer customer)
			throws MetException {
		HashMap allowancesMap = new HashMap();
		try {
			AllowanceService allowanceService = new AllowanceService();
			List allowances = allowanceService.findAllowances(customer);

			Allowance tmpAllowance;

			for (int i = 0; i < allowances.size(); i++) {
				tmpAllowance = (Allowance) allowances.get(i);
				allowancesMap.put(tmpAllowance.getAllowanceKey().productId
						.internalValue(), tmpAllowance);
			}

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
		return allowancesMap;

	}

	/**
	 * Maps each CustomerBonus DTO by getCboBonusProductId for the customer and state; an empty DAO
	 * result gives an empty map and duplicate keys keep the last row.
	 */
	private HashMap getCustomerBonusesByCustomer(Customer customer)
			throws MetException {

		HashMap customerBonusMap = new HashMap();

		try {

			CustomerBonus[] customerBonusDtos = this.customerBonusDao
					.findAllbyCustomerandState(customer.getCustomerKey().customerId
							.internalValue(), customer.getCustomerKey().stateId
							.internalValue());

			for (int i = 0; i < customerBonusDtos.length; i++) {
				customerBonusMap.put(customerBonusDtos[i].getCboBonusProductId(),
						customerBonusDtos[i]);
			}
			return customerBonusMap;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Builds a map from product id to an array of that product's CustomerQda rows for the customer
	 * and state.
	 */
	private HashMap getCustomerQdasByCustomer(Customer customer)
			throws MetException {
		HashMap customerQdasMap = new HashMap();

		try {

			CustomerQda[] customerQdaDtos = this.customerQdaDao
					.findAllByCustomerandState(customer.getCustomerKey().customerId
							.internalValue(), customer.getCustomerKey().stateId
							.internalValue());

			// With no rows the map stays empty and every QDA lookup in this search finds nothing.
			if (customerQdaDtos.length > 0) {
				CustomerQda currentCqd;
				CustomerQda nextCqd;
				ArrayList tmpCqdArrList = new ArrayList();
				// Group consecutive rows sharing the same product id
				for (int i = 0; i < customerQdaDtos.length; i++) {
					currentCqd = customerQdaDtos[i];
					tmpCqdArrList.add(currentCqd);
					// Grouping only joins adjacent rows, so it relies on the DAO returning rows
					// ordered by product id. For rows P1, P1, P2 the map gets P1 with two rows and
					// P2 with one; if P1 appeared again after P2, that later group would replace
					// the first.
					if ((i + 1) < customerQdaDtos.length) {
						nextCqd = customerQdaDtos[i + 1];
					} else {
						nextCqd = null;
					}

					if (nextCqd == null
							|| !currentCqd.getCqdProductId().equals(
									nextCqd.getCqdProductId())) {
						// toArray yields an Object array holding the group's rows; a fresh list
						// then starts the next group.
						customerQdasMap.put(customerQdaDtos[i].getCqdProductId(),
								tmpCqdArrList.toArray());
						tmpCqdArrList = new ArrayList();
					}

				}

			}
			return customerQdasMap;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}

	}

	/**
	 * Adds one bonus group for the product, built from the customer bonus found in
	 * customerBonusDtoMap under the product's id string, so that map must be loaded for the
	 * current customer first. The lookup key comes from vproductDetail.
	 */
	private HashMap getCustomerBonus(PillarId pillarId, StateId stateId,
			CustomerId customerId, ProductId productId,
			ProductDetail vproductDetail, HashMap bonusGroups) {
		try {

			CustomerBonus customerBonusDto = (CustomerBonus) customerBonusDtoMap
					.get(vproductDetail.getProductKey().productId
							.internalValue());
			com.quaronor.model.segment.db.CustomerBonus custBonus = this.toaFactory
					.getCustomerBonusSegment(customerBonusDto);

			// With no bonus for the product nothing is added; repeated calls for the same product
			// replace the entry with a group built from the same bonus.
			if (custBonus != null) {

				// The view takes its description from the product and a PackQty made from the
				// bonus quantity.
				CustomerBonusView bonusView = new CustomerBonusView(
						custBonus.getBonusKey().pillarId, custBonus
								.getBonusKey().stateId,
						custBonus.getBonusKey().customerId, custBonus
								.getBonusKey().productId,
						custBonus.parcelDealId, custBonus.lineNumber,
						custBonus.requiredQty, custBonus.unitOfMeasure,
						custBonus.bonusQty, custBonus.bonusProductId,
						vproductDetail.productDescription, new PackQty(
								custBonus.bonusQty.internalValue()),
						custBonus.bonusStart, custBonus.bonusEnd);
				// Each group holds a single view and is keyed by the product's ProductId object.
				CustomerBonusGroup bonusGroup = new CustomerBonusGroup(
						new CustomerBonusView[] { bonusView });
				bonusGroups.put(vproductDetail.getProductKey().productId,
						bonusGroup);
			}

		} catch (Exception e) {

			// Failures are printed and swallowed, so a bad bonus row leaves bonusGroups without
			// that product while the search continues.
			e.printStackTrace();
		}
		return bonusGroups;
	}

	/**
	 * Adds a QdaGroup for the product, built from the CustomerQda rows stored in
	 * customerQdasDtoMap under productId; like the bonus lookup, it depends on that map having
	 * been loaded for the current customer.
	 */
	private HashMap getCustomerQda(PillarId pillarId, StateId stateId,
			CustomerId customerId, ProductId productId,
			ProductDetail vproductDetail, HashMap qdaGroups) {

		try {

			CustomerQda[] customerQdaDto = (CustomerQda[]) customerQdasDtoMap
					.get(productId);

			ArrayList custQdas = this.toaFactory.getDTOArrayAsSegmentList(
					customerQdaDto, CustomerQda.class);

			// A null or empty conversion result means no QDA for this product, and nothing is
			// added.
			if (custQdas != null && !custQdas.isEmpty()) {
				Qda qda;

				Qda[] qdas = new Qda[custQdas.size()];
				com.quaronor.model.segment.db.CustomerQda custQda;
				for (int i = 0; i < custQdas.size(); i++) {
					custQda = (com.quaronor.model.segment.db.CustomerQda) custQdas
							.get(i);
					// Each customer QDA row becomes a Qda with empty major group, wholesale code
					// and branch ids; from quantity, dates and unit of measure are copied, and the
					// base prices are rewrapped as the Qda's price fields.
					qda = new Qda(custQda.getQdaKey().pillarId, custQda
							.getQdaKey().stateId, new MajorGroupId(),
							new WholesaleCode(), new BranchId(), custQda
									.getQdaKey().productId, custQda.parcelDealId,
							custQda.lineNumber);

					qda.fromQty = custQda.fromQty;
					qda.priceExGst = new PriceExGst(
							custQda.basepriceExGst.internalValue());
					qda.qdaStart = custQda.qdaStart;
					qda.qdaEnd = custQda.qdaEnd;
					qda.priceIncGst = new PriceIncGst(
							custQda.basePriceIncGst.internalValue());
					qda.unitOfMeasure = custQda.unitOfMeasure;
					qdas[i] = qda;
				}
				// Rows keep the DAO's order within the group.
				QdaGroup qdaGroupSegment = new QdaGroup(qdas);
				qdaGroups.put(vproductDetail.getProductKey().productId,
						qdaGroupSegment);

			}
		} catch (Exception er) {
			// Failures are printed and swallowed, leaving qdaGroups unchanged for this product.
			er.printStackTrace();

		}
		return qdaGroups;
	}

	/* Returns ProductViewWrapper */
	ProductViewWrapper wrapProductView(Customer customer, List list,
			List allowance, HashMap custBonusGroups, HashMap custQdaGroups)
			throws Exception {

		// Sorts the caller's list in place with ProductDetailComparator before wrapping, so
		// whatever order the caller built is replaced.
		Collections.sort(list, new ProductDetailComparator());
		// The wrapper's bonus and QDA groups come from getBonusGroups and getQdaGroups, which ask
		// BonusService and QdaService for the customer; parcel groups, promotional products and
		// promotion segments are fetched from their services as well.
		HashMap qdaGroups = getQdaGroups(custQdaGroups, customer);
		HashMap qdaGroupParcels = new QdaService()
				.findQdaParcelGroups(customer);
		HashMap bonusGroups = getBonusGroups(custBonusGroups, customer);
		HashMap bonusGroupParcels = new BonusService()
				.findBonusParcelGroups(customer);
		HashMap promotionalProducts = new PromotionService()
				.findPromotionalProducts(customer);

		ProductViewWrapper wrapper = new ProductViewWrapper(list, allowance,
				new PromotionService().findPromotionSegments(customer),
				promotionalProducts, qdaGroups, qdaGroupParcels, bonusGroups,
				bonusGroupParcels);
		// Universal deals are set after construction, using this class's override of
		// findUniversalDealsForCustomer.
		wrapper.setUniversalDeals(findUniversalDealsForCustomer(customer));
		return wrapper;
	}

	/**
	 * Plain view holding only the sorted product list, used where no customer is involved.
	 */
	ProductViewWrapper wrapProductView(List list) throws Exception {

		Collections.sort(list, new ProductDetailComparator());
		ProductViewWrapper wrapper = new ProductViewWrapper(list);
		return wrapper;
	}

	/**
	 * Returns product id string mapped to a universal deal: master deals for the customer's
	 * pillar, state, branch and major group are loaded first, then the customer's own deals
	 * overwrite by product id. Master deals on P1 and P2 plus a customer deal on P2 give P1 from
	 * the master and P2 from the customer. The three caught exception types are printed and the
	 * partly filled map is returned.
	 */
	@Override
	public HashMap findUniversalDealsForCustomer(Customer customer) {
		HashMap iUniversalDealMap = new HashMap();
		try {
			// Add master Universal Deals to the Id Map
			List universalDealList = toaFactory.getDTOArrayAsSegmentList(
					universalDealDao.findByBranchAndMajorGroup(customer
							.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.branchId.internalValue(),
							customer.majorGroupId.internalValue()),
					UniversalDeal.class);

			String key = "";
			for (int i = 0; i < universalDealList.size(); i++) {
				key = ((com.quaronor.model.segment.db.UniversalDeal) universalDealList
						.get(i)).getUniversalDealKey().productId
						.internalValue();
				iUniversalDealMap.put(key, universalDealList.get(i));
			}

			// Now add Customer Universal Deals to the Id Map
			List customerUnivDealList = toaFactory.getDTOArrayAsSegmentList(
					customerUniversalDealDao.findAllByCustomer(customer
							.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.getCustomerKey().customerId
									.internalValue()),
					CustomerUniversalDeal.class);
			for (int i = 0; i < customerUnivDealList.size(); i++) {
				key = ((com.quaronor.model.segment.db.CustomerUniversalDeal) customerUnivDealList
						.get(i)).getCustomerUniversalDealKey().productId
						.internalValue();
				// this will put in customer specific deals overwriting any that
				// were in the master
				iUniversalDealMap.put(key, customerUnivDealList.get(i));
			}
		} catch (CustomerUniversalDealDaoException cudde) {
			cudde.printStackTrace();
		} catch (UniversalDealDaoException udde) {
			udde.printStackTrace();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return iUniversalDealMap;
	}

	/**
	 * Returns the customer's bonus groups as found by BonusService.findBonusGroups.
	 */
	private HashMap getBonusGroups(HashMap customerBonusGroup,
			Customer customer) throws MetException, Exception {
		HashMap bonusGroups = null;
		bonusGroups = new BonusService().findBonusGroups(customer);
		return bonusGroups;
	}

	/**
	 * Returns the customer's QDA groups as found by QdaService.findQdaGroups.
	 */
	private HashMap getQdaGroups(HashMap customerQdaGroup, Customer customer)
			throws MetException, Exception {
		HashMap qdaGroups = null;
		qdaGroups = new QdaService().findQdaGroups(customer);
		return qdaGroups;
	}

	/**
	 * Enriches a list the same way as the rep searches, but fetches each product's allowance with
	 * its own allowanceDao primary-key query by pillar, state, customer and product. The bonus and
	 * QDA lookups read the instance maps, which this method does not fill. Any failure prints the
	 * trace and returns null.
	 */
	private ProductViewWrapper wrapProduct(Customer customer, List list) {

		Iterator iterator = list.iterator();
		ProductDetail product = null;
		Allowance allowanceSegment = null;
		HashMap qdaGroups = new HashMap();
		HashMap bonusGroups = new HashMap();

		PillarId pillarId = customer.getCustomerKey().pillarId;
		StateId stateId = customer.getCustomerKey().stateId;
		CustomerId customerId = customer.getCustomerKey().customerId;
		List allowance = new ArrayList();
		try {
			while (iterator.hasNext()) {
				product = (ProductDetail) iterator.next();
				ProductId productId = product.getProductKey().productId;

				com.quaronor.model.dao.dto.Allowance allowancedto = allowanceDao
						.findByPrimaryKey(pillarId.internalValue(),
								stateId.internalValue(), customerId
										.internalValue(), productId
										.internalValue());
				if (allowancedto != null) {
					allowanceSegment = toaFactory
							.getAllowanceSegment(allowancedto);
					if (allowanceSegment.bonusFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerBonus(pillarId, stateId, customerId, prodId,
								product, bonusGroups);
					}
					if (allowanceSegment.qdaFlag.internalValue()) {
						ProductId prodId = allowanceSegment.getAllowanceKey().productId;
						getCustomerQda(pillarId, stateId, customerId, prodId,
								product, qdaGroups);
					}
					allowance.add(allowanceSegment);
				}
				getCustomerBonus(pillarId, stateId, customerId, product.getProductKey().productId,
						product, bonusGroups);
				getCustomerQda(pillarId, stateId, customerId, productId,
						product, qdaGroups);
			}
			return wrapProductView(customer, list, allowance, bonusGroups,
					qdaGroups);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;

	}

	/**
	 * Returns the products in a QDA parcel deal for the customer, falling back
	 * to the default deals when none are customer specific. Returns null when
	 * no products are found.
	 */
	@Override
	public ProductViewWrapper findProductsInQdaParcelDeal(Customer customer,
			QdaParcelDealId parcelDealId) throws MetException {
		try {
			VProductDetail[] productsInQdaParcelDeal;
			List productDetailsList = null;
			// The customer specific query is tried first, keyed by customer id, branch, parcel
			// deal and wholesale code.
			productsInQdaParcelDeal = vProductDetailDao
					.findSupplierCustomerQdasInParcelDeal(customer
							.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.getCustomerKey().customerId.internalValue(),
							customer.branchId.internalValue(), parcelDealId
									.internalValue(), customer.wholesaleCode
									.internalValue());

			// If no customer specific deals then use the defaults
			if (productsInQdaParcelDeal == null
					|| productsInQdaParcelDeal.length == 0) {
				// The fallback query is keyed by major group, wholesale code and branch instead of
				// customer id; the wholesale code fills two of its arguments.
				productsInQdaParcelDeal = vProductDetailDao
						.findSupplierQdasInParcelDeal(customer.getCustomerKey().pillarId
								.internalValue(), customer.getCustomerKey().stateId
								.internalValue(),
								customer.majorGroupId.internalValue(),
								customer.wholesaleCode.internalValue(),
								customer.branchId.internalValue(), parcelDealId
										.internalValue(),
								customer.wholesaleCode.internalValue());
			}

			productDetailsList = toaFactory.getDTOArrayAsSegmentList(
					productsInQdaParcelDeal, VProductDetail.class);

			if (productDetailsList.size() <= 0) {
				return null;
			}
			// The product list goes through wrapProduct, which adds allowance, bonus and QDA data
			// one product at a time.
			ProductViewWrapper wrap = wrapProductView(customer,
					productDetailsList);
			return wrap;
		} catch (Exception e) {
			// Exceptions here are printed and end in null, so callers cannot tell a failure from
			// an empty deal.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Bonus counterpart of findProductsInQdaParcelDeal: customer specific bonus rows first, the
	 * defaults by major group and branch when none are found, null when the result is empty.
	 * Unlike the QDA form, failures are converted through processException.
	 */
	@Override
	public ProductViewWrapper findProductsInBonusParcelDeal(Customer customer,
			BonusParcelDealId parcelDealId) throws MetException {
		try {
			VProductDetail[] productsInBonusParcelDeal;
			List productDetailsList = null;

			productsInBonusParcelDeal = vProductDetailDao
					.findSupplierCustomerBonusesInParcelDeal(customer
							.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.getCustomerKey().customerId.internalValue(),
							parcelDealId.internalValue(),
							customer.branchId.internalValue(),
							customer.wholesaleCode.internalValue());

			// If no customer specific deals then use the defaults
			if (productsInBonusParcelDeal == null
					|| productsInBonusParcelDeal.length == 0) {
				// Pillar, state and branch are each passed twice to the default query, the first
				// set alongside the major group and parcel deal, the second alongside the
				// wholesale code.
				productsInBonusParcelDeal = vProductDetailDao
						.findSupplierBonusesInParcelDeal(customer
								.getCustomerKey().pillarId.internalValue(),
								customer.getCustomerKey().stateId
										.internalValue(), customer.majorGroupId
										.internalValue(), customer.branchId
										.internalValue(), parcelDealId
										.internalValue(), customer
										.getCustomerKey().pillarId
										.internalValue(),
								customer.getCustomerKey().stateId
										.internalValue(),
								customer.branchId.internalValue(),
								customer.wholesaleCode.internalValue());
			}

			productDetailsList = toaFactory.getDTOArrayAsSegmentList(
					productsInBonusParcelDeal, VProductDetail.class);

			if (productDetailsList.size() <= 0) {

				return null;
			}
			ProductViewWrapper wrap = wrapProductView(customer,
					productDetailsList);
			return wrap;
		} catch (Exception e) {
			// Failures are labelled with their own operation name instead of
			// SERVICE_SEARCH_PRODUCTS.
			throw processException("findProductsInPromotion", e);
		}

	}

	/**
	 * Returns the product views for a list of ProductIds, formatted for the
	 * Turn In view with promotion descriptions mapped.
	 */
	public ProductViewWrapper o4RepProductSearchByIdArray(Customer customer,
			ProductId[] productIds, boolean sort) throws MetException {
		try {

			// Fetches the views through the inherited findProductViewsByIdArray with sorting off.
			ProductViewWrapper productViewWrapper = this
					.findProductViewsByIdArray(customer, productIds, false);
			// A null wrapper is returned as is, without the Turn In flag or promotion mapping.
			if (productViewWrapper != null) {

				// This flag will tell the ProductViewWrapper to format the
				// prices for the Turn In report
				productViewWrapper.setIsTurnInView(true);
				// find promotions and map descriptions
				List promotionSegments = new PromotionService().
						findPromotionSegments(customer);

				// Promotion segments are loaded fresh for the customer so each product's promotion
				// description can be mapped by promotion type.
				productViewWrapper
						.mapPromotionDescriptionsByType(promotionSegments);
			}

			return productViewWrapper;

		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

}
