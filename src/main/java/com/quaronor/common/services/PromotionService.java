package com.quaronor.common.services;

import com.quaronor.cache.CacheProvider;
import com.quaronor.common.cache.Caches;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.PromotionDao;
import com.quaronor.model.dao.dao.PromotionalProductDao;
import com.quaronor.model.dao.dao.VPromoProductDao;
import com.quaronor.model.dao.dto.Promotion;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.ProductCount;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.PromotionType;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.PromotionView;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This service is responsible for handling the promotion business logic.
 * Promotions can be found for a given customer. Those which are of interest are
 * those that have associated products.
 */
public class PromotionService extends BusinessService {
	
	
	// ===========================
	// PRIVATE CLASS VARIABLES
	// ===========================

	/**
	 * This is the name of the service method. It is used as the identifier of
	 * processing time for performance monitoring.
	 */
	private static final String SERVICE_FIND_PROMOTIONS = "findPromotions";
	/**
	 * This is used as the identifier of processing time for findPromotionsAll.
	 */
	private static final String SERVICE_FIND_PROMOTIONS_ALL = "findPromotionsAll";
	
	/**
	 * This is the name of the service method. It is used as the identifier of
	 * processing time for performance monitoring.
	 */
	private static final String SERVICE_FIND_PROMOTION = "findPromotion";

	/**
	 * This is the name of the service method. It is used as the identifier of
	 * processing time for performance monitoring.
	 */
	private static final String SERVICE_FIND_PROMOTIONAL_PRODUCTS = "findPromotionalProducts";

	/**
	 * This is the name of the service method. It is used as the identifier of
	 * processing time for performance monitoring.
	 */
	private static final String SERVICE_FIND_PROMOTIONAL_PRODUCT = "findPromotionalProduct";

	/**
	 * This is an instance of the data access object factory singleton.
	 */
	private FirestormDAOFactory		daoFactory;

	/**
	 * This is an instance of the transfer object factory singleton.
	 */
	private TOAFactory				toaFactory	= new TOAFactory();

	/**
	 * This is an instance of the underlying DAO for promotion price data.
	 */
	private PromotionalProductDao	promotionalProductDao;
	
	/**
	 * This is an instance of the underlying DAO for promotion data.
	 */
	private PromotionDao 			promotionDao;

	/**
	 * This is an instance of the underlying DAO for promotion price data.
	 */
	private VPromoProductDao		vPromoProductDao;


	// ===========================
	// CONSTRUCTOR
	// ===========================

	/**
	 * This instantiates the PromotionService instance which is hard coded to
	 * use Firestorm to provide the data access layer.
	 * 
	 * @throws Exception
	 *             A general exception.
	 */
	public PromotionService() throws Exception {
		// Every DAO comes from the one Firestorm factory, so the factory must be set up before the
		// DAO lookups below run.
		this.daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
		this.promotionalProductDao = (PromotionalProductDao) this.daoFactory.getFirestormDAO(PromotionalProductDao.class);
		this.promotionDao = (PromotionDao) this.daoFactory.getFirestormDAO(PromotionDao.class);
		this.vPromoProductDao = (VPromoProductDao) this.daoFactory.getFirestormDAO(VPromoProductDao.class);
	}


	// ===========================
	// PUBLIC METHODS
	// ===========================

   /**
	 * This finds the promotions for the customer. This is a provided as a
	 * convenience method which relates directly to the underlying
	 * PromotionDataAccess implementation. No attempt to associate promotion
	 * prices with particular products is attempted at this level.
	 * 
	 * 
	 * @param customer
	 *            The customer for who the promotions are required
	 * @return A list of the promotions for the customer.
	 * @throws MetException
	 *             Normalised exception
	 */
	public List findPromotions(Customer customer) throws MetException {
		try {
			// Promotions are looked up by pillar and state only; branch, major group and wholesale
			// code play no part at this level.
			Promotion[] promoDtos = promotionDao.findAllByPillarState(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue());
			
		
			
			List promoList = this.toaFactory.getDTOArrayAsSegmentList(promoDtos, Promotion.class);
			// Promotions with no products in them come back as null from the conversion and are
			// dropped, so the list holds only promotions that have products. Each promotion costs
			// one product lookup.
			return convertToPromotionView(customer, promoList);
		}

		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTIONS, e);
		}
	}
	
	// Find All
	
	
	/**
	 * This finds all promotional products for the customer and returns them
	 * in a single PromotionView.
	 * 
	 * @param customer
	 *            The Segment Customer object for whom the promotions are
	 *            required
	 * @return A PromotionView holding the promotional products for the customer.
	 * @throws MetException
	 *             Normalised exception
	 */
	public PromotionView findPromotionsAll(Customer customer) throws MetException {
		try {
			// Passing true means a view always comes back. It holds whatever wrapper the product
			// lookup returned, which may be null.
			return convertToPromotionViewAll(customer, true);
		}

		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTIONS_ALL, e);
		}
	}	
	
	
	
	

	/**
	 * This determines whether the customer has promotions. Since there is an
	 * underlying caching strategy employed by this class, this method simply
	 * executes the findPromotionalProducts method, and will do so from the cache.
	 * The purpose is to avoid an
	 * explicit database access for determining whether a promotion is present
	 * and in turn requiring a second database access when the promotion is
	 * rendered.
	 * 
	 * @param customer
	 *            The customer object for whom the promotions are sought.
	 * @return true if the Customer has product promotions.
	 * @throws MetException
	 *             Normalised exception
	 */
	public boolean hasPromotions(Customer customer) throws MetException {
		try {
			// This goes through the cached product map, so a later render of the same products
			// does not need another database read. An empty map gives false.
			return this.findPromotionalProducts(customer).size() > 0;
		}

		catch (Exception e) {
			// Timings and errors here are recorded under the findPromotions identifier.
			throw processException(SERVICE_FIND_PROMOTIONS, e);
		}
	}


	/**
	 * This finds the promotions for the customer. This is a provided as a
	 * convenience method which relates directly to the underlying
	 * PromotionDataAccess implementation. No attempt to associate promotion
	 * prices with particular products is attempted at this level.
	 * 
	 * @param customer
	 *            The customer for who the promotions are required
	 * @return A list of the promotions for the customer.
	 * @throws MetException
	 *             Normalised exception
	 */
	public List findPromotionSegments(Customer customer) throws MetException {
		try {
			// Unlike findPromotions, every promotion is returned, including those with no
			// products.
			Promotion[] promoDtos = promotionDao.findFullListByPillarState(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue());
			
			return this.toaFactory.getDTOArrayAsSegmentList(promoDtos, Promotion.class);
		}

		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTIONS, e);
		}
	}

	/**
	 * This returns the list of promotional products for the Customer. The list
	 * is arranged so that the key of the hash table is the Product Id which is
	 * no special type as is the value which is a PromotionalProduct hash table
	 * keyed by product id. NB No attempt is made at this level to determine
	 * whether the product has been discontinued.
	 * 
	 * @param customer
	 *            The customer for which the products are sought.
	 * @return The list of product Id/Promotional product tuples.
	 * @throws MetException
	 *             Normalised exception
	 */
	public HashMap findPromotionalProducts(Customer customer) throws MetException {
		try {
			// The provider supplies both the cache key and the loader. Customers that share
			// pillar, state, wholesale code, major group and branch share one entry.
			HashMap promoProducts = (HashMap) Caches.PROMOTIONAL_PRODUCTS
				.getValue(new PromotionalProductsCacheProvider(customer));
			return promoProducts;
		}

		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTIONAL_PRODUCTS, e);
		}
	}
	
	/**
	 * This is a provided as a convenience method which relates directly to the underlying
	 * PromotionDataAccess implementation. It finds the promotional product for the
	 * given customer and product.
	 * 
	 * @param customer The customer for who the promotions are required
	 * @param productId The product for which the promotion is sought
	 * @return The first promotional product found, or null if there is none.
	 * @throws MetException Normalised exception
	 */
	public PromotionalProduct findPromotionalProduct(Customer customer, ProductId productId) throws MetException {
		try {
			com.quaronor.model.dao.dto.PromotionalProduct[] promoProductDtos = null;
			// ALM and CSD customers are matched on their own branch. CCC customers are matched on
			// the fixed branch "000". Any other pillar runs no query and gets null.
			if (PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
					|| PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				promoProductDtos = promotionalProductDao
					.findAllByCustomerAndProduct(
						customer.getCustomerKey().pillarId.internalValue(), 
						customer.getCustomerKey().stateId.internalValue(), 
						customer.branchId.internalValue(), 
						customer.majorGroupId.internalValue(), 
						customer.wholesaleCode.internalValue(),
						productId.internalValue());
						
				
			}
			else if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				promoProductDtos = promotionalProductDao
				.findAllByCustomerAndProduct(
					customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					"000", 
					customer.majorGroupId.internalValue(), 
					customer.wholesaleCode.internalValue(),
					productId.internalValue());
						
			}
			// Only the first row is used when several match. This differs from the cached map,
			// which keeps the lowest price.
			if (promoProductDtos!=null && promoProductDtos.length >0) {
				return this.toaFactory.getPromotionalProductSegment(promoProductDtos[0]);
			}
			else {
				return null;
			}
		}

		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTIONAL_PRODUCT, e);
		}

	}
	
	/**
	 * No promotion is currently determined for a product; this always
	 * returns null.
	 * 
	 * 
	 * @param customer
	 *            Incoming Customer Segment for whom the promotion is being determined
	 * @param productId 
	 *            The ID of the product that is subject to the promotion.
	 * @return com.quaronor.model.segment.db.Promotion (the db promotion), currently always null.
	 */
	public com.quaronor.model.segment.db.Promotion findPromotionForProduct(Customer customer, ProductId productId) {
		// This always returns null, whatever is passed in.
		return null;
	}

	/**
	 * Given the Customer Segment, and the PromotionType ID, 
	 * An attempt will be made to find the specific
	 * Promotion for the customer.
	 *
	 * @param customer Customer Segment for whom the promotion is sought.
	 * @param promotionType id for the promotion sought.
	 * @return Promotion view object tuple containing the promotion sought.
	 * @throws MetException - Normalised exception
	 */
	public PromotionView findPromotion(Customer customer, PromotionType promotionType) throws MetException {
		try {
			
			// The promotion is found by pillar, state and promotion type.
			Promotion promoDto = promotionDao.findByPrimaryKey(
				customer.getCustomerKey().pillarId.internalValue(), 
				customer.getCustomerKey().stateId.internalValue(),
				promotionType.internalValue());
				
			com.quaronor.model.segment.db.Promotion promo = toaFactory.getPromotionSegment(promoDto);
			// True attaches the products, and the view is returned even when the promotion has
			// none.
			return convertToPromotionView(customer, promo, true);
		}
		catch (Exception e) {
			throw processException(SERVICE_FIND_PROMOTION, e);
		}
	}
	// ===========================
	// PRIVATE MEMBERS
	// ===========================

	/**
	 * This takes a Promotion object list and converts them to a list of
	 * PromotionView tuples.
	 * 
	 * @param customer The customer to whom the promotion applies
	 * @param promotions List of promotion objects to be converted
	 * @return The list of PromotionViews
	 * @throws Exception General exception
	 */
	private List convertToPromotionView(Customer customer, List promotions) throws Exception {
		// The promotions are converted with populateProducts false, so each view carries a product
		// count rather than the products.
		List promotionViews = new ArrayList();
		Iterator it = promotions.iterator();
		while (it.hasNext()) {
			PromotionView promotionView = convertToPromotionView(
				customer, (com.quaronor.model.segment.db.Promotion) it.next(), false);
			// A null view means the promotion has no products, and it is left out.
			if (promotionView != null) {
				promotionViews.add(promotionView);
			}
		}
		return promotionViews;
	}

	/**
	 * This takes a list of product id/promotional product tuples and arranges
	 * it so that the key of the hash table is the product id and the value is
	 * the associated promotional product. In some cases, a product id will have
	 * multiple promotions. In such cases, only the lowest of the available
	 * prices is retained.
	 * 
	 * @param promotions
	 *            The promotions which are to be converted
	 * @return The list of promotions arranged as product/promotion tuples
	 */
	private HashMap convertToKeyedTable(List promotions) {
		// The lowest price wins. Ties keep the earliest row because the comparison is strict.
		// Example: prices 500, 300, 300 for one product leave the first 300.
		HashMap keyedTable = new HashMap();
		Iterator it = promotions.iterator();
		while (it.hasNext()) {
			PromotionalProduct promotionalProduct = (PromotionalProduct) it.next();
			ProductId productId = promotionalProduct.getPromotionalProductKey().productId;
			int storedPrice = Integer.MAX_VALUE;
			if (keyedTable.containsKey(productId)) {
				storedPrice = ((PromotionalProduct) keyedTable.get(productId)).promotionPrice.internalValue();
			}
			if (storedPrice > promotionalProduct.promotionPrice.internalValue()) {
				// HashMap.put on an existing key keeps the old key object. Removing first makes
				// the stored key the winning row's productId.
				keyedTable.remove(productId);
				keyedTable.put(productId, promotionalProduct);
			}
		}
		return keyedTable;
	}

	/**
	 * This takes a promotion object and converts it to a PromotionView. This
	 * method also is able to set a flag which indicates whether the promotion
	 * has any associated products.
	 * 
	 * @param customer
	 *            The customer whose promotion is being converted
	 * @param promotion
	 *            The promotion to be converted
	 * @param populateProducts
	 *            Boolean value indicating whether associated products are to be
	 *            populated
	 * @return The equivalent PromotionView object
	 * @throws Exception
	 *             General exception
	 */
	private PromotionView convertToPromotionView(
			Customer customer, com.quaronor.model.segment.db.Promotion promotion, boolean populateProducts) throws Exception {
		// A new ProductService is created for the customer's pillar on every call, and the product
		// lookup runs in both modes.
		PromotionView view = new PromotionView(promotion);
		ProductViewWrapper wrapper = new ProductService(
				customer.getCustomerKey().pillarId)
					.findProductsInPromotion(customer, promotion.getPromotionKey().promotionType);
		if (populateProducts) {
			view.productViewWrapper = wrapper;
		}

		else {
			// A null wrapper counts as zero products.
			int count = 0;
			if (wrapper != null) {
				count = wrapper.size();
			}
			if (count == 0) {
				// Returning null for zero products lets the list conversion drop the promotion.
				return null;
			}
			view.productCount = new ProductCount(count);
		}

		return view;
	}
	
	/**
	 * This is the same as the single-promotion conversion, except it covers every promotion for
	 * the customer and the view has no promotion attached.
	 */
	private PromotionView convertToPromotionViewAll(Customer customer, boolean populateProducts) throws Exception {
		PromotionView view = new PromotionView();
		ProductViewWrapper wrapper = new ProductService(
				customer.getCustomerKey().pillarId)
					.findProductsInPromotionAll(customer);
		if (populateProducts) {
			view.productViewWrapper = wrapper;
		}
		else {
			int count = 0;
			if (wrapper != null) {
				count = wrapper.size();
			}
			if (count == 0) {
				return null;
			}
			view.productCount = new ProductCount(count);
		}

		return view;
	}
	
	
	/**
	 * This is an inner class so that the loader can use the enclosing service's DAO and TOA
	 * factory.
	 */
	public class PromotionalProductsCacheProvider implements CacheProvider {

		private Customer customer;

		public PromotionalProductsCacheProvider(Customer customer) {
			this.customer = customer;
		}

		/**
		 * Every part of the key is the field's string form. Branch is part of the key even for
		 * CCC, whose query always uses "000", so CCC customers on different branches get separate
		 * entries with the same content.
		 */
		public Object getCacheKey() {
			return 
				"PL:"+customer.getCustomerKey().pillarId + 
				"ST:"+customer.getCustomerKey().stateId + 
				"WC:"+customer.wholesaleCode + 
				"MG:"+customer.majorGroupId +
				"BR:"+customer.branchId;
		}

		public Object getCacheValue() throws Exception {

			com.quaronor.model.dao.dto.PromotionalProduct[] promotionalProducts = null;
			
			if (PillarId.ALM.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())
			|| PillarId.CSD.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				promotionalProducts = promotionalProductDao.findAllByCustomer(
					customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					customer.branchId.internalValue(), 
					customer.majorGroupId.internalValue(), 
					customer.wholesaleCode.internalValue());
					 
				
			}
			else if (PillarId.CCC.internalValue().equals(customer.getCustomerKey().pillarId.internalValue())) {
				promotionalProducts = promotionalProductDao.findAllByCustomer(
					customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					"000", 
					customer.majorGroupId.internalValue(), 
					customer.wholesaleCode.internalValue());
			}
			
			// The cached value maps each product id to its cheapest PromotionalProduct.
			return convertToKeyedTable(
					toaFactory.getDTOArrayAsSegmentList(promotionalProducts, com.quaronor.model.dao.dto.PromotionalProduct.class));
			
		}
	};

}
