/*
 * Serves product lookups for a customer. Each public finder reads product-detail, promotion, stock
 * or deal rows through DAOs, keyed by the customer's pillar, state, branch and wholesale code. It
 * converts the DTOs into segments through TOAFactory and usually passes them through InRangeFilter
 * before wrapProductView. wrapProductView sorts the list and attaches QDA, bonus, promotion,
 * allowance and universal-deal data from other services. For the CCC pillar, prices come from two
 * queries, one with the default wholesale code and one with the customer's own, merged so that
 * group prices replace base prices. The DAO fields are filled once in a constructor and reused by
 * every later call.
 */
package com.quaronor.common.services;

import com.quaronor.common.filters.InRangeFilter;
import com.quaronor.common.filters.Ranging;
import com.quaronor.config.Config;
import com.quaronor.config.Environment;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AllowanceDao;
import com.quaronor.model.dao.dao.AlternativeProductDao;
import com.quaronor.model.dao.dao.CustomerUniversalDealDao;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.ProductDao;
import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dao.SubCommodityDao;
import com.quaronor.model.dao.dao.UniversalDealDao;
import com.quaronor.model.dao.dao.VProductDetailDao;
import com.quaronor.model.dao.dao.VProductSohDao;
import com.quaronor.model.dao.dao.VPromoProductDao;
import com.quaronor.model.dao.dao.VTopTenLineDao;
import com.quaronor.model.dao.dto.Allowance;
import com.quaronor.model.dao.dto.CustomerUniversalDeal;
import com.quaronor.model.dao.dto.Product;
import com.quaronor.model.dao.dto.SubCommodity;
import com.quaronor.model.dao.dto.UniversalDeal;
import com.quaronor.model.dao.dto.VProductDetail;
import com.quaronor.model.dao.dto.VProductMapping;
import com.quaronor.model.dao.dto.VProductSoh;
import com.quaronor.model.dao.dto.VPromoProduct;
import com.quaronor.model.dao.dto.VTopTenLine;
import com.quaronor.model.dao.exceptions.CustomerUniversalDealDaoException;
import com.quaronor.model.dao.exceptions.ProductDaoException;
import com.quaronor.model.dao.exceptions.UniversalDealDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BonusParcelDealId;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.LineNumber;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductDescription;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.PromotionType;
import com.quaronor.model.field.QdaParcelDealId;
import com.quaronor.model.field.SearchPattern;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SubCommodityDescription;
import com.quaronor.model.field.SubCommodityId;
import com.quaronor.model.segment.AdProductDetailWrapper;
import com.quaronor.model.segment.BonusGroup;
import com.quaronor.model.segment.CustomerBonusGroup;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.QdaGroup;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.ItemType;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.ProductSoh;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.Stock;
import com.quaronor.service.BusinessService;
import com.quaronor.util.log.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Extends BusinessService, whose processException turns a caught exception into the MetException
 * that many public methods here throw, tagged with one of the label constants below. An instance
 * is not tied to one customer: each call takes a Customer and reads pillar, state, branch, major
 * group and wholesale code from it.
 */
public class ProductService extends BusinessService {

	/**
	 * Service constants
	 */
	private static final String SERVICE_SEARCH_PRODUCTS = "searchProducts";

	/**
	 * These labels are only passed to processException. findProduct and findHopTpProductView reuse
	 * SERVICE_SEARCH_PRODUCTS, and findProductDetailForBranchTransGroup reuses this one, so a
	 * label does not always name the method that failed.
	 */
	private static final String SERVICE_FIND_PRODUCT_IN_BRANCH = "findProductInBranch";

	private static final String SERVICE_FIND_PRODUCTS_BY_SUB_COMMODITY = "findProductsBySubCommodity";

	private static final String SERVICE_FIND_PRODUCT_LIST = "findProductList";

	/**
	 * Protected, so subclasses can tag failures with it. findProductsInBonusParcelDeal also
	 * reports its failures under this label.
	 */
	protected static final String SERVICE_FIND_PRODUCTS_IN_PROMOTION = "findProductsInPromotion";
	
	protected static final String SERVICE_FIND_PRODUCTS_IN_PROMOTION_ALL = "findProductsInPromotionAll";

	private static final String SERVICE_FIND_AGGREGATE_PRODUCT_LIST = "findAggregateProductList";

	private static final String SERVICE_FIND_ALTERNATIVE_PRODUCT_LIST = "findAlternativeProductList";

	/**
	 * findSubstituteProduct reports all its failures under this label, including its own
	 * not-a-multi-pack MetException.
	 */
	private static final String SERVICE_FIND_SUBSTITUTE_PRODUCT = "findSubstituteProduct";

	private static final String SERVICE_GET_STOCK_ON_HAND = "getStockOnHand";

	private static final String SERVICE_IS_IN_RANGE = "isInRange";

	private static final String SERVICE_TOP_TEN = "TopTenProducts";

	/**
	 * Error constants
	 */
	private static final String SERVICE_ERROR_NOT_MULTI_PACK = "Product is not a multi pack";

	/**
	 * Used only as the processException label for both findAdvertisedProduct overloads.
	 */
	private static final String SP_GET_ADVERTISED_V_PRODUCT_DETAIL = "sp_get_advertised_v_product_detail";

	private static final String SERVICE_GET_MAP_PRODUCT = "getMapProduct";

	/**
	 * Passed as the last argument of both CCC findAllBySubCommodity queries.
	 */
	public static final String DEFAULT_CCC_BRANCH_ID = "000";

	/**
	 * Wholesale code of the CCC base price list. CCC lookups query once with it and once with the
	 * customer's own wholesale code, then merge the results so the customer's group price wins.
	 */
	public static final String DEFAULT_CCC_WSALE_ID = "001";
	
	/**
	 * Private data
	 */
	
	private HashMap itemTypesMap = null;
	
	/**
	 * Returned by both findAdvertisedProduct overloads when the customer is null; every such call
	 * gets this same instance.
	 */
	private static final List EMPTY_MAP = new ArrayList(0);

	/**
	 * Every DAO below comes from this factory. A constructor fills the fields once and later calls
	 * reuse them.
	 */
	private FirestormDAOFactory daoFactory;

	/**
	 * Converts DAO DTOs, and arrays of them, into segment objects and lists.
	 */
	private TOAFactory toaFactory = new TOAFactory();

	private VProductDetailDao vProductDetailDao;

	private VPromoProductDao vPromoProductDao;

	private ProductDao productDao;

	private SubCommodityDao subCommodityDao;

	/**
	 * Set by the no-argument constructor, or by the pillar constructor for CCC and CSD only.
	 * getTopTenProducts needs it.
	 */
	private VTopTenLineDao vtopTenDao;

	/**
	 * Set by the no-argument constructor, or by the pillar constructor for ALM only.
	 * getStockOnHandLocal needs it, just as findProductAlternateList needs alternativeProductDao
	 * and setItemDescriptions needs itemTypeDao.
	 */
	private StockDao stockDao;

	private AlternativeProductDao alternativeProductDao;

	private ItemTypeDao itemTypeDao;

	private AllowanceDao allowanceDao;
	
	private UniversalDealDao universalDealDao;
	
	private CustomerUniversalDealDao customerUniversalDealDao;
	
	private VProductSohDao vProductSohDao;

	/**
	 * Init constructor
	 * 
	 * Sets up any needed DAO objects so they only initialise once.
	 */
	public ProductService () throws Exception {
		// This constructor sets every DAO field, so an instance built this way can serve customers
		// of any pillar.
		daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);

		vProductDetailDao = (VProductDetailDao) daoFactory.getFirestormDAO(VProductDetailDao.class);
		vPromoProductDao = (VPromoProductDao) daoFactory.getFirestormDAO(VPromoProductDao.class);
		productDao = (ProductDao) daoFactory.getFirestormDAO(ProductDao.class);
		subCommodityDao = (SubCommodityDao) daoFactory.getFirestormDAO(SubCommodityDao.class);
		vtopTenDao = (VTopTenLineDao) daoFactory.getFirestormDAO(VTopTenLineDao.class);
		allowanceDao = (AllowanceDao) daoFactory.getFirestormDAO(AllowanceDao.class);
		stockDao = (StockDao) daoFactory.getFirestormDAO(StockDao.class);
		alternativeProductDao = (AlternativeProductDao) daoFactory.getFirestormDAO(AlternativeProductDao.class);
		itemTypeDao = (ItemTypeDao) daoFactory.getFirestormDAO(ItemTypeDao.class);
		customerUniversalDealDao = (CustomerUniversalDealDao) daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
		universalDealDao = (UniversalDealDao) daoFactory.getFirestormDAO(UniversalDealDao.class);
		vProductSohDao = (VProductSohDao) daoFactory.getFirestormDAO(VProductSohDao.class);
	}

	/**
	 * Init constructor
	 * 
	 * Specialised to initialise some values that varies between customers depending on the pillar they belong to.
	 */
	public ProductService (PillarId pillarId) throws Exception {
		// Fetches the DAOs used by every pillar first, then only the pillar-specific ones. Fields
		// not fetched stay null, so an instance must only be used for methods its pillar's DAOs
		// support.
		daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);

		vProductDetailDao = (VProductDetailDao) daoFactory.getFirestormDAO(VProductDetailDao.class);
		vPromoProductDao = (VPromoProductDao) daoFactory.getFirestormDAO(VPromoProductDao.class);
		productDao = (ProductDao) daoFactory.getFirestormDAO(ProductDao.class);
		subCommodityDao = (SubCommodityDao) daoFactory.getFirestormDAO(SubCommodityDao.class);
		allowanceDao = (AllowanceDao) daoFactory.getFirestormDAO(AllowanceDao.class);
		customerUniversalDealDao = (CustomerUniversalDealDao) daoFactory.getFirestormDAO(CustomerUniversalDealDao.class);
		universalDealDao = (UniversalDealDao) daoFactory.getFirestormDAO(UniversalDealDao.class);

		vProductSohDao = (VProductSohDao) daoFactory.getFirestormDAO(VProductSohDao.class);

		// An ALM instance gets the stock, alternative-product and item-type DAOs. CCC and CSD
		// instances get the top-ten DAO. Any other pillar makes the constructor throw.
		if (PillarId.ALM.internalValue().equals(pillarId.internalValue())) {
			stockDao = (StockDao) daoFactory.getFirestormDAO(StockDao.class);
			alternativeProductDao = (AlternativeProductDao) daoFactory.getFirestormDAO(AlternativeProductDao.class);
			itemTypeDao = (ItemTypeDao) daoFactory.getFirestormDAO(ItemTypeDao.class);
		} 
		else if (PillarId.CCC.internalValue().equals(pillarId.internalValue())
				|| PillarId.CSD.internalValue().equals(pillarId.internalValue())) {
			vtopTenDao = (VTopTenLineDao) daoFactory.getFirestormDAO(VTopTenLineDao.class);
		} else {
			throw new Exception("ProductService: PillarId not recognised.");
		}
	}

	public List getTopTenProducts(Customer customer) throws MetException {
		List list = null;

		try {
			// Only the customer's pillar and state select the top-ten lines; branch and wholesale
			// code play no part. The lines come back as a plain segment list, without range
			// filtering or wrapping.
			VTopTenLine[] vtopTenDtos = vtopTenDao.findAllByPillarAndState(customer.getCustomerKey().pillarId.internalValue(), customer.getCustomerKey().stateId.internalValue());
			list = toaFactory.getDTOArrayAsSegmentList(vtopTenDtos, VTopTenLine.class);
		} catch (Exception e) {
			throw processException(SERVICE_TOP_TEN, e);
		}

		return list;
	}

	public ProductViewWrapper searchProducts(Customer customer, SearchPattern pattern) throws MetException {
		try {
			List list = new ArrayList();
			// A pillar other than CCC, CSD or ALM matches neither branch below and leaves the list
			// empty. That empty list still goes through wrapProductView.
			InRangeFilter filter = new InRangeFilter(customer);

			// For CCC (call method twice, merge)
			if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				// The first CCC query uses the default wholesale code to get base prices. The
				// second, with the customer's wholesale code, gives group prices that
				// mergeProducts lays over the base prices.
				VProductDetail[] vDefaultProductSearch = vProductDetailDao.findByProductSearch(
																   		  customer.getCustomerKey().pillarId.internalValue(), 
															              customer.getCustomerKey().stateId.internalValue(), 
															              customer.branchId.internalValue(), 
															              DEFAULT_CCC_WSALE_ID,
															              pattern.internalValue());

				VProductDetail[] vProductSearch = vProductDetailDao.findByProductSearch(
				   						 		  customer.getCustomerKey().pillarId.internalValue(), 
				              					  customer.getCustomerKey().stateId.internalValue(), 
				              					  customer.branchId.internalValue(), 
				              					  customer.wholesaleCode.internalValue(),
				              					  pattern.internalValue());
				
				VProductDetail[] mergedProducts = mergeProducts(vDefaultProductSearch, vProductSearch);

				// Range filtering runs after the merge, so each product is tested once, with its
				// final merged detail.
				list = filter.filter(toaFactory.getDTOArrayAsSegmentList(mergedProducts, VProductDetail.class));

				// For CSD or ALM
			} else if (PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
					|| PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				VProductDetail[] searchProducts = vProductDetailDao.findByProductSearch(
												  customer.getCustomerKey().pillarId.internalValue(), 
						   						  customer.getCustomerKey().stateId.internalValue(), 
						   						  customer.branchId.internalValue(), 
						   						  customer.wholesaleCode.internalValue(),
						   						  pattern.internalValue());

				list = filter.filter(toaFactory.getDTOArrayAsSegmentList(searchProducts, VProductDetail.class));
			}

			return wrapProductView(customer, list);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	public ProductViewWrapper findProduct(Customer customer, ProductId productId) throws MetException {
		try {
			List list = new ArrayList();
			InRangeFilter filter = new InRangeFilter(customer);

			// Same query shape as the CSD/ALM search, but by exact product id and with no CCC
			// base/group merge for any pillar. An empty result still yields a wrapper.
			VProductDetail[] products = vProductDetailDao.findByProductId(
										   customer.getCustomerKey().pillarId.internalValue(), 
					   					   customer.getCustomerKey().stateId.internalValue(), 
					   					   customer.branchId.internalValue(), 
					   					   customer.wholesaleCode.internalValue(),
					   					   productId.internalValue());

			list = filter.filter(toaFactory.getDTOArrayAsSegmentList(products, VProductDetail.class));

			return wrapProductView(customer, list);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Find mapped products, only for the ALM pillar
	 * @param customer
	 * @param lmgCodes
	 * @return
	 * @throws MetException
	 */
	public VProductMapping[] getMapProduct(Customer customer, String lmgCodes) throws MetException {
		try {

			VProductMapping[] searchProducts = null;

			// Only ALM customers are looked up; any other pillar gets null rather than an empty
			// array.
			if (PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				searchProducts = vProductDetailDao
						.getMapProducts(customer.getCustomerKey().pillarId.internalValue(), customer.getCustomerKey().stateId.internalValue(),
								customer.branchId.internalValue(), customer.wholesaleCode.internalValue(), lmgCodes);
			}

			return searchProducts;
		} catch (Exception e) {
			throw processException(SERVICE_GET_MAP_PRODUCT, e);
		}
	}

	public ProductViewWrapper findHopTpProductView(Customer customer) throws MetException {
		try {
			List list = new ArrayList();
			// The TP promotion code is read from configuration by the customer's state and passed
			// as the last query argument.
			String tpPromotionCode = Config.getTPPromotionCode(customer.stateId);
			InRangeFilter filter = new InRangeFilter(customer);
			
			VProductDetail[] searchProducts = vProductDetailDao.findHopTpProducts(
										   customer.getCustomerKey().pillarId.internalValue(),
										   customer.getCustomerKey().stateId.internalValue(), 
										   customer.branchId.internalValue(), 
										   customer.wholesaleCode.internalValue(),
										   tpPromotionCode);
			list = filter.filter(toaFactory.getDTOArrayAsSegmentList(searchProducts, VProductDetail.class));
			return wrapProductView(customer, list);
		} catch (Exception e) {
			throw processException(SERVICE_SEARCH_PRODUCTS, e);
		}
	}

	/**
	 * Find branch product
	 */
	public ProductView findProductInBranch(ProductId productId, Customer customer) throws MetException {
		try {
			// The view starts from findProductDetailInBranch. A null detail means the product is
			// not available in the customer's branch, and the else branch below handles that case.
			ProductView view = new ProductView(findProductDetailInBranch(productId, customer));

			/*
			 * If the product exists
			 */
			if (view.getProductDetail() != null) {
				// Each group lookup builds the customer's whole map through QdaService or
				// BonusService and then picks out this product. One view therefore costs four full
				// map builds.
				view.setQdaGroup(getQdaGroup(customer, view.getProductId()));
				view.setQdaGroupParcel(getQdaGroupParcel(customer, view.getProductId()));
				// The bonus map may hold either a CustomerBonusGroup or a BonusGroup. The
				// isInstance test picks the matching setBonusGroup overload.
				Object bonusGroup = getBonusGroup(customer, view.getProductId());
				if (CustomerBonusGroup.class.isInstance(bonusGroup)) {
					view.setBonusGroup((CustomerBonusGroup) bonusGroup);
				} else {
					view.setBonusGroup((BonusGroup) bonusGroup);
				}
				view.setBonusGroupParcel(getBonusGroupParcel(customer, view.getProductId()));
				
				view.setPromotionalProduct(getPromotionalProduct(customer, view.getProductId()));
				// The allowance is read directly from the DAO for this customer and product, then
				// converted to a segment.
				Allowance allowanceDto = allowanceDao.findByPrimaryKey(
						customer.getCustomerKey().pillarId.internalValue(),
						customer.getCustomerKey().stateId.internalValue(), 
						customer.getCustomerKey().customerId.internalValue(),
						view.getProductId().internalValue());
				com.quaronor.model.segment.db.Allowance allowaDb = toaFactory.getAllowanceSegment(allowanceDto);
				view.setAllowance(allowaDb);
			}
			/*
			 * If the product has been deleted
			 */
			else {
				// If product cannot be found in branch set a unavailable product id
				view.setProductDetail(new ProductDetail(customer.getCustomerKey().pillarId, customer.getCustomerKey().stateId, productId));
				// A placeholder ProductDetail holding only pillar, state and product id is set
				// above, so the view still carries a detail object alongside the unavailable
				// fields.
				view.setUnavailableProductId(productId);
				
				// Always give the the product description as default
				view.setUnavailableProductDescription(new ProductDescription("Product has been deleted"));
				
				// Always give the sub commodity description as Unknown
				view.setUnavailableProductSubCommodityDescription(new SubCommodityDescription("Unknown"));
				
				// Determine whether or not to set the descriptions
				Product productDto = productDao.findByPrimaryKey(
						productId.internalValue(),
						customer.getCustomerKey().pillarId.internalValue(), 
						customer.getCustomerKey().stateId.internalValue());
				// The two defaults stand unless the product master row still exists. If it does,
				// its description replaces the first default. Its sub commodity row, looked up by
				// sub commodity and item type, then replaces "Unknown" when it exists.
				com.quaronor.model.segment.db.Product product = toaFactory.getProductSegment(productDto);
				if (product != null) {
					view.setUnavailableProductDescription(product.productDescription);

					SubCommodity subCommDto = subCommodityDao.findByPrimaryKey(
							product.getProductKey().pillarId.internalValue(),
							product.getProductKey().stateId.internalValue(), 
							product.subCommodityId.internalValue(),
							product.itemTypeId.internalValue());
					com.quaronor.model.segment.db.SubCommodity subCommodity = toaFactory.getSubCommoditySegment(subCommDto);
					if (subCommodity != null) {
						view.setUnavailableProductSubCommodityDescription(subCommodity.subCommodityDescription);
					}
				}
			}

			return view;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCT_IN_BRANCH, e);
		}
	}

	public String findProductName(String suId, String pillarId, String stateId, String productId) {
		String productName = null;
		try {
			// The DAO takes pillar and state before suId, a different order from this method's
			// parameters. A ProductDaoException is printed and null is returned.
			productName = productDao.findProductName(pillarId, stateId, suId, productId);
		} catch (ProductDaoException ex) {
			ex.printStackTrace();

		}
		return productName;
	}

	/**
	 * Find branch product
	 */
	private ProductDetail findProductDetailInBranch(ProductId productId, Customer customer) throws MetException {
		// For CCC, the base row (default wholesale code) and the group row (customer's wholesale
		// code) are both read. If both exist, group prices overwrite the base row; if only one
		// exists, that row is used. If neither exists, the DTO stays null, as it also does for
		// pillars other than CCC, CSD and ALM.
		try {
			VProductDetail productDetailDto = null;
			
			// For CCC (call method twice, merge)
			if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				// Make sure the base and group items are retrieved
				VProductDetail baseProductDetailDto = vProductDetailDao.findDetailByProduct(customer.getCustomerKey().pillarId.internalValue(), 
										            customer.getCustomerKey().stateId.internalValue(), 
										            customer.branchId.internalValue(), 
										            DEFAULT_CCC_WSALE_ID, 
										            productId.internalValue());
				
				VProductDetail groupProductDetailDto = vProductDetailDao.findDetailByProduct(customer.getCustomerKey().pillarId.internalValue(), 
													    customer.getCustomerKey().stateId.internalValue(), 
													    customer.branchId.internalValue(), 
													    customer.wholesaleCode.internalValue(), 
													    productId.internalValue());
				/*
				 * If both base and group products exists, merge them into one
				 */
				if (baseProductDetailDto != null && groupProductDetailDto != null) {
					VProductDetail[] basePriceArray = { baseProductDetailDto };
					VProductDetail[] groupPriceArray = { groupProductDetailDto };

					VProductDetail[] vProductDetails = mergeProducts(basePriceArray, groupPriceArray);

					// Merging two one-element arrays gives one element when both rows share a
					// product id. Two elements would mean the ids differed, and that case is
					// raised as an error.
					if (vProductDetails.length != 1)
						throw new MetException("Exception in ProductService.findProductDetailInBranch() for CCC customer!");

					productDetailDto = vProductDetails[0];					

					/*
					 * Group price only
					 */
				} else if (baseProductDetailDto == null && groupProductDetailDto != null) {
					productDetailDto = groupProductDetailDto;
					
					/*
					 * Base price only
					 */
				} else if (baseProductDetailDto != null && groupProductDetailDto == null) {
					productDetailDto = baseProductDetailDto;
				}
				
				// For CSD or ALM
			} else if (PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
					|| PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				productDetailDto = vProductDetailDao.findDetailByProduct(customer.getCustomerKey().pillarId.internalValue(), 
						customer.getCustomerKey().stateId.internalValue(), 
						customer.branchId.internalValue(), 
						customer.wholesaleCode.internalValue(), 
						productId.internalValue());
			}

			return toaFactory.getVProductDetailSegment(productDetailDto);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCT_IN_BRANCH, e);
		}
	}

	/**
	 * Find branch product using the branch transfer wholesale code
	 */	
	public ProductDetail findProductDetailForBranchTransGroup(ProductId productId, Customer customer) throws MetException {
		try {
			VProductDetail productDetailDto = null;
			// Uses the configured branch-transfer wholesale code for the customer's state in place
			// of the customer's own code, with no CCC merge and no range filter.
			String wsaleCode = Config.getBranchTransferCode(customer.stateId);
			productDetailDto = vProductDetailDao.findDetailByProduct(customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					customer.branchId.internalValue(), 
					wsaleCode, 
					productId.internalValue());

			return toaFactory.getVProductDetailSegment(productDetailDto);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCT_IN_BRANCH, e);
		}
	}
	
	/**
	 * Find Alternative Product List
	 */
	public ProductViewWrapper findProductAlternateList(Customer customer, LineNumber lineNumber, ItemTypeId commodityId,
			SubCommodityId subCommodityId, ProductId productId) throws MetException {
		try {

			// Alternatives are fetched by product for the customer's branch and wholesale code and
			// are not passed through InRangeFilter.
			List list = toaFactory.getDTOArrayAsSegmentList(alternativeProductDao.findAllByProduct(customer.getCustomerKey().pillarId.internalValue(),
					customer.getCustomerKey().stateId.internalValue(), customer.branchId.internalValue(), customer.wholesaleCode.internalValue(),
					productId.internalValue()), VProductDetail.class);

			/*
			 * If there are no alternative products then do a findBySubCommodity
			 */
			if (list.size() > 0) {
				// Only this path tags the wrapper with item type, sub commodity and the
				// alternative-list flag. The sub-commodity fallback below returns an untagged
				// wrapper.
				ProductViewWrapper wrap = wrapProductView(customer, list);
				wrap.setAltProductItemTypeId(commodityId);
				wrap.setAltProductSubCommodityId(subCommodityId);
				wrap.setAlternativeProductList(true);
				return wrap;
			} else {
				return findProductsBySubCommodity(customer, commodityId, subCommodityId);
			}
		} catch (Exception e) {
			throw processException(SERVICE_FIND_ALTERNATIVE_PRODUCT_LIST, e);
		}
	}
	
	/**
	 * Find products by sub commodity
	 */
	public ProductViewWrapper findProductsBySubCommodity(Customer customer, ItemTypeId commodityId, SubCommodityId subCommodityId)
			throws MetException {
		try {
			List list = new ArrayList();
			// CCC merges base and group results in the same way as searchProducts. CSD and ALM use
			// the stored-procedure query. Other pillars get an empty list, which is still wrapped.
			InRangeFilter filter = new InRangeFilter(customer);

			// For CCC (call method twice, merge)
			if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				// Make sure the base and group items are retrieved
				VProductDetail[] vDefaultProductDetails = vProductDetailDao.findAllBySubCommodity(
						customer.getCustomerKey().pillarId.internalValue(), 
						customer.getCustomerKey().stateId.internalValue(), 
						customer.branchId.internalValue (), 
						DEFAULT_CCC_WSALE_ID, 
						commodityId.internalValue(),
						subCommodityId.internalValue(), 
						DEFAULT_CCC_BRANCH_ID);

				VProductDetail[] vProductDetails = vProductDetailDao.findAllBySubCommodity(
												   customer.getCustomerKey().pillarId.internalValue(), 
												   customer.getCustomerKey().stateId.internalValue(), 
												   customer.branchId.internalValue(), 
												   customer.wholesaleCode.internalValue(), 
												   commodityId.internalValue(), 
												   subCommodityId.internalValue(),
												   DEFAULT_CCC_BRANCH_ID);

				VProductDetail[] mergedProducts = mergeProducts(vDefaultProductDetails, vProductDetails);

				list = filter.filter(toaFactory.getDTOArrayAsSegmentList(mergedProducts, VProductDetail.class));

				// For CSD or ALM
			} else if (PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
					|| PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				VProductDetail[] vProductDetails = vProductDetailDao.findAllBySubCommoditySP(
												   customer.getCustomerKey().pillarId.internalValue(), 
												   customer.getCustomerKey().stateId.internalValue(), 
												   customer.branchId.internalValue(), 
												   customer.wholesaleCode.internalValue(), 										   
												   commodityId.internalValue(),
												   subCommodityId.internalValue());
				list = filter.filter(toaFactory.getDTOArrayAsSegmentList(vProductDetails, VProductDetail.class));
			}

			return wrapProductView(customer, list);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCTS_BY_SUB_COMMODITY, e);
		}
	}

	/**
	 * Find aggregate list of products for a customer
	 */
	public ProductViewWrapper findProductList(Customer customer) throws MetException {
		try {
			List list = new ArrayList();

		        // Errors inside this call surface as an empty array, not an exception. The list is
		        // not range-filtered, and sort=false keeps the rows in the order the query
		        // returned them.
		        VProductDetail[] vProductDetails = findProductListByBranchAndWholesaleBySP(customer);
		        list = toaFactory.getDTOArrayAsSegmentList(vProductDetails, VProductDetail.class);
			   
				return wrapProductView(customer, list, false);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCT_LIST, e);
		}
	}
	
	/**
	 * Helper method for CCC, merge two lists of products
	 * 
	 * This method is used in methods such as search product and sub commodity methods, as we 
	 * want the group price overwrite the base price
	 * 
	 * @param 		basePriceSet		List of base price products
	 * @param 		groupPriceSet		List of group price products
	 * 
	 * @return						Set of merged products
	 */
	private VProductDetail[] mergeProducts (VProductDetail[] basePriceSet, VProductDetail[] groupPriceSet) {
		// Keys are product ids. Base rows go in first, and the first row seen for each id wins.
		// Each group row then either copies its case and unit prices onto the row already held,
		// keeping that row's other fields, or is added as a new entry. Example: base {A case 10,
		// B} and group {A case 8, C} give A (base fields, case 8), B and C. Either array may be
		// null. The output order follows HashMap iteration and is unspecified, so callers sort
		// later.
		HashMap masterSet = new HashMap();

		/*
		 * Add base price products to master list
		 */		
		if (basePriceSet != null) {
			for (int i = 0; i < basePriceSet.length; i++) {
				VProductDetail detail = basePriceSet[i];
				if (!masterSet.containsKey(detail.getPrProductId())) 
					masterSet.put(detail.getPrProductId(), detail);
			}
		}
		
		/*
		 * Add group price products to master list, overwrite the base price		
		 */		
		if (groupPriceSet != null) {
			for (int i = 0; i < groupPriceSet.length; i++) {
				VProductDetail detail = groupPriceSet[i];
				if (masterSet.containsKey(detail.getPrProductId())) {
					/*
					 * Retrieve the base price product
					 */
					VProductDetail updateDetail = (VProductDetail) masterSet.remove(detail.getPrProductId());
					/*
					 * Unless we have not retrieve any base price products, otherwise update that base price
					 * product with group price
					 */

					if (updateDetail != null) {						
						// The base DTO is changed in place, so the matching element of the
						// caller's basePriceSet ends up carrying the group prices too.
						updateDetail.setWpCasePrice(detail.getWpCasePrice());
						updateDetail.setWpUnitPrice(detail.getWpUnitPrice());
						masterSet.put(updateDetail.getPrProductId(), updateDetail);
					}
					
				} else {
					masterSet.put(detail.getPrProductId(), detail);
				}
			}
		}
		
		ArrayList masterList = new ArrayList(masterSet.values());
		return (VProductDetail[]) masterList.toArray(new VProductDetail[0]);
	}
	
	/**
	 * Helper method for CCC, merge two lists of PROMO products
	 * 
	 * This method is used for promotion searches, as we 
	 * want the group price overwrite the base price
	 * 
	 * @param 		basePriceSet		List of base price products
	 * @param 		groupPriceSet		List of group price products
	 * 
	 * @return						Set of merged products
	 */
	private VPromoProduct[] mergePromoProducts (VPromoProduct[] basePriceSet, VPromoProduct[] groupPriceSet) {
		// Applies the same merge as mergeProducts to promotion rows. Group case and unit prices
		// overwrite the base row with the same product id, unmatched ids from either side are
		// kept, and the output order is unspecified.
		HashMap masterSet = new HashMap();

		/*
		 * Add base price products to master list
		 */		
		if (basePriceSet != null) {
			for (int i = 0; i < basePriceSet.length; i++) {
				VPromoProduct detail = basePriceSet[i];
				if (!masterSet.containsKey(detail.getPrProductId())) 
					masterSet.put(detail.getPrProductId(), detail);
			}
		}
		
		/*
		 * Add group price products to master list, overwrite the base price		
		 */		
		if (groupPriceSet != null) {
			for (int i = 0; i < groupPriceSet.length; i++) {
				VPromoProduct detail = groupPriceSet[i];
				if (masterSet.containsKey(detail.getPrProductId())) {
					/*
					 * Retrieve the base price product
					 */
					VPromoProduct updateDetail = (VPromoProduct) masterSet.remove(detail.getPrProductId());
					/*
					 * Unless we have not retrieve any base price products, otherwise update that base price
					 * product with group price
					 */

					if (updateDetail != null) {						
						updateDetail.setWpCasePrice(detail.getWpCasePrice());
						updateDetail.setWpUnitPrice(detail.getWpUnitPrice());
						masterSet.put(updateDetail.getPrProductId(), updateDetail);
					}
					
				} else {
					masterSet.put(detail.getPrProductId(), detail);
				}
			}
		}
		
		ArrayList masterList = new ArrayList(masterSet.values());
		return (VPromoProduct[]) masterList.toArray(new VPromoProduct[0]);
	}


	
	private Calendar getHistoryDate() throws Exception {
		Calendar date = Calendar.getInstance();
		// Moves the current time back by the configured number of months; a setting of "6" gives
		// now minus six months, with Calendar clamping the day of month if needed. A non-numeric
		// setting throws NumberFormatException.
		date.add(Calendar.MONTH, Integer.parseInt(Config.PRODUCT_HISTORY_MONTHS) * -1);
		return date;
	}
	
	
	/**
	 * Find aggregate list of products for a customer
	 * @throws MetException 
	 */
	public VProductDetail[] findByBranchAndWholesaleBySP(Customer customer) throws MetException {
		VProductDetail[] productDtos = null;
		try {
			try { 
				// Never returns null. A null or empty DAO result gives an empty array, and so does
				// any exception, which is only printed. Callers can therefore index the result
				// without null checks.
				productDtos = vProductDetailDao.findByBranchAndWholesaleBySP(
						   customer.getCustomerKey().pillarId.internalValue(), 
						   customer.getCustomerKey().stateId.internalValue(), 
						   customer.branchId.internalValue(), 
						   customer.wholesaleCode.internalValue());
				
				if (productDtos != null && productDtos.length > 0) {
					return productDtos;
				} else {
					productDtos = null;
					return new VProductDetail[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				productDtos = null;
				return new VProductDetail[0];
			}
			
		} finally {
			productDtos = null;
		}
	}

	
	/**
	 * Find the product list for a customer
	 * @throws MetException 
	 */
	public VProductDetail[] findProductListByBranchAndWholesaleBySP(Customer customer) throws MetException {
		VProductDetail[] productDtos = null;
		try {
			try { 
				// Follows the same empty-array contract as findByBranchAndWholesaleBySP, but this
				// query also takes the major group and customer id.
				productDtos = vProductDetailDao.findProductListByBranchAndWholesale(
						   customer.getCustomerKey().pillarId.internalValue(), 
						   customer.getCustomerKey().stateId.internalValue(), 
						   customer.branchId.internalValue(), 
						   customer.majorGroupId.internalValue(), 
						   customer.wholesaleCode.internalValue(),
						   customer.customerId.internalValue());
				
				if (productDtos != null && productDtos.length > 0) {
					return productDtos;
				} else {
					productDtos = null;
					return new VProductDetail[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				productDtos = null;
				return new VProductDetail[0];
			}
			
		} finally {
			productDtos = null;
		}
	}
	

	/**
	 * Find aggregate list of products for a customer
	 */
	public HashMap findMapByBranchAndWholesaleBySP(Customer customer) throws MetException {
		HashMap productViewMap = new HashMap();
		VProductDetail[] productDtos = null;
		try {
			try { 
				// Maps each product id string to its detail segment and skips null rows; when two
				// rows share an id, the later one wins. An empty result or any exception gives a
				// new empty map.
				productDtos = findByBranchAndWholesaleBySP( customer);
				if (productDtos != null && productDtos.length > 0) {
					for (int i=0; i<productDtos.length;i++) {
						if(productDtos[i] != null) {
							productViewMap.put(productDtos[i].getPrProductId(), toaFactory.getVProductDetailSegment(productDtos[i]));
						}
					}
					
					return productViewMap;
				} else {
					productDtos = null;
					productViewMap = null;
					return new HashMap();
				}
			} catch (Exception e) {
				e.printStackTrace();
				productDtos = null;
				productViewMap = null;
				return new HashMap();
			}
			
		} finally {
			productViewMap = null;
			productDtos = null;
		}
	}

	/**
	 * Picks the requested ids out of the customer's full branch/wholesale map, in the order given.
	 * Ids not in the map are dropped, and an id repeated in the array appears repeatedly. Any
	 * exception is printed and null is returned.
	 */
	public ProductViewWrapper findProductViewsByIdArray(Customer customer, ProductId[] productIds, boolean sort) throws MetException {
		HashMap productDetailMap = new HashMap();
		List productDetailList = new ArrayList();
		ProductViewWrapper productViewWrapper = null;

		try {
			try {
				productDetailMap = findMapByBranchAndWholesaleBySP(customer);
				for(int i = 0; i < productIds.length; i++) {
					if (productDetailMap.containsKey(productIds[i].internalValue())) {
						productDetailList.add(productDetailMap.get(productIds[i].internalValue()));
					}
				}
				
				productViewWrapper = wrapProductView(customer, productDetailList, sort);
				return productViewWrapper;
			} catch (Exception e) {
				e.printStackTrace();
				productDetailMap = null;
				return productViewWrapper;
			}

		} finally {
			productDetailMap = null;
		}
	}

	public ProductViewWrapper findProductViewsByIdArray(Customer customer, ProductId[] productIds) throws MetException {
		// Sorting by description is the default.
		return findProductViewsByIdArray(customer, productIds, true);
	}
	
	/**
	 * Find aggregate list of products for a customer
	 */
	public ProductViewWrapper findAggregateProductList(Customer customer) throws MetException {
		try {
			HashMap products = new HashMap();
			HashMap allCustomerVProductDtos = new HashMap();
			
			// Builds the distinct set of products the customer has ordered. Each order line's
			// product id is looked up in the branch/wholesale list, and the product is kept once
			// if it is found there and is in range.
			VProductDetail[] productDtos = findByBranchAndWholesaleBySP(customer);

			Iterator orders = new OrderService().findCustomerOrderDetail(customer).iterator();
			
			// Put all products for this customer into a map
			for (int i = 0; i < productDtos.length; i++) {
				// Indexing by product id lets each order line be matched with one map lookup
				// instead of a scan of the array.
				allCustomerVProductDtos.put(productDtos[i].getPrProductId(),productDtos[i]);
			}
			productDtos = null;
			

			OrderHeader order = null;
			Iterator it = null;
			OrderHeader.OrderLine orderLine = null;
			ProductDetail product = null;
			ProductId productId = null;
			VProductDetail prodDetailDto = null;

			while (orders.hasNext()) {
				order = (OrderHeader) orders.next();
				it = order.getOrderLineIterator();
				orderLine = null;
				product = null;
				productId = null;
				prodDetailDto = null;

				while (it.hasNext()) {
					orderLine = (OrderHeader.OrderLine) it.next();
					productId = orderLine.productId;

					// Only ids already kept are skipped. An id that was missing or out of range is
					// checked again each time it appears on another order line.
					if (!products.containsKey(productId.internalValue())) {
						prodDetailDto = (VProductDetail)allCustomerVProductDtos.get(productId.internalValue());
										
						product = toaFactory.getVProductDetailSegment(prodDetailDto);

						// Except for CCC, isInRange re-reads the product detail from the branch,
						// so each check costs one more query.
						if (product != null && isInRange(product.getProductKey().productId, customer)) {
							products.put(productId.internalValue(), product);
						}
						product = null;
					}
				}
			}
			allCustomerVProductDtos = null;
			
			ArrayList list = new ArrayList(products.values());
			return wrapProductView(customer, list);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_AGGREGATE_PRODUCT_LIST, e);
		} 
	}

	/*Sets the map so descriptions for item types can be got.*/
	private void setItemDescriptions(Customer customer, BranchId branchId, MajorGroupId majorGroupId) {
		// Replaces itemTypesMap with a map from item type id to description, keeping the first
		// description seen for each id. A failure is printed and leaves the map partly filled.
		itemTypesMap = new HashMap();
		try {
			List itemTypes = toaFactory.getDTOArrayAsSegmentList(itemTypeDao.findAll(), ItemTypeDao.class);
			ItemType itemType = null;
			for (Iterator i = itemTypes.iterator(); i.hasNext();) {
				itemType = (ItemType) i.next();
				if (!itemTypesMap.containsKey(itemType.getItemTypeId().internalValue())) {
					itemTypesMap.put(itemType.getItemTypeId().internalValue(),itemType.itemTypeDescription);
				}
			}
		} catch (Exception ce) {
			ce.printStackTrace();
		} 
	}
	
	/*
	 * Finds potential products inside a bonus parcel deal group
	 */		
	public ProductViewWrapper findProductsInBonusParcelDeal(Customer customer, BonusParcelDealId parcelDealId) throws MetException {
		try {
			VProductDetail[] productsInBonusParcelDeal = null;
			List productDetailsList = null;

			// Customer specific deals first
			productsInBonusParcelDeal  = vProductDetailDao.findInCustomerBonusParcelDeal(
					customer.getCustomerKey().pillarId.internalValue(),
					customer.getCustomerKey().stateId.internalValue(), 
					customer.customerId.internalValue(), 
					parcelDealId.internalValue(),
					customer.getCustomerKey().pillarId.internalValue(),
					customer.getCustomerKey().stateId.internalValue(), 
					customer.branchId.internalValue(), 
					customer.wholesaleCode.internalValue());

			
			// Looking for any general deals
			if (productsInBonusParcelDeal  == null || productsInBonusParcelDeal.length == 0) {

				// The general deal query runs only when the customer-specific one returns nothing.
				// Customer deals therefore replace the general ones rather than adding to them.
				productsInBonusParcelDeal  = 
					vProductDetailDao.findInBonusParcelDeal(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.majorGroupId.internalValue(),
							customer.branchId.internalValue(), 
							parcelDealId.internalValue(),
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(), 
							customer.branchId.internalValue(), 
							customer.wholesaleCode.internalValue());
			}

			productDetailsList = toaFactory.getDTOArrayAsSegmentList(productsInBonusParcelDeal , VProductDetail.class);
			// When neither query finds products, callers get null rather than an empty wrapper.
			if (productDetailsList.size() > 0) {
				ProductViewWrapper wrap = wrapProductView(customer, productDetailsList);
				return wrap;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCTS_IN_PROMOTION, e);
		} 
	}

	
	/*
	 * Finds potential products inside a qda parcel deal group
	 */		
	public ProductViewWrapper findProductsInQdaParcelDeal(Customer customer, QdaParcelDealId parcelDealId) throws MetException {
		try {
			VProductDetail[] productsInQdaParcelDeal = null;
			List productDetailsList = null;

			// Customer specific deals first
			productsInQdaParcelDeal  = vProductDetailDao.findInCustomerQdaParcelDeal(
					customer.getCustomerKey().pillarId.internalValue(),
					customer.getCustomerKey().stateId.internalValue(), 
					customer.customerId.internalValue(), 
					parcelDealId.internalValue(),
					customer.getCustomerKey().pillarId.internalValue(),
					customer.getCustomerKey().stateId.internalValue(), 
					customer.branchId.internalValue(), 
					customer.wholesaleCode.internalValue());

			
			// Looking for any general deals
			if (productsInQdaParcelDeal  == null || productsInQdaParcelDeal.length == 0) {

				// Uses the same customer-first fallback as the bonus case. This general query
				// takes the wholesale code before the branch id and passes the wholesale code
				// twice.
				productsInQdaParcelDeal  = 
					vProductDetailDao.findInQdaParcelDeal(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.majorGroupId.internalValue(),
							customer.wholesaleCode.internalValue(),
							customer.branchId.internalValue(),
								parcelDealId.internalValue(),
								customer.wholesaleCode.internalValue());
			}

			productDetailsList = toaFactory.getDTOArrayAsSegmentList(productsInQdaParcelDeal , VProductDetail.class);
			if (productDetailsList.size() > 0) {
				ProductViewWrapper wrap = wrapProductView(customer, productDetailsList);
				return wrap;
			} else {
				return null;
			}
		} catch (Exception e) {
			// Unlike the bonus parcel version, an error here is printed and ends in a null return,
			// not a MetException.
			e.printStackTrace();
		} 

		return null;
	}

	/**
	 * Find the substitute (sub) product of a multi pack product
	 */
	public ProductView findSubstituteProduct(ProductView product, Customer customer) throws MetException {
		try {
			// The not-multi-pack MetException is thrown inside the try, so it too passes through
			// processException under SERVICE_FIND_SUBSTITUTE_PRODUCT.
			if (!product.getMultiPackFlag().internalValue()) {
				throw new MetException(SERVICE_ERROR_NOT_MULTI_PACK);
			}

			ProductView view = findProductInBranch(product.getSubProductId(), customer);

			/*
			 * If the sub product has been deleted, then use the product
			 */
			if (view.isUnavailable()) {
				// When the sub product is unavailable, the original multi pack view is returned
				// instead.
				view = product;
			}

			return view;
		} catch (Exception e) {
			throw processException(SERVICE_FIND_SUBSTITUTE_PRODUCT, e);
		}
	}
	
	/**
	 * Determine whether or not a product is in range for a branch
	 */
	public boolean isInRange(ProductId productId, Customer customer) throws MetException
	{
		try
		{
			// CCC customers treat every product as in range, with no lookup at all.
			if (customer != null && PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) return true;
			
			ProductDetail product = findProductDetailInBranch(productId, customer);
			
			/*
			 * If the product is null, assume it is out of range
			 */
			if (product == null) return false;
			
			 // use last three digits from a five digit major group id for range test
					String majorGroupString = "";
					int majorGroupId = 0;
					final int IDS_MAJOR_GROUP_ID_SIZE = 5; 
			
			 // A major group id of five characters is cut to its last three before parsing, so
			 // "12345" gives 345; an id of any other length is parsed whole, so "345" also gives
			 // 345. A non-numeric id throws NumberFormatException, which is rethrown as a
			 // MetException.
			 if (customer.majorGroupId.internalValue().trim().length() == IDS_MAJOR_GROUP_ID_SIZE) 
				 {
					majorGroupString = customer.majorGroupId.internalValue().trim().substring(2,5);
					majorGroupId = Integer.parseInt(majorGroupString);
					
				 }
			 else
                 {
					majorGroupId = Integer.parseInt(customer.majorGroupId.internalValue());
                 }
			// Ranging decides from the bytes of the availability string, taken in the platform
			// default charset, together with that number.
			return Ranging.isInRange(product.availability.getBytes(), majorGroupId);
		}
		catch (Exception e)
		{
			throw processException(SERVICE_IS_IN_RANGE, e);
		}
	}
	
	/**
	 * Determine whether or not a product is in range for a branch
	 */
	public boolean isInRange(ProductView productView, Customer customer) throws MetException
	{
		try
		{
			if (customer != null && PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) return true;
			
			// Same test as the ProductId overload, but it reads the detail already held by the
			// view instead of querying the branch again.
			ProductDetail product = productView.getProductDetail();
			
			/*
			 * If the product is null, assume it is out of range
			 */
			if (product == null) return false;
			
			 // use last three digits from a five digit major group id for range test
					String majorGroupString = "";
					int majorGroupId = 0;
					final int IDS_MAJOR_GROUP_ID_SIZE = 5; 
			
			 if (customer.majorGroupId.internalValue().trim().length() == IDS_MAJOR_GROUP_ID_SIZE) 
				 {
					majorGroupString = customer.majorGroupId.internalValue().trim().substring(2,5);
					majorGroupId = Integer.parseInt(majorGroupString);
					
				 }
			 else
                 {
					majorGroupId = Integer.parseInt(customer.majorGroupId.internalValue());
                 }
			return Ranging.isInRange(product.availability.getBytes(), majorGroupId);
		}
		catch (Exception e)
		{
			throw processException(SERVICE_IS_IN_RANGE, e);
		}
	}

	
	/*
	 * Finds products which are part of a promotion group
	 */		
	public ProductViewWrapper findProductsInPromotion(Customer customer, PromotionType promotionType) throws MetException {
		try {
			InRangeFilter filter = new InRangeFilter(customer);
			VPromoProduct[] promoProducts = null;
			List productDetailsList = null;
					
			// For CSD or ALM
			if (PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
				|| PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				
				// CSD and ALM use one stored-procedure query. CCC instead merges base and group
				// promotion rows, using the default wholesale code for the base query.
				promoProducts = vPromoProductDao.findAllByCustomerAndPromoTypeSP(
						customer.getCustomerKey().pillarId.internalValue(),
						customer.getCustomerKey().stateId.internalValue(), 
						customer.wholesaleCode.internalValue(),
						customer.branchId.internalValue(),
						customer.majorGroupId.internalValue(), 
						promotionType.internalValue());
				productDetailsList = toaFactory.getVPromoProductsAsProductDetailList(promoProducts);
				// For CCC (call method twice, merge)
			} else if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {

				
				VPromoProduct[] vBasePromoProductSearch = vPromoProductDao.findAllByCustomerAndPromoType(
				   						 		  customer.getCustomerKey().pillarId.internalValue(), 
				              					  customer.getCustomerKey().stateId.internalValue(), 
				              					  DEFAULT_CCC_WSALE_ID,
				              					  customer.branchId.internalValue(),
				              					  customer.majorGroupId.internalValue(),
				                                  promotionType.internalValue());
				
				VPromoProduct[] vGroupPromoProductSearch = vPromoProductDao.findAllByCustomerAndPromoType(
		   						 		  customer.getCustomerKey().pillarId.internalValue(), 
		              					  customer.getCustomerKey().stateId.internalValue(), 
		              					  customer.wholesaleCode.internalValue(),
		              					  customer.branchId.internalValue(),
		              					  customer.majorGroupId.internalValue(),
		              					  promotionType.internalValue());
				
				// Group prices overwrite base prices per product id, as in the non-promotional CCC
				// lookups.
				promoProducts = mergePromoProducts(vBasePromoProductSearch, vGroupPromoProductSearch);
				
				productDetailsList = toaFactory.getVPromoProductsAsProductDetailList(promoProducts);
			}
			
			filter.filter(productDetailsList);
			// Callers get null rather than an empty wrapper when no promotional products are
			// found.
			if (productDetailsList.size() > 0) {
				ProductViewWrapper wrap = wrapProductView(customer, productDetailsList);
				return wrap;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCTS_IN_PROMOTION, e);
		} 
	}
	
	/*
	 * Finds all promotional products for a customer
	 */		
	public ProductViewWrapper findProductsInPromotionAll(Customer customer) throws MetException {
		try {
			InRangeFilter filter = new InRangeFilter(customer);
			VPromoProduct[] promoProducts = null;
			List productDetailsList = null;
					
				// A single stored-procedure call covers every promotion type, with no pillar
				// branching and no CCC base/group merge.
				promoProducts = vPromoProductDao.findAllByCustomerAndPromoTypeSPAll(
						customer.getCustomerKey().pillarId.internalValue(),
						customer.getCustomerKey().stateId.internalValue(), 
						customer.wholesaleCode.internalValue(),
						customer.branchId.internalValue(),
						customer.majorGroupId.internalValue());
				productDetailsList = toaFactory.getVPromoProductsAsProductDetailList(promoProducts);
			
			filter.filter(productDetailsList);
			if (productDetailsList.size() > 0) {
				ProductViewWrapper wrap = wrapProductView(customer, productDetailsList);
				return wrap;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw processException(SERVICE_FIND_PRODUCTS_IN_PROMOTION_ALL, e);
		} 
	}

	/*
	 * Overload methods of wrapProductView
	 */	

	protected ProductViewWrapper wrapProductView(Customer customer, List list, boolean sort) throws Exception {
		// Sorting happens in place, so the caller's list is reordered as well.
		if (sort) Collections.sort(list, new ProductDetailComparator());
		// Each wrap creates fresh service instances and fetches eight customer-wide data sets: QDA
		// groups and parcels, bonus groups and parcels, promotional products, allowances,
		// promotion segments and universal deals. This cost is the same whatever the list size.
		HashMap qdaGroups = new QdaService().findQdaGroups(customer);
		HashMap qdaGroupParcels = new QdaService().findQdaParcelGroups(customer);
		HashMap bonusGroups = new BonusService().findBonusGroups(customer);
		HashMap bonusGroupParcels = new BonusService().findBonusParcelGroups(customer);
		HashMap promotionalProducts = new PromotionService().findPromotionalProducts(customer);
		List allowances = new AllowanceService().findAllowances(customer);

		ProductViewWrapper wrapper = new ProductViewWrapper(list, allowances,
				                                            new PromotionService().findPromotionSegments(customer),
				                                            promotionalProducts, 
				                                            qdaGroups,
				                                            qdaGroupParcels, 
				                                            bonusGroups,
				                                            bonusGroupParcels);
		wrapper.setUniversalDeals(findUniversalDealsForCustomer(customer));
		
		return wrapper;
	}


	protected ProductViewWrapper wrapProductView(Customer customer, List list) throws Exception {
		// Sorting by description is the default.
		return wrapProductView(customer, list, true);
	}
	
	
	
	
	public HashMap findUniversalDealsForCustomer (Customer customer ) {
		// Keys are product id strings. Branch and major-group deals load first, then customer
		// deals overwrite any branch deal for the same product, so values may be UniversalDeal or
		// CustomerUniversalDeal segments. Any of the three caught exceptions is printed, and
		// whatever was gathered so far is returned; the returned map is never null.
		HashMap iUniversalDealMap = new HashMap();
		
		try {
			//First, place all of the UniversalDeals for the branch into the hashmap
			List universalDealList = toaFactory.getDTOArrayAsSegmentList(
					universalDealDao.findByBranchAndMajorGroup(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.branchId.internalValue(),
							customer.majorGroupId.internalValue()),
							UniversalDeal.class);
			
			//Take the list of UniversalDeal objects and convert to HashMap
			String key = "";
			for(int i = 0; i < universalDealList.size(); i++) {
				key = ((com.quaronor.model.segment.db.UniversalDeal)universalDealList.get(i)).getUniversalDealKey().productId.internalValue();
				iUniversalDealMap.put(key,universalDealList.get(i));
			}			

			//Second, place any customer specific UniversalDeals into the hashmap, overriding the branch deals with the customer deals.
			List customerUnivDealList = toaFactory.getDTOArrayAsSegmentList(
					customerUniversalDealDao.findAllByCustomer(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.getCustomerKey().customerId.internalValue()),
							CustomerUniversalDeal.class);
			
			
			//Take the list of CustomerUniversalDeal objects and convert to HashMap
			for (int i=0;i<customerUnivDealList.size();i++) 
			{
			     key = ((com.quaronor.model.segment.db.CustomerUniversalDeal)customerUnivDealList.get(i)).getCustomerUniversalDealKey().productId.internalValue();
			     iUniversalDealMap.put(key,customerUnivDealList.get(i));
			}
						
			
		}
		catch (CustomerUniversalDealDaoException cudde) {cudde.printStackTrace();}
		catch (UniversalDealDaoException udde) { udde.printStackTrace();}
		catch (ClassNotFoundException cnfe) { cnfe.printStackTrace();}
		return iUniversalDealMap;
	
	}
	
	
	
	
	
	/**
	 * Wrap QDA group products in ProductViewWrapper
	 */
	public ProductViewWrapper wrapQDAProductView(Customer customer) throws Exception {
		// General and customer-specific QDA products are appended into one list without removing
		// duplicates. The list is then range-filtered and wrapped.
		List qdaList = toaFactory.getDTOArrayAsSegmentList(
					   vProductDetailDao.findQDAsByCustomer(
					   customer.getCustomerKey().pillarId.internalValue(), 
					   customer.getCustomerKey().stateId.internalValue(), 
					   customer.wholesaleCode.internalValue(), 
					   customer.branchId.internalValue(), 
					   customer.majorGroupId.internalValue(),
					   customer.getCustomerKey().customerId.internalValue()), VProductDetail.class);

		qdaList.addAll(toaFactory.getDTOArrayAsSegmentList(
				vProductDetailDao.findCustomerQDAsByCustomer(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue(), 
				customer.majorGroupId.internalValue(), 
				customer.wholesaleCode.internalValue(), 
				customer.branchId.internalValue(), 
				customer.getCustomerKey().customerId.internalValue()), VProductDetail.class));
		
		if (qdaList != null && qdaList.size() > 0) {
			InRangeFilter filter = new InRangeFilter(customer);
			qdaList = filter.filter(qdaList);
		}
		
		return wrapProductView(customer, qdaList);
	}
	
	
	/**
	 * Wrap QDA PB products in ProductViewWrapper
	 */
	public ProductViewWrapper wrapParcelBuysProductView(Customer customer) throws Exception {
		List parcelBuysList = new ArrayList();
		
		// QDA parcel buys are included only when the customer's showPricing flag is set. The bonus
		// parcel buys below are added in every case.
		if (customer.showPricing.internalValue()) {
			parcelBuysList = toaFactory.getDTOArrayAsSegmentList(
			   vProductDetailDao.findQDAPBsByCustomer(
			   customer.getCustomerKey().pillarId.internalValue(), 
			   customer.getCustomerKey().stateId.internalValue(), 
			   customer.wholesaleCode.internalValue(), 
			   customer.branchId.internalValue(), 
			   customer.majorGroupId.internalValue(),
			   customer.getCustomerKey().customerId.internalValue()), VProductDetail.class);
			
			parcelBuysList.addAll(toaFactory.getDTOArrayAsSegmentList(
			vProductDetailDao.findCustomerQDAPBsByCustomer(
			customer.getCustomerKey().pillarId.internalValue(), 
			customer.getCustomerKey().stateId.internalValue(), 
			customer.majorGroupId.internalValue(), 
			customer.wholesaleCode.internalValue(), 
			customer.branchId.internalValue(), 
			customer.getCustomerKey().customerId.internalValue()), VProductDetail.class));
		}
		
		// Duplicates across the up to four appended lists are not removed before filtering and
		// wrapping.
		parcelBuysList.addAll(toaFactory.getDTOArrayAsSegmentList(
			    vProductDetailDao.findBonusPBsByCustomer(
			    customer.getCustomerKey().pillarId.internalValue(), 
			    customer.getCustomerKey().stateId.internalValue(), 
			    customer.wholesaleCode.internalValue(), 
			    customer.branchId.internalValue(), 
			    customer.majorGroupId.internalValue(),
			    customer.getCustomerKey().customerId.internalValue()), VProductDetail.class));
		
		parcelBuysList.addAll(toaFactory.getDTOArrayAsSegmentList(
				vProductDetailDao.findCustomerBonusPBsByCustomer(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue(), 
				customer.majorGroupId.internalValue(), 
				customer.wholesaleCode.internalValue(), 
				customer.branchId.internalValue(), 
				customer.getCustomerKey().customerId.internalValue()), VProductDetail.class));
		
		
		if (parcelBuysList != null && parcelBuysList.size() > 0) {
			InRangeFilter filter = new InRangeFilter(customer);
			parcelBuysList = filter.filter(parcelBuysList);
		}
		
		return wrapProductView(customer, parcelBuysList);
	}
	
	
	/**
	 * Find advertised products
	 * 
	 * @param	customer
	 * @param	adType
	 * @param	businessId
	 * 
	 * @return List
	 */
	public List findAdvertisedProduct (Customer customer, String adType, String businessId) throws MetException {
		try {
			// A null customer gives the shared empty list rather than an error.
			if (customer == null) {
				return EMPTY_MAP;
			}		
			
			VProductDetail[] vProductDetailDtos = null;
				
				// adType goes first to the DAO; the other overload calls the same-named DAO method
				// without it. In both overloads the results are neither range-filtered nor
				// wrapped.
				vProductDetailDtos = vProductDetailDao.findAdvertisedProductDetailSP(
				adType, 
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue(),
				customer.branchId.internalValue(), 
				businessId,
				customer.majorGroupId.internalValue(), 
				customer.wholesaleCode.internalValue());
				
				Object obj = toaFactory.getDTOArrayAsSegmentList(vProductDetailDtos, VProductDetail.class);

				return (List)obj;
		} 
		catch (Exception e) {
			
			throw processException(SP_GET_ADVERTISED_V_PRODUCT_DETAIL, e);
		}	
	}
	
	
	/**
	 * Find advertised products
	 * 
	 * @param	customer
	 * @param	businessId
	 * 
	 * @return List
	 */
	public List findAdvertisedProduct (Customer customer, String businessId) throws MetException {
		try {
			if (customer == null) {
				return EMPTY_MAP;
			}		
			
			VProductDetail[] vProductDetailDtos = null;
				
				vProductDetailDtos = vProductDetailDao.findAdvertisedProductDetailSP(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue(),
				customer.branchId.internalValue(), 
				businessId,
				customer.majorGroupId.internalValue(), 
				customer.wholesaleCode.internalValue());
				
				Object obj = toaFactory.getDTOArrayAsSegmentList(vProductDetailDtos, VProductDetail.class);

				return (List)obj;
		} 
		catch (Exception e) {
			
			throw processException(SP_GET_ADVERTISED_V_PRODUCT_DETAIL, e);
		}	
	}
	/**
	 * Populate ad product wrapper
	 * 
	 * @param	customer
	 * @param	adProductDetailWrapper
	 * @return	AdProductDetailWrapper
	 */
	public AdProductDetailWrapper populateAdProductDetailWrapper(Customer customer, AdProductDetailWrapper adProductDetailWrapper) throws Exception {
		// Does nothing unless the customer, the wrapper and both of the wrapper's maps are
		// present. The wrapper is returned either way.
		if (customer != null && adProductDetailWrapper != null && adProductDetailWrapper.getVProductDetailHm() != null && adProductDetailWrapper.getAdProductHm() != null) {
			List productDetailList = new ArrayList(adProductDetailWrapper.getVProductDetailHm().values());
			Collections.sort(productDetailList, new ProductDetailComparator());
	
			// QDA and bonus groups are not looked up here
			HashMap qdaGroups = null;
			HashMap qdaGroupParcels = null;
			HashMap bonusGroups = null;
			HashMap bonusGroupParcels = null;
			// Only promotions and allowances are fetched here. The four QDA and bonus maps are
			// passed as null.
			HashMap promotionalProducts = new PromotionService().findPromotionalProducts(customer);
			List allowances = new AllowanceService().findAllowances(customer);
						
			adProductDetailWrapper.populateProductViewDetails(productDetailList, allowances, promotionalProducts, qdaGroups, qdaGroupParcels, bonusGroups, bonusGroupParcels, customer);		
		}
		return adProductDetailWrapper;
	}
	
	
	/**
	 * Wrap bonus group products in ProductViewWrapper
	 * 
	 * @param	customer
	 * @return	ProductViewWrapper
	 */
	public ProductViewWrapper wrapBonusProductView(Customer customer) throws Exception {
		// General and customer-specific bonus products are joined without removing duplicates,
		// range-filtered when the list is non-empty, then wrapped.
		List bonusList = toaFactory.getDTOArrayAsSegmentList(
					   vProductDetailDao.findBonusesByCustomer(
					   customer.getCustomerKey().pillarId.internalValue(), 
					   customer.getCustomerKey().stateId.internalValue(), 
					   customer.wholesaleCode.internalValue(), 
					   customer.branchId.internalValue(), 
					   customer.majorGroupId.internalValue(),
					   customer.getCustomerKey().customerId.internalValue()), VProductDetail.class);

		bonusList.addAll(toaFactory.getDTOArrayAsSegmentList(
					vProductDetailDao.findCustomerBonusesByCustomer(
					customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					customer.majorGroupId.internalValue(), 
					customer.wholesaleCode.internalValue(), 
					customer.branchId.internalValue(), 
					customer.getCustomerKey().customerId.internalValue()), VProductDetail.class));
		
		if (bonusList != null && bonusList.size() > 0) {
			InRangeFilter filter = new InRangeFilter(customer);
			bonusList = filter.filter(bonusList);
		}

		return wrapProductView(customer, bonusList);
	}

	
	/**
	 * Get promotional product
	 */
	private PromotionalProduct getPromotionalProduct(Customer customer, ProductId productId) throws Exception {
		// A fresh PromotionService is created for each call.
		return new PromotionService().findPromotionalProduct(customer, productId);
	}

	/**
	 * Get bonus group
	 */
	private Object getBonusGroup(Customer customer, ProductId productId) throws Exception {
		// Builds the customer's whole bonus map just to read one entry, keyed by the ProductId
		// object itself. The value may be a BonusGroup or a CustomerBonusGroup, hence the Object
		// return type.
		HashMap groups = new BonusService().findBonusGroups(customer);
		return groups.get(productId);
	}

	/**
	 * Get bonus group for parcel deal
	 */
	private BonusGroup getBonusGroupParcel(Customer customer, ProductId productId) throws Exception {
		HashMap groups = new BonusService().findBonusParcelGroups(customer);
		return (BonusGroup) groups.get(productId);
	}
	
	/**
	 * Get QDA group
	 */
	private QdaGroup getQdaGroup(Customer customer, ProductId productId) throws Exception {
		// Like the bonus helpers, this builds the full QDA map for the customer to read a single
		// entry keyed by the ProductId object.
		HashMap groups = new QdaService().findQdaGroups(customer);
		return (QdaGroup) groups.get(productId);
	}

	/**
	 * Get QDA group for parcel deal
	 */
	private QdaGroup getQdaGroupParcel(Customer customer, ProductId productId) throws Exception {
		HashMap groups = new QdaService().findQdaParcelGroups(customer);
		return (QdaGroup) groups.get(productId);
	}
	
	/**
	 * Compare by description
	 */
	class ProductDetailComparator implements Comparator {
		public ProductDetailComparator() {
		}

		@Override
		public int compare(Object o1, Object o2) {
			// Orders by sub commodity description followed by product description, joined with no
			// separator, so "Beer"+"Ale" sorts before "Beer"+"Lager". String.compareTo is
			// case-sensitive and puts upper case before lower case. Collections.sort is stable, so
			// equal keys keep their input order.
			ProductDetail p1 = (ProductDetail) o1;
			ProductDetail p2 = (ProductDetail) o2;

			StringBuffer first = new StringBuffer();
			StringBuffer second = new StringBuffer();

			first.append(p1.subCommodityDescription.internalValue());
			first.append(p1.productDescription);
			second.append(p2.subCommodityDescription.internalValue());
			second.append(p2.productDescription);

			return first.toString().compareTo(second.toString());
		}
	}

	public Stock[] getStockOnHand(ProductId[] productIds, PillarId pillarId, StateId state, BranchId branchId) throws MetException {
		Stock[] stock = null; 
		
		// The local path is taken when real-time stock is disabled, when productIds is empty, or
		// when it holds more than 200 ids; for example, 250 ids always go to local data.
		if (Environment.isRealTimeStockEnabled() && productIds.length != 0 && productIds.length <= 200) {
			stock = null;
            Trace trace = new Trace(this.getClass());
            trace.put(stock);
	        trace.write();				
		}
		else {
			// use local stock data
			stock = getStockOnHandLocal (pillarId, state, productIds, branchId);
		}
		
		return stock;
	}
	
	
	private Stock[] getStockOnHandLocal (PillarId pillarId, StateId stateId, ProductId[] productIds, BranchId branchId) throws MetException {
		try {
			// The result has one entry per id, in the same order, and each id costs one DAO
			// lookup. An empty id array gives an empty result.
			Stock[] stock = new Stock[productIds.length];
			for (int i = 0; i < productIds.length; i++) {
				stock[i] = toaFactory.getStockSegment(
							stockDao.findByPrimaryKey(
							pillarId.internalValue(),
							stateId.internalValue(),
							productIds[i].internalValue(),
							branchId.internalValue()));
				
				/**
				 * Populate into object for valid data return though not exist in database
				 */
				if (stock[i] == null) {
					// A missing row becomes a Stock with zero on hand, marked as local data, so no
					// entry in the result is null.
					stock[i] = new Stock(pillarId, stateId, productIds[i], branchId);
					stock[i].stockOnHand.internalValue(0);
					stock[i].setLocalData(true);
				}
			}
			return stock;
		} catch (Exception e) {
			throw processException(SERVICE_GET_STOCK_ON_HAND, e);
		}
	}

	/**
	 * Find Product Stock
	 * @param branchId
	 * @param productId
	 * @return ProductSoh
	 * @throws MetException
	 */
	public ProductSoh findProductStock(String pillarId, String stateId, String branchId, String productId)
			throws MetException {
		ProductSoh productSoh = null;
		try {
			// The DAO takes productId before branchId, the reverse of this method's parameter
			// order.
			VProductSoh vProductSohDto = vProductSohDao.findByPrimaryKey(
					 pillarId,
					 stateId,
					 productId,
					 branchId);
			if (vProductSohDto != null) {
				// Rows flagged "S" are reported with zero stock on hand. A null flag throws at
				// equals, and that surfaces as a MetException.
				if (vProductSohDto.getSkStockFlag().equals("S")) {
					vProductSohDto.setSkStockOnHand(0);
				}
				productSoh = toaFactory.getVProductSohSegment(vProductSohDto);
			}
			// Null is returned when no stock row exists for the key.
			return productSoh;
			}catch (Exception e) {
			throw processException("findProductStock", e);
		}
	}
}
