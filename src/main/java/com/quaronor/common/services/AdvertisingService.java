/*
 * Serves advertising data to the web tier and to booking maintenance, translating between
 * Firestorm DAO row objects and segment objects through a TOAFactory. On the read side, it fetches
 * a customer's advertised products, their bookings, parcel lists, product history, deals,
 * promotions and allowances, then folds them into AdProductDetailWrapper maps keyed by AdType,
 * cached per HTTP session under AD_PRODUCT_SESSION_HASHMAP. Static banner lookups try a group
 * banner, then a state banner, then a built-in default, and the TA variants are also gated by a
 * local-time window. On the write side, it inserts, updates, archives and searches bookings,
 * targets, products, contacts and parcel lists. When built with useTransaction true, the booking,
 * target and supplier-contact DAOs share one connection, which
 * insertNewBooking(BookingDetailWrapper) or updateAdBooking commits or rolls back and then closes.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.AdAlmContactDao;
import com.quaronor.model.dao.dao.AdBookingDao;
import com.quaronor.model.dao.dao.AdParcelListDao;
import com.quaronor.model.dao.dao.AdProductDao;
import com.quaronor.model.dao.dao.AdProductHistoryDao;
import com.quaronor.model.dao.dao.AdSupplierContactDao;
import com.quaronor.model.dao.dao.AdTargetDao;
import com.quaronor.model.dao.dao.ProductBranchDao;
import com.quaronor.model.dao.dto.AdAlmContact;
import com.quaronor.model.dao.dto.AdBookingPk;
import com.quaronor.model.dao.dto.AdParcelList;
import com.quaronor.model.dao.dto.AdParcelListPk;
import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.dto.AdProductHistory;
import com.quaronor.model.dao.dto.AdSupplierContact;
import com.quaronor.model.dao.dto.AdSupplierContactPk;
import com.quaronor.model.dao.dto.ProductBranch;
import com.quaronor.model.dao.exceptions.AdAlmContactDaoException;
import com.quaronor.model.dao.exceptions.AdBookingDaoException;
import com.quaronor.model.dao.exceptions.AdParcelListDaoException;
import com.quaronor.model.dao.exceptions.AdProductDaoException;
import com.quaronor.model.dao.exceptions.AdProductHistoryDaoException;
import com.quaronor.model.dao.exceptions.AdSupplierContactDaoException;
import com.quaronor.model.dao.exceptions.AdTargetDaoException;
import com.quaronor.model.dao.exceptions.ProductBranchDaoException;
import com.quaronor.model.dao.exceptions.ProductDaoException;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.advertising.AdType;
import com.quaronor.model.field.advertising.BusinessId;
import com.quaronor.model.helper.BookingDetailWrapper;
import com.quaronor.model.segment.AdProductDetailWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.advertising.AdBooking;
import com.quaronor.model.segment.db.advertising.AdTarget;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Extends BusinessService, which supplies processException; the read methods below use it to turn
 * any DAO or conversion failure into the exception they throw.
 */
public class AdvertisingService extends BusinessService {

    /**
     * Label passed to processException by every read path here, including the booking and
     * parcel-list lookups, not only the product query.
     */
    private final static String SP_GET_ADVERTISED_PRODUCT = "sp_get_advertised_product";
    private static final List EMPTY_MAP = new ArrayList(0);

    /**
     * Session attribute key for the HashMap built by initializeAdProductSessionHm; it is read by
     * the static getAdProductDetails and getAllAdProductDetailHm and removed by
     * clearAdProductSessionHm.
     */
    public static final String AD_PRODUCT_SESSION_HASHMAP = "AD_PRODUCT_SESSION_HM";

    /**
     * Built once at class initialization from Config values; retrieveStateGroupBanner returns this
     * same shared instance whenever neither a group nor a state banner is found, or when the
     * lookup throws.
     */
    public static final AdBooking DEFAULT_STATE_GROUP_BANNER_AD = constructDefaultStateGroupBannerAd();
    /**
     * Twelve national defaults follow, one for each banner position 1 to 3 and each of the four
     * business codes, each filled by constructDefaultNatBannerAd with the matching Config image
     * location.
     */
    public static final AdBooking DEFAULT_NATIONAL_BANNER_ONE_AD_ALM = constructDefaultNatBannerAd(1, "ALM");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_ONE_AD_HOP = constructDefaultNatBannerAd(1, "HOP");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_ONE_AD_TLC = constructDefaultNatBannerAd(1, "TLC");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_ONE_AD_ALC = constructDefaultNatBannerAd(1, "ALC");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_TWO_AD_ALM = constructDefaultNatBannerAd(2, "ALM");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_TWO_AD_HOP = constructDefaultNatBannerAd(2, "HOP");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_TWO_AD_TLC = constructDefaultNatBannerAd(2, "TLC");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_TWO_AD_ALC = constructDefaultNatBannerAd(2, "ALC");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_THREE_AD_ALM = constructDefaultNatBannerAd(3, "ALM");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_THREE_AD_HOP = constructDefaultNatBannerAd(3, "HOP");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_THREE_AD_TLC = constructDefaultNatBannerAd(3, "TLC");
    public static final AdBooking DEFAULT_NATIONAL_BANNER_THREE_AD_ALC = constructDefaultNatBannerAd(3, "ALC");

    /**
     * Source of every DAO below; both constructors fill it first because the DAOs are obtained
     * from it.
     */
    private FirestormDAOFactory daoFactory;
    /**
     * Converts DAO DTOs to segment objects and back; it is shared by all instance methods.
     */
    private TOAFactory toaFactory = new TOAFactory();

    private AdProductDao adProductDao;
    private AdParcelListDao adParcelListDao;
    private AdBookingDao adBookingDao;
    private AdProductHistoryDao adProductHistoryDao;
    private AdSupplierContactDao adSupplierContactDao;
    private AdAlmContactDao adAlmContactDao;
    private AdTargetDao adTargetDao;
    private ProductBranchDao productBranchDao;
    /**
     * Null unless the service was built with useTransaction true; a non-null value makes
     * insertNewBooking(BookingDetailWrapper) and updateAdBooking commit, roll back and close it.
     */
    private Connection transactionalConn;

    /**
     * Obtains all eight DAOs from the factory's default connection handling; any failure,
     * including a bad cast, is wrapped in MetException, so no half-wired instance is returned.
     */
    public AdvertisingService() throws MetException {

        try {
            daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            adProductDao = (AdProductDao)daoFactory.getFirestormDAO(AdProductDao.class);
            adParcelListDao = (AdParcelListDao) daoFactory.getFirestormDAO(AdParcelListDao.class);
            adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class);
            adProductHistoryDao = (AdProductHistoryDao)daoFactory.getFirestormDAO(AdProductHistoryDao.class);
            adSupplierContactDao = (AdSupplierContactDao)daoFactory.getFirestormDAO(AdSupplierContactDao.class);
            adAlmContactDao = (AdAlmContactDao)daoFactory.getFirestormDAO(AdAlmContactDao.class);
            adTargetDao = (AdTargetDao)daoFactory.getFirestormDAO(AdTargetDao.class);
            productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
        } catch (Exception e) {
            throw new MetException(e);
        }

    }

    /**
     * Passing true binds the booking, target and supplier-contact DAOs to one cursor connection
     * with auto-commit off; the other five DAOs are obtained the same way as in the default
     * constructor.
     */
    public AdvertisingService(boolean useTransaction) throws MetException {

        try {
            daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);

            if (useTransaction) {
                transactionalConn = ResourceManager.getCursorConnection();
                // With auto-commit off, writes through the three bound DAOs stay pending until
                // commit is called in insertNewBooking(BookingDetailWrapper) or updateAdBooking.
                transactionalConn.setAutoCommit(false);
                adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class, transactionalConn);
                adTargetDao = (AdTargetDao)daoFactory.getFirestormDAO(AdTargetDao.class, transactionalConn);
                adSupplierContactDao = (AdSupplierContactDao)daoFactory.getFirestormDAO(AdSupplierContactDao.class, transactionalConn);
            }
            else
            {
                adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class);
                adTargetDao = (AdTargetDao)daoFactory.getFirestormDAO(AdTargetDao.class);
                adSupplierContactDao = (AdSupplierContactDao)daoFactory.getFirestormDAO(AdSupplierContactDao.class);
            }

            adProductDao = (AdProductDao)daoFactory.getFirestormDAO(AdProductDao.class);
            adProductHistoryDao = (AdProductHistoryDao)daoFactory.getFirestormDAO(AdProductHistoryDao.class);
            adAlmContactDao = (AdAlmContactDao)daoFactory.getFirestormDAO(AdAlmContactDao.class);
            adParcelListDao = (AdParcelListDao) daoFactory.getFirestormDAO(AdParcelListDao.class);
            productBranchDao = (ProductBranchDao)daoFactory.getFirestormDAO(ProductBranchDao.class);
        } catch (Exception e) {
            throw new MetException(e);
        }

    }

  /**
   * Queries products of one ad type for the customer, passing the customer key's pillar and state,
   * plus the branch and major group, down to the DAO; null arguments are rejected before any
   * query.
   */
  public List getAdvertisedProduct(Customer customer, String adType, String businessId)
          throws MetException
  {
    if((customer == null) || (adType == null) || (businessId == null))
    {
      throw new IllegalArgumentException(
          "Arguments cannot be null, customer:["+customer+"], businessId:["+businessId+"], adType:["+adType+"]");
    }
    try
    {
      AdProduct[] adProductDtos = null;
      adProductDtos = adProductDao.getAdvertisedProduct(
              adType, customer.getCustomerKey().pillarId.internalValue(),
              customer.getCustomerKey().stateId.internalValue(), customer.branchId.internalValue(), businessId, customer.majorGroupId.internalValue());

      // The DTO array becomes a list of segment AdProduct objects; the cast below assumes the
      // factory returns a List.
      Object obj = toaFactory.getDTOArrayAsSegmentList(adProductDtos, AdProduct.class);
      Log.debug(this, "The class is: " + obj.getClass());
      return (List)obj;
    }
    catch(Exception e)
    {
      throw processException(SP_GET_ADVERTISED_PRODUCT, e);
    }
  }

  /**
   * Same query without an ad-type filter, so all types come back at once; getAllAdProductDetailHm
   * uses it to fill the whole session map in one pass.
   */
  public List getAdvertisedProduct(Customer customer, String businessId)
          throws MetException
  {
    if((customer == null) || (businessId == null))
    {
      throw new IllegalArgumentException(
          "Arguments cannot be null, customer:["+customer+"], businessId:["+businessId+"]");
    }
    try
    {
      AdProduct[] adProductDtos = null;
      adProductDtos = adProductDao.getAdvertisedProduct(customer.getCustomerKey().pillarId.internalValue(),
                                                   customer.getCustomerKey().stateId.internalValue(), customer.branchId.internalValue(), businessId, customer.majorGroupId.internalValue());
      Object obj = toaFactory.getDTOArrayAsSegmentList(adProductDtos, AdProduct.class);
      Log.debug(this, "The class is: " + obj.getClass());
      return (List)obj;
    }
    catch(Exception e)
    {
      throw processException(SP_GET_ADVERTISED_PRODUCT, e);
    }
  }

  /**
   * Expands parcel-list products into their parcel rows and returns an empty list when given null
   * or no products; non-parcel products add nothing.
   */
  public List getAdvertisedParcelList(List adProductList)
          throws MetException
  {
    List adParcelList = new ArrayList();
    try
    {
      if (adProductList == null || adProductList.isEmpty())
      {
        return adParcelList;
      }
      else
      {
        for (int i=0 ; i<adProductList.size() ; i++)
        {
          com.quaronor.model.segment.db.advertising.AdProduct adProduct = (com.quaronor.model.segment.db.advertising.AdProduct)adProductList.get(i);
          // Only products whose target type is "PL" refer to a parcel list; the product id of such
          // a product is used as the parcel id.
          if (adProduct.adpTargetType.internalValue().equals("PL"))
          {
            // The product id text is parsed as an int, so a non-numeric id throws
            // NumberFormatException, which ends up in processException below; for example, an id
            // of "42" reads parcel 42.
            AdParcelList[] adParcelListDto = findParcelListById(Integer.parseInt(adProduct.getAdProductKey().productId.internalValue()));
            for (int j=0 ; j<adParcelListDto.length ; j++)
            {
              AdParcelList adParcel = adParcelListDto[j];
              adParcelList.add(toaFactory.getAdParcelListSegment(adParcel));
            }
          }
        }
      }
      return adParcelList;
    }
    catch(Exception e)
    {
      throw processException(SP_GET_ADVERTISED_PRODUCT, e);
    }
  }

  /**
   * Loads the booking that a product belongs to and returns null when no row matches, so callers
   * must handle a null booking.
   */
  public AdBooking getAdvertisedBookings(com.quaronor.model.segment.db.advertising.AdProduct adProduct)
          throws MetException
  {
    if(adProduct == null)
    {
      throw new IllegalArgumentException(
          "Arguments cannot be null, adProduct:["+adProduct+"]");
    }
    try
    {
      com.quaronor.model.dao.dto.AdBooking adBookingDto = null;
      // The lookup always passes ALM's pillar value, whatever pillar the product itself carries.
      adBookingDto = adBookingDao.findByPrimaryKey(adProduct.getAdProductKey().bookingId.internalValue(),PillarId.ALM.internalValue());
      if (adBookingDto == null)
        return null;
      
      AdBooking adBooking = toaFactory.getAdBookingSegment(adBookingDto);
      return adBooking;
    }
    catch(Exception e)
    {
      throw processException(SP_GET_ADVERTISED_PRODUCT, e);
    }
  }

  /**
   * Returns every history row, unfiltered by customer or booking; each of the two checked failures
   * becomes a MetException with its own message.
   */
  public List getAllAdvertisedProductHistory() throws MetException
  {
    try {
      return toaFactory.getDTOArrayAsSegmentList(adProductHistoryDao.findAll(),AdProductHistory.class);
    } catch (AdProductHistoryDaoException e) {
      e.printStackTrace();
      throw new MetException("AdProductHistory DAO exception.",e);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new MetException("Unable to find AdProductHistory DTO class.",e);
    }

  }


  /**
   * Builds one wrapper directly without the session map or parcel lists; the product and booking
   * lists stay index-aligned.
   */
  public AdProductDetailWrapper getAdProductDetails(Customer customer, BusinessId businessId, AdType adType) throws MetException {

    try {
        List adBookingList = new ArrayList();
        ProductService productService = new ProductService();
        List adProductList = this.getAdvertisedProduct(customer,adType.internalValue(),businessId.internalValue());
        // One getAdvertisedBookings call per product, in product order, so entry i in
        // adBookingList belongs to product i and is null where no booking row was found.
        for (int i = 0; i < adProductList.size(); i++) {
            adBookingList.add(this.getAdvertisedBookings((com.quaronor.model.segment.db.advertising.AdProduct)adProductList.get(i)));
        }
        List vProductDetailList = productService.findAdvertisedProduct(customer,adType.internalValue(),businessId.internalValue());
        List adProductHistoryList = this.getAllAdvertisedProductHistory();
        return new AdProductDetailWrapper (vProductDetailList,adProductList,adBookingList, adProductHistoryList,adType);
    }
    catch (Exception ex)
    {
        throw new MetException(ex.getMessage(),ex);
    }
  }

  /**
   * Builds the full detail map from data filtered to one ad type, then returns that type's entry;
   * any exception is printed and null returned, so null means either no data or a failure.
   */
  public AdProductDetailWrapper getAdProductDetails(Customer customer, String businessId, String adType)
          throws MetException
  {
    if (customer == null || businessId == null || adType == null)
        throw new IllegalArgumentException("Arguments cannot be null, customer:["+customer+"], businessId:["+businessId+"], adType:["+adType+"]");

    try {
        HashMap allAdProductHm = new HashMap();
        ProductService productService = new ProductService();

        List adProductList = this.getAdvertisedProduct(customer, adType, businessId);
        // Parcel lists, de-duplicated bookings, product details and history are fetched in
        // sequence; each call opens its own queries.
        List allAdParcelList = this.getAdvertisedParcelList(adProductList);
        List adBookingList = this.getAdvertisedBooking(adProductList);
        List vProductDetailList = productService.findAdvertisedProduct(customer,adType,businessId);
        List adProductHistoryList = this.getAllAdvertisedProductHistory();

        // Universal deals, promotional products and allowances are passed through to the wrapper
        // builder.
        HashMap iUniversalDealMap = productService.findUniversalDealsForCustomer(customer);

        HashMap promotionalProducts = new PromotionService().findPromotionalProducts(customer);
        List allowances = new AllowanceService().findAllowances(customer);

        // If any required list is null or empty, an empty map is used, so the key lookup below
        // misses and the method returns null.
        if (adProductList == null || adBookingList == null || vProductDetailList == null || adProductList.isEmpty() || adProductList.isEmpty() || vProductDetailList.isEmpty())
        {
          allAdProductHm = new HashMap();
        }
        else
        {
          allAdProductHm = this.constructAllAdProductDetailHm(vProductDetailList, adProductList, allAdParcelList, adBookingList, adProductHistoryList, iUniversalDealMap, promotionalProducts, allowances, customer);
        }
        // The map is searched with a freshly built AdType, so a hit depends on how AdType compares
        // keys.
        AdType key = new AdType(adType);
        if (allAdProductHm != null && allAdProductHm.containsKey(key))
        {
          return (AdProductDetailWrapper)allAdProductHm.get(key);
        }
        else
        {
          return null;
        }

    } catch(Exception e) {
        e.printStackTrace();
        return null;
    }
  }

    /**
     * Session-cached entry point: it returns the wrapper for one ad type, building and storing the
     * whole map on the first call in a session.
     */
    public static AdProductDetailWrapper getAdProductDetails(HttpServletRequest request, AdType adType, Customer customer, String businessId)
            throws MetException {

        if (request == null || adType == null)
        {
            throw new IllegalArgumentException("Null parameter detected: request:["+request+"], adType:["+adType+"]");
        }

        // TA deals are only displayed during specific times
        if (adType.equals(AdType.TA_WEB_ONLY) && !canDisplayTADeal(customer.stateId.internalValue())){
            return null;
        }

        // getSession() creates a session if none exists, so this never returns null for lack of a
        // session.
        HashMap allAdProductHm = (HashMap) request.getSession().getAttribute(AD_PRODUCT_SESSION_HASHMAP);

        // The map is built only when absent; later calls reuse it until clearAdProductSessionHm
        // removes it, so bookings changed meanwhile are not seen.
        if (allAdProductHm == null)
        {
            // Not in the session, so reinitialize AdProductSessionHm
            AdvertisingService adService = new AdvertisingService();
            allAdProductHm = adService.initializeAdProductSessionHm(customer, businessId, request);
        }

        if (allAdProductHm != null && allAdProductHm.containsKey(adType))
        {
            return (AdProductDetailWrapper) allAdProductHm.get(adType);
        }
        else
        {
            return null;
        }
    }

  /**
   * Returns one booking per distinct booking id: for products with booking ids 5, 5 and 9, the DAO
   * is queried twice and two bookings come back, in HashMap order rather than product order.
   */
  private List getAdvertisedBooking(List adProductList) throws MetException
  {
    HashMap adBookingListHm = new HashMap();
    for (int i = 0; i < adProductList.size(); i++)
    {
      com.quaronor.model.segment.db.advertising.AdProduct adProduct =
              (com.quaronor.model.segment.db.advertising.AdProduct)adProductList.get(i);

      // The key is the product's booking id text; the entry is stored under the loaded booking's
      // own id, which is the same value when the row exists.
      if (!adBookingListHm.containsKey(adProduct.getAdProductKey().bookingId.getAsText()))
      {
        AdBooking adBooking = this.getAdvertisedBookings(adProduct);
        adBookingListHm.put(adBooking.getAdBookingKey().bookingId.getAsText(), adBooking);
      }
    }

    return new ArrayList(adBookingListHm.values());
  }

    /**
     * Always rebuilds from the database, even if a map is already cached, and stores the result
     * only when a request is given; the map is returned either way.
     */
    public HashMap initializeAdProductSessionHm(Customer customer, String businessId, HttpServletRequest request) throws MetException
    {

        HashMap allAdProductHm = this.getAllAdProductDetailHm(customer, businessId);

        if (request != null)
        {
          HttpSession session = request.getSession(true); //Creates a new session if it does not exist
          session.setAttribute(AD_PRODUCT_SESSION_HASHMAP, allAdProductHm);
        }

        return allAdProductHm;
    }

    /**
     * After removal, the next static getAdProductDetails or getAllAdProductDetailHm call rebuilds
     * the map from the database.
     */
    public static void clearAdProductSessionHm(HttpServletRequest request)
    {
      request.getSession().removeAttribute(AD_PRODUCT_SESSION_HASHMAP);
    }

    /**
     * Returns the cached map when the request's session has one; otherwise it builds it, and
     * caches it only when a request was given, so a null request means a fresh build each call.
     */
    public HashMap getAllAdProductDetailHm(Customer customer, String businessId, HttpServletRequest request) throws MetException
    {
      HashMap allAdProductHm = null;
      if (request != null)
      {
        allAdProductHm = (HashMap) request.getSession().getAttribute(AD_PRODUCT_SESSION_HASHMAP);
        if (allAdProductHm != null)
        {
          return allAdProductHm;
        }
      }
      allAdProductHm = this.initializeAdProductSessionHm(customer, businessId, request);
      return allAdProductHm;
    }

    /**
     * Unfiltered counterpart of the String getAdProductDetails: it builds the map for every ad
     * type the customer has, and on failure throws MetException instead of returning null.
     */
    public HashMap getAllAdProductDetailHm(Customer customer, String businessId) throws MetException
    {
      if (customer == null || businessId == null)
        throw new IllegalArgumentException("Arguments cannot be null, customer:["+customer+"], businessId:["+businessId+"]");

        try {
            HashMap allAdProductSessionHm = new HashMap();
            ProductService productService = new ProductService();

          List allAdProductList = this.getAdvertisedProduct(customer, businessId);
          List allAdParcelList = this.getAdvertisedParcelList(allAdProductList);
          List allAdBookingList = this.getAdvertisedBooking(allAdProductList);
          List allVProductDetailList = productService.findAdvertisedProduct(customer, businessId);
          List adProductHistoryList = this.getAllAdvertisedProductHistory();
          HashMap iUniversalDealMap = productService.findUniversalDealsForCustomer(customer);
          HashMap promotionalProducts = new PromotionService().findPromotionalProducts(customer);
          List allowances = new AllowanceService().findAllowances(customer);

            // Only the product, booking and product-detail lists must be non-empty; parcel lists
            // and history may be empty and still reach the builder.
            if (allAdProductList == null || allAdBookingList == null || allVProductDetailList == null || allAdProductList.isEmpty() || allAdBookingList.isEmpty() || allVProductDetailList.isEmpty())
            {
                allAdProductSessionHm = new HashMap();
            }
            else
            {
              allAdProductSessionHm = this.constructAllAdProductDetailHm(allVProductDetailList, allAdProductList, allAdParcelList, allAdBookingList, adProductHistoryList, iUniversalDealMap, promotionalProducts, allowances, customer);
            }

            return allAdProductSessionHm;
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new MetException(e.getMessage(),e);
        }
    }

    /**
     * Overload without parcel lists; the assert below is checked only when the JVM runs with
     * assertions enabled, so it is not an argument check in production.
     */
    private HashMap constructAllAdProductDetailHm(List allVProductDetailList, List allAdProductList, List allAdBookingList, List adProductHistoryList,
                                                  HashMap iUniversalDealMap, HashMap promotionalProducts, List allowances, Customer customer) throws MetException
    {
        assert (customer != null && allAdProductList != null && allAdBookingList != null && allVProductDetailList != null && !allAdProductList.isEmpty() && !allAdBookingList.isEmpty() && !allVProductDetailList.isEmpty())
                : "Null parameter arguments in constructAllAdProductDetailHm()";

        return AdProductDetailWrapper.constructAllAdProductDetailHm(allVProductDetailList, allAdProductList, allAdBookingList, adProductHistoryList, iUniversalDealMap, promotionalProducts, allowances, customer);
    }

    /**
     * Overload that also passes parcel lists; both the read paths above call this one, with the
     * same assert-only precondition.
     */
    private HashMap constructAllAdProductDetailHm(List allVProductDetailList, List allAdProductList, List allAdParcelList, List allAdBookingList,
                                                  List adProductHistoryList, HashMap iUniversalDealMap, HashMap promotionalProducts, List allowances,
                                                  Customer customer) throws MetException
    {
        assert (customer != null && allAdProductList != null && allAdBookingList != null && allVProductDetailList != null && !allAdProductList.isEmpty() && !allAdBookingList.isEmpty() && !allVProductDetailList.isEmpty())
                : "Null parameter arguments in constructAllAdProductDetailHm()";

        return AdProductDetailWrapper.constructAllAdProductDetailHm(allVProductDetailList, allAdProductList, allAdParcelList, allAdBookingList, adProductHistoryList, iUniversalDealMap, promotionalProducts, allowances, customer);
    }

    /**
     * Fills a booking with no key from Config's state-group image and description, typed
     * STATE_BANNER for the ALM business.
     */
    private static AdBooking constructDefaultStateGroupBannerAd()
    {
        AdBooking adBooking = new AdBooking(null, null);
        adBooking.bookingFileLocation.internalValue(Config.DEFAULT_STATE_GRP_BANNER_IMG_LOCATION);
        adBooking.description.internalValue(Config.DEFAULT_STATE_GRP_BANNER_DESC);
        adBooking.adType = AdType.STATE_BANNER;
        adBooking.businessId = BusinessId.ALM;
        return adBooking;
    }

    /**
     * Example: position 2 with "HOP" picks DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_HOP,
     * DEFAULT_NAT_BANNER_TWO_DESC and NATIONAL_BANNER_BUSINESS_TWO. Any other business code leaves
     * the image location unset here but still sets the description and type.
     */
    private static AdBooking constructDefaultNatBannerAd(int position, String busType)
    {
        AdBooking adBooking = new AdBooking(null, null);
        adBooking.businessId = new BusinessId(busType);
        switch (position)
        {
            case 1:
                if (adBooking.businessId.internalValue().equals("ALM"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_ALM);
                else if (adBooking.businessId.internalValue().equals("HOP"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_HOP);
                else if (adBooking.businessId.internalValue().equals("TLC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_TLC);
                else if (adBooking.businessId.internalValue().equals("ALC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_ONE_IMG_LOCATION_ALC);

                adBooking.description.internalValue(Config.DEFAULT_NAT_BANNER_ONE_DESC);
                adBooking.adType = AdType.NATIONAL_BANNER_BUSINESS_ONE;
                break;
            case 2:
                if (adBooking.businessId.internalValue().equals("ALM"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_ALM);
                else if (adBooking.businessId.internalValue().equals("HOP"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_HOP);
                else if (adBooking.businessId.internalValue().equals("TLC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_TLC);
                else if (adBooking.businessId.internalValue().equals("ALC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_TWO_IMG_LOCATION_ALC);

                adBooking.description.internalValue(Config.DEFAULT_NAT_BANNER_TWO_DESC);
                adBooking.adType = AdType.NATIONAL_BANNER_BUSINESS_TWO;
                break;
            case 3:
                if (adBooking.businessId.internalValue().equals("ALM"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_ALM);
                else if (adBooking.businessId.internalValue().equals("HOP"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_HOP);
                else if (adBooking.businessId.internalValue().equals("TLC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_TLC);
                else if (adBooking.businessId.internalValue().equals("ALC"))
                    adBooking.bookingFileLocation.internalValue(Config.DEFAULT_NAT_BANNER_THREE_IMG_LOCATION_ALC);

                adBooking.description.internalValue(Config.DEFAULT_NAT_BANNER_THREE_DESC);
                adBooking.adType = AdType.NATIONAL_BANNER_BUSINESS_THREE;
                break;
            default:
                // With assertions disabled, a position outside 1 to 3 returns a booking with only
                // businessId set.
                assert (false) : "Should never be the case. Incorrect Internal usage of ConstructDefaultNatBannerAd()";
        }
        return adBooking;
    }

    /**
     * Static, so it builds its own factories on every call; it returns null for a null type, for
     * no active banner, or for any exception, and unlike the state-group lookup it has no default.
     */
    public static AdBooking retrieveNationalBanner(AdType adType, String businessId)
    {
        try
        {
            TOAFactory toaFactory = new TOAFactory();
            FirestormDAOFactory daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            AdBookingDao adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class);

            if (adType == null)
                return null;
            // The DAO result is converted even when nothing was found; the key and zero-id checks
            // below are what decide that no banner exists.
            AdBooking adBooking = toaFactory.getAdBookingSegment(adBookingDao.findActiveNationalBannerByTypeAndBusId(adType.internalValue(), businessId));
            if ((adBooking == null) ||
                (adBooking.getAdBookingKey() == null) ||
                (adBooking.getAdBookingKey().bookingId.internalValue() == 0))
                return null;

            return adBooking;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Non-positive ids return 0 without querying; a DAO failure also yields 0, so 0 does not
     * distinguish "none" from "error".
     */
    public int getAdProductCount(int bookingId){
      try{
        if(bookingId<=0)
          return 0;

        int count= adProductDao.findProductCount(bookingId);
        return count;
      }catch(Exception e){
        e.printStackTrace();
        return 0;
      }
    }

    /**
     * Lookup chain: active group banner for state, major group, business and pillar; then active
     * state banner; then DEFAULT_STATE_GROUP_BANNER_AD. An exception also yields the default, so a
     * non-null banner always comes back.
     */
    public static AdBooking retrieveStateGroupBanner(String stateId, String majorGrpId, String businessId, String pillarId)
    {
        try
        {
            TOAFactory toaFactory = new TOAFactory();
            FirestormDAOFactory daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            AdBookingDao adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class);

            AdBooking adBooking = retrieveGroupBanner(stateId,majorGrpId, businessId, pillarId, toaFactory, adBookingDao);

            // A missing result, a missing key or a booking id of 0 all count as "not found" and
            // move to the next lookup.
            if ((adBooking == null) ||
                (adBooking.getAdBookingKey() == null) ||
                (adBooking.getAdBookingKey().bookingId.internalValue() == 0))
                adBooking = retrieveStateBanner(stateId, businessId, pillarId, toaFactory, adBookingDao);

            if ((adBooking == null) ||
                (adBooking.getAdBookingKey() == null) ||
                (adBooking.getAdBookingKey().bookingId.internalValue() == 0))
                return DEFAULT_STATE_GROUP_BANNER_AD;

            return adBooking;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return AdvertisingService.DEFAULT_STATE_GROUP_BANNER_AD;
        }
    }

    /**
     * TA counterpart of the chain above: the time window is checked before any DAO access, and
     * when nothing is found the result is null rather than a default.
     */
    public static AdBooking retrieveTAStateGroupBanner(String stateId, String majorGrpId, String businessId, String pillarId)
    {
        try
        {
            if(!canDisplayTADeal(stateId)){
                return null;
            }

            TOAFactory toaFactory = new TOAFactory();
            FirestormDAOFactory daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            AdBookingDao adBookingDao = (AdBookingDao)daoFactory.getFirestormDAO(AdBookingDao.class);

            AdBooking adBooking = retrieveTAGroupBanner(stateId,majorGrpId, businessId, pillarId, toaFactory, adBookingDao);

            if ((adBooking == null) ||
                (adBooking.getAdBookingKey() == null) ||
                (adBooking.getAdBookingKey().bookingId.internalValue() == 0))
                adBooking = retrieveTAStateBanner(stateId, businessId, pillarId, toaFactory, adBookingDao);

            if ((adBooking == null) ||
                (adBooking.getAdBookingKey() == null) ||
                (adBooking.getAdBookingKey().bookingId.internalValue() == 0))
                return null;

            return adBooking;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static helpers take the factory and DAO as arguments so one chain reuses a single pair; DAO
     * exceptions propagate to the caller, which in the retrieve methods above turns them into a
     * default or null.
     */
    public static AdBooking retrieveGroupBanner(String stateId, String majorGrpId, String businessId, String pillarId, TOAFactory toaFactory, AdBookingDao adBookingDao)
            throws AdBookingDaoException
    {
        return toaFactory.getAdBookingSegment(adBookingDao.findActiveGroupBannerByTypeAndBusId(businessId, stateId, majorGrpId, pillarId));
    }

    /**
     * Same as retrieveGroupBanner but asks the DAO for TA group banners.
     */
    public static AdBooking retrieveTAGroupBanner(String stateId, String majorGrpId, String businessId, String pillarId, TOAFactory toaFactory, AdBookingDao adBookingDao)
            throws AdBookingDaoException
    {
        return toaFactory.getAdBookingSegment(adBookingDao.findActiveTAGroupBannerByTypeAndBusId(businessId, stateId, majorGrpId, pillarId));
    }

    /**
     * State-level lookup, without a major group; used as the fallback after the group lookup.
     */
    public static AdBooking retrieveStateBanner(String stateId, String businessId, String pillarId, TOAFactory toaFactory, AdBookingDao adBookingDao)
            throws AdBookingDaoException
    {
        return toaFactory.getAdBookingSegment(adBookingDao.findActiveStateBannerByTypeAndBusId(businessId, stateId, pillarId));
    }

    /**
     * TA state-level fallback used by retrieveTAStateGroupBanner.
     */
    public static AdBooking retrieveTAStateBanner(String stateId, String businessId, String pillarId, TOAFactory toaFactory, AdBookingDao adBookingDao)
            throws AdBookingDaoException
    {
        return toaFactory.getAdBookingSegment(adBookingDao.findActiveTAStateBannerByTypeAndBusId(businessId, stateId, pillarId));
    }

    // Handles clearning out the booking and all associated products
    public void archiveAdverts() throws AdProductHistoryDaoException, AdProductDaoException, AdTargetDaoException, AdBookingDaoException
    {
        // Ad bookings found for archive using the configured number of history days are deleted
        int keepAliveDays = Integer.parseInt(Config.ADVERTISING_HISTORY_DAYS);
        // ADVERTISING_HISTORY_DAYS is parsed above, so a non-numeric setting throws
        // NumberFormatException before any delete; the DAO decides which bookings are old enough.
        com.quaronor.model.dao.dto.AdBooking archiveBookingArr[] = adBookingDao.findBookingsForArchive(keepAliveDays);
        if ((archiveBookingArr == null) || (archiveBookingArr.length <= 0))
            return;

        // Null entries are skipped; an exception stops the loop and propagates, and this method
        // does no commit or rollback of its own.
        for (int i = 0; i < archiveBookingArr.length; i++)
        {
            if (archiveBookingArr[i] == null)
                continue;

            int bookingId = archiveBookingArr[i].getAdbBookingId();

            // Delete in order of history -> product -> target -> booking
            adProductHistoryDao.deleteAll(bookingId);
            // History, products and targets are all keyed by booking id, so they are removed
            // before the booking row they refer to.
            adProductDao.deleteAll(bookingId);
            adTargetDao.deleteAll(bookingId);
            adBookingDao.delete(archiveBookingArr[i].createPk());

            Log.debug(this, "Archived/deleted all Ads with BookingId: "+bookingId);
        }
    }

    /**
     * After the insert, the generated booking id is written back into the segment's key, so
     * callers can use it when adding targets and products for that booking.
     */
    protected void addAdBooking(AdBooking adBooking) throws AdBookingDaoException
    {
        if (adBooking != null) {
            AdBookingPk adBookingDtoPk = adBookingDao.insert(toaFactory.getAdBookingDTO(adBooking));
            adBooking.getAdBookingKey().bookingId.internalValue(adBookingDtoPk.getAdbBookingId());
        }
    }

    /**
     * Null targets are ignored without error; the target must already carry its booking id.
     */
    protected void addAdTarget(AdTarget adTarget) throws AdTargetDaoException
    {
        if (adTarget != null) {
            adTargetDao.insert(toaFactory.getAdTargetDTO(adTarget));

        }
    }

    /**
     * Null products are ignored; the DTO conversion happens before the insert.
     */
    protected void addAdProduct(com.quaronor.model.segment.db.advertising.AdProduct adProduct)
            throws AdProductDaoException {
        if (adProduct != null) {
            adProductDao.insert(toaFactory.getAdProductDTO(adProduct));
        }
    }

    /**
     * Null history entries are ignored; DAO failures propagate as AdProductHistoryDaoException.
     */
    protected void addAdProductHistory(com.quaronor.model.segment.db.advertising.AdProductHistory adProductHistory)
            throws AdProductHistoryDaoException
    {
        if (adProductHistory != null) {
            adProductHistoryDao.insert(toaFactory.getAdProductHistoryDTO(adProductHistory));
        }
    }

   /**
    * Sums units ordered for one ad line (booking, product, line number) by one customer; DAO
    * failures become MetException.
    */
   public int getTotalUnitsOrdered(int bookingId, int productId, int adLineNumber, int customerId)
    throws MetException {
      try {
            int totalUnitsOrdered = adProductHistoryDao.findTotalUnitsOrderedForAdProduct(bookingId,productId,adLineNumber,customerId);
            return totalUnitsOrdered;
        }catch (AdProductHistoryDaoException ex) {
            throw new MetException(ex);
        }
    }


    // Methods to retrieve/view the Ad Bookings
    // Works for national banners and state banners.
    public Collection findCalendarBookings(String busId, String adType, String stateId, Date startDate, Date endDate){
      // BANNER_ADS is routed to the state-banner query with STATE_BANNER as the type, WEB_ONLY to
      // the state-filtered query with the type as given, and anything else to the national query,
      // where stateId is ignored.
      if(AdType.BANNER_ADS.getAsText().equals(adType))
        return findStateBannerBookings(busId,AdType.STATE_BANNER.getAsText(),stateId,startDate,endDate);
      else if(AdType.WEB_ONLY.getAsText().equals(adType))
        return findBookings(busId,adType,stateId,startDate,endDate);
      else
        return findNationalBannerBookings(busId,adType,startDate,endDate);
    }

    /**
     * On success, this returns a fixed-size list backed by the DAO array; adding to or removing
     * from it throws UnsupportedOperationException. On failure, it returns an empty ArrayList.
     */
    public Collection findNationalBannerBookings(String businessId, String adType, Date startDate, Date endDate)
    {
        Collection adBookingCol;
        try
        {
            com.quaronor.model.dao.dto.AdBooking adBookingDtoArr[] = adBookingDao.findCurrentActiveBookingByTypeAndBusId(businessId,adType,startDate,endDate);
            adBookingCol = Arrays.asList(adBookingDtoArr);
        }
        catch(Exception e)
        {
            adBookingCol = new ArrayList();
            e.printStackTrace();
        }
       return adBookingCol;
    }

    /**
     * Uses the same DAO query as findBookings; the two differ only in the adType their callers
     * pass.
     */
    public Collection findStateBannerBookings(String businessId, String adType, String stateId, Date startDate, Date endDate)
    {
        Collection adBookingCol;
        try
        {
            com.quaronor.model.dao.dto.AdBooking adBookingDtoArr[] = adBookingDao.findCurrentActiveBookingByBusIdAndStateId(businessId,adType,stateId, startDate, endDate);
            adBookingCol = Arrays.asList(adBookingDtoArr);
        }
        catch(Exception e)
        {
            adBookingCol = new ArrayList();
            e.printStackTrace();
        }
       return adBookingCol;
    }
 
    /**
     * Used for WEB_ONLY calendars; failures give an empty list, as in the other booking finders.
     */
    public Collection findBookings(String businessId, String adType, String stateId, Date startDate, Date endDate)
    {
        Collection adBookingCol;
        try
        {
            com.quaronor.model.dao.dto.AdBooking adBookingDtoArr[] = adBookingDao.findCurrentActiveBookingByBusIdAndStateId(businessId,adType,stateId, startDate, endDate);
            adBookingCol = Arrays.asList(adBookingDtoArr);
        }
        catch(Exception e)
        {
            adBookingCol = new ArrayList();
            e.printStackTrace();
        }
       return adBookingCol;
    }

    // The following methods are to maintain/create the Supplier/AdcontacttNames
    public ArrayList findAllSupplierContacts() throws AdSupplierContactDaoException
    {
        // Copies into a modifiable ArrayList; a null DAO result gives an empty list.
        AdSupplierContact[] adsupplietContactDto = adSupplierContactDao.findAll();
        ArrayList supplierContacts = new ArrayList();
        if(adsupplietContactDto!=null)
        {
          for(int i=0;i<adsupplietContactDto.length;i++)
          {
           supplierContacts.add(adsupplietContactDto[i]);
          }
        }
       return supplierContacts;
    }

    /**
     * Deletes by product id alone, whereas updateAdBooking deletes by product id and booking id.
     */
    public void deleteProduct(String adProductId) throws AdProductDaoException{
      adProductDao.delete(adProductId);
    }


    /**
     * For each booking the DAO reports as missing an image, this gathers its targets, products and
     * both contacts into a BookingDetailWrapper. Contact ids are stored as strings and parsed
     * here, so a non-numeric or null id throws and stops the whole list.
     */
    public ArrayList findImageMissingAds(Date startDate) throws AdBookingDaoException,AdTargetDaoException,AdProductDaoException,AdSupplierContactDaoException,AdAlmContactDaoException
    {
      BookingDetailWrapper bdw;
      com.quaronor.model.dao.dto.AdBooking adBookingDto[] = adBookingDao.findImageMissingAds(startDate);
      ArrayList bdwArray =  new ArrayList();
      if(adBookingDto!=null)
      {
       for(int i=0;i<adBookingDto.length;i++)
       {
         Collection adTargets = findAdTargets(adBookingDto[i].getAdbBookingId());
         Collection adProducts = Arrays.asList(adProductDao.findWhereAdpBookingIdEquals(adBookingDto[i].getAdbBookingId()));
         AdSupplierContact adSupplietDto = adSupplierContactDao.findSupplierContactById(Integer.parseInt(adBookingDto[i].getAdbSuppContactId())) ;
         AdAlmContact adAlmContactDto = adAlmContactDao.findAlmContactById(Integer.parseInt(adBookingDto[i].getAdbAlmContactId()));
         bdw = new BookingDetailWrapper(adBookingDto[i],adTargets,adProducts,adAlmContactDto,adSupplietDto);
         bdwArray.add(bdw);
       }
       
      }
      return bdwArray;
    }

    /**
     * Sends one mail per wrapper, passing timeDue through unchanged; the first mail failure
     * propagates and skips the rest.
     */
    public void sendImageMissingAlerts(Date startDate,String timeDue) throws AdBookingDaoException,AdTargetDaoException,AdProductDaoException,AdSupplierContactDaoException,AdAlmContactDaoException,MetException
    {
      MailService mailService = new MailService();
      BookingDetailWrapper bdw;
      ArrayList bdwArr = findImageMissingAds(startDate);
      if (bdwArr != null) {
          for (int i=0; i < bdwArr.size(); i++) {
              bdw = (BookingDetailWrapper) bdwArr.get(i);
              mailService.sendAdvertisingImageMissingMail(bdw, timeDue);
          }
      }

    }

    /**
     * Copies all ALM contacts into a modifiable list; a null DAO result gives an empty list.
     */
    public ArrayList findAllAlmContacts() throws AdAlmContactDaoException
    {
        AdAlmContact[] adAlmContactDto = adAlmContactDao.findAll();
        ArrayList almContacts = new ArrayList();
        if(adAlmContactDto!=null)
        {
         for(int i=0;i<adAlmContactDto.length;i++) {
          almContacts.add(adAlmContactDto[i]);
          }
        }
        return almContacts;
    }


    /**
     * Returns the DAO array as it came, which may be null, filtered by supplier and state.
     */
    public AdSupplierContact[] findAllSupplierContactNames(String supplierId, String stateId) throws AdSupplierContactDaoException
    {
        AdSupplierContact[] adsupplietContactDto = adSupplierContactDao.findWhereAdsSupplierIdAdsStateIdEquals(supplierId, stateId);
        ArrayList supplierContacts = new ArrayList();
        if(adsupplietContactDto!=null)
        {
         for(int i=0;i<adsupplietContactDto.length;i++) {
          supplierContacts.add(adsupplietContactDto[i].getAdsSupplierName());
          }
        }
        return adsupplietContactDto;
    }

    /**
     * Delegates to SupplierService; any failure is printed and null returned, so the declared
     * exception is never thrown from here.
     */
    public String findSupplierNames(String suId, String stateId) throws AdSupplierContactDaoException
    {
       String suppName = null;
       try {
           SupplierService suppService = new SupplierService();
           suppName = suppService.findSupplierNames(suId, stateId);
       } catch(Exception e) {
           e.printStackTrace();
       }
       return suppName;
    }

    /**
     * Delegates to ProductService; failures are printed and yield null.
     */
    public String findProductName(String suId, String pillarId, String stateId, String productId) throws ProductDaoException
    {
       String prodName = null;
       try {
           ProductService prodService = new ProductService();
           prodName = prodService.findProductName(suId, pillarId, stateId, productId);
       } catch(Exception e) {
           e.printStackTrace();
       }
       return prodName;
    }


    /**
     * Returns the pack quantity shared by all branch rows, or 0 when they differ or none exist:
     * [6, 6] gives 6, while [6, 6, 12, 6] becomes 0 at 12 and stays 0 because later rows are
     * compared against 0.
     */
    public int findPackQty(String pillarId, String stateId, String productId) throws ProductDaoException
    {
       int packQty = 0;
       try {
           ProductBranch[] productBranchDto = productBranchDao.findByPillarStateProductIds(pillarId, stateId, productId);
           if(productBranchDto!=null)
           {
            for(int i=0;i<productBranchDto.length;i++)
            {
             if(i>0)
             {
                if(packQty != productBranchDto[i].getPbPackQty())
                {
                 packQty = 0;
                }

              }
              else
              {
               packQty = productBranchDto[i].getPbPackQty();
              }
            }
          }
       }
       catch (ProductBranchDaoException ex)
       {
           ex.printStackTrace();
       }
       return packQty;
    }



    /**
     * Inserts a DTO directly and returns its generated id; any failure is printed and 0 returned,
     * so 0 signals both failure and a null key.
     */
    public int insertNewBooking(com.quaronor.model.dao.dto.AdBooking newAdBooking) throws AdBookingDaoException
    {
      AdBookingPk adbooking = null;
      int bookingId = 0;
      try {
        adbooking = adBookingDao.insert(newAdBooking);
        if(adbooking != null){
         bookingId = adbooking.getAdbBookingId();
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
       return bookingId;
    }

    /**
     * Writes a complete booking: supplier contact, booking, targets, then one product row per
     * product and branch. It returns the new booking id, or -1 on any failure, after rolling back
     * when transactional.
     */
    public int insertNewBooking(BookingDetailWrapper bdw) throws AdBookingDaoException, AdTargetDaoException
    {

        if ((bdw == null) || (bdw.getAdBooking() == null) || (bdw.getAdSupplierContact() == null)) {
            throw new IllegalArgumentException("Null parameters in AdvertisingService.insertNewBooking");
        }
        AdBookingPk adbookingPk = null;
        int bookingId= -1;
        try {
            com.quaronor.model.dao.dto.AdBooking adBooking = bdw.getAdBooking();
            // A null contact id means a new contact: it is inserted first and its generated id
            // stored on the booking, because the booking row carries that id.
            if (adBooking.getAdbSuppContactId() == null)
            {
                AdSupplierContactPk adSupplierContactPk = adSupplierContactDao.insert(bdw.getAdSupplierContact());
                adBooking.setAdbSuppContactId(String.valueOf(adSupplierContactPk.getAdsContactId()));
            }
            else
            {
                adSupplierContactDao.update(bdw.getAdSupplierContact().createPk(), bdw.getAdSupplierContact());
            }

            // If the insert returns no key, bookingId stays -1, no targets or products are
            // written, and the transaction is still committed.
            adbookingPk = adBookingDao.insert(bdw.getAdBooking());

            if (adbookingPk != null)
            {
                bookingId = adbookingPk.getAdbBookingId();

                // Each target gets the newly generated booking id before it is inserted.
                com.quaronor.model.dao.dto.AdTarget adTargetArr[] = bdw.getAdTargetArr();
                for (int i = 0; i < adTargetArr.length; i++) {
                    adTargetArr[i].setAdtBookingId(bookingId);
                    adTargetDao.insert(adTargetArr[i]);
                }

                com.quaronor.model.dao.dto.AdProduct adProductArr[] = bdw.getAdProductArr();
                int size = bdw.getAdProductList().size();
                List branches = bdw.getBranchList();
                for (int j = 0; j < size ; j++) {
                    int lineNum = 0;
                    for (int k = 0; k < branches.size(); k++) {
                        if (j > 0) {
                            if (adProductArr[j].getAdpProductId().equals(adProductArr[j-1].getAdpProductId())) {
                                lineNum = branches.size();
                                lineNum = lineNum + k;
                                adProductArr[j].setAdpLineNumber(lineNum);
                            } else {
                                if (k > 0) {
                                    lineNum++;
                                    adProductArr[j].setAdpLineNumber(lineNum);
                                }
                                else
                                {
                                    adProductArr[j].setAdpLineNumber(0);
                                }
                            }
                        } else {
                            if (k > 0) {
                                lineNum++;
                                adProductArr[j].setAdpLineNumber(lineNum);
                            }
                            else
                            {
                                adProductArr[j].setAdpLineNumber(0);
                            }
                        }
                      // The same DTO is mutated and inserted once per branch, so only its last
                      // branch and line number remain on the object afterwards.
                      adProductArr[j].setAdpBookingId(bookingId);
                      adProductArr[j].setAdpBranchId(branches.get(k).toString());
                      adProductDao.insert(adProductArr[j]);
                    }
                }
            }
            // Commit happens only on the transactional connection; otherwise each DAO call's
            // effect depends on the factory's default connection.
            if (transactionalConn != null)
            {
                transactionalConn.commit();
            }

        } catch(Exception e) {
            Log.error(this, "Failed to insertNewBooking(BookingDetailWrapper) - ["+e.getMessage()+"]");
            if (transactionalConn != null)
            {
                try
                {
                    transactionalConn.rollback();
                }
                catch(SQLException se)
                {
                    Log.error(this, "Failed to rollback transaction in insertNewBooking(BookingDetailWrapper) - ["+se.getMessage()+"]");
                }
            }
            // The id is reset to -1 even if the booking insert succeeded, so callers cannot
            // mistake a partial write for success.
            bookingId = -1;
        } finally {
            // The connection is closed here in every case, so a transactional instance serves one
            // insertNewBooking or updateAdBooking call.
            if (transactionalConn != null) { try { transactionalConn.close(); } catch (SQLException se) { Log.error(this, "Failed to close the transactional connection - [" + se.getMessage() + "]"); } }
        }
        return bookingId;
    }

    /**
     * Rewrites an existing booking: contact insert or update, booking update, then targets and
     * products deleted and re-inserted. The booking id must be positive, and failures are rethrown
     * as the declared exception types.
     */
    public void updateAdBooking(BookingDetailWrapper bdw) throws AdBookingDaoException, AdTargetDaoException
    {

        if ((bdw == null) || (bdw.getAdBooking() == null) || (bdw.getAdSupplierContact() == null)) {
            throw new IllegalArgumentException("Null parameters in AdvertisingService.updateAdBooking");
        }

        if (bdw.getAdBooking().getAdbBookingId() <= 0) {
            throw new IllegalArgumentException("The AdBooking to be updated does not have a valid BookingId[" + bdw.getAdBooking().getAdbBookingId() + "]");
        }

        try {
            com.quaronor.model.dao.dto.AdBooking adBooking = bdw.getAdBooking();
            // As in insertNewBooking, a null contact id creates the contact and links it before
            // the booking row is updated.
            if (adBooking.getAdbSuppContactId() == null)
            {
                AdSupplierContactPk adSupplierContactPk = adSupplierContactDao.insert(bdw.getAdSupplierContact());
                adBooking.setAdbSuppContactId(String.valueOf(adSupplierContactPk.getAdsContactId()));
            }
            else
            {
                adSupplierContactDao.update(bdw.getAdSupplierContact().createPk(), bdw.getAdSupplierContact());
            }

            adBookingDao.update(bdw.getAdBooking().createPk(), bdw.getAdBooking());


                com.quaronor.model.dao.dto.AdTarget adTargetArr[] = bdw.getAdTargetArr();

                // Replace all targets of the booking
                adTargetDao.deleteAll(bdw.getAdBooking().getAdbBookingId());

                // Targets are re-inserted as the wrapper holds them, with whatever booking id they
                // already carry.
                for (int i = 0; i < adTargetArr.length; i++) {
                    adTargetDao.insert(adTargetArr[i]);
                }

                com.quaronor.model.dao.dto.AdProduct adProductArr[] = bdw.getAdProductArr();

                int size = bdw.getAdProductList().size();
                List branches = bdw.getBranchList();

                // Delete the booking's AdProducts and re-insert their line items per branch.
                int prodLength = adProductArr.length;
                // Removes each listed product's rows for this booking, across all branches, before
                // re-insertion, so the insert loop below does not duplicate rows.
                for (int e = 0; e < size ; e++)
                {
                  adProductDao.delete(adProductArr[e].getAdpProductId(),bdw.getAdBooking().getAdbBookingId());
                }

                // Re-create/Insert the adProducts for the booking.
                adProductArr = bdw.getAdProductArr();
                // Each product is inserted once per branch, with this booking's id and the branch
                // id set on the shared DTO before every insert.
                for (int j = 0; j < size ; j++) {

                    for (int k = 0; k < branches.size(); k++) {

                        int lineNum = 0;

                        if (j > 0) {

                            if (adProductArr[j].getAdpProductId().equals(adProductArr[j-1].getAdpProductId())) {

                                lineNum = branches.size();
                                lineNum = lineNum + k;
                                adProductArr[j].setAdpLineNumber(lineNum);
                            } else {

                                if (k > 0) {
                                    lineNum++;
                                    adProductArr[j].setAdpLineNumber(lineNum);
                                }
                                else
                                {
                                    adProductArr[j].setAdpLineNumber(0);
                                }
                            }
                        } else {
                            if (k > 0)
                            {
                                lineNum++;
                                adProductArr[j].setAdpLineNumber(lineNum);
                            }
                            else
                            {
                                adProductArr[j].setAdpLineNumber(0);
                            }
                        }
                        adProductArr[j].setAdpBookingId(bdw.getAdBooking().getAdbBookingId());
                        adProductArr[j].setAdpBranchId(branches.get(k).toString());
                        adProductDao.insert(adProductArr[j]);
                    }
                }
            // Commit only on the transactional connection; the finally block below closes it
            // whatever happens.
            if (transactionalConn != null)
            {
                transactionalConn.commit();
            }

        } catch(Exception e) {
            Log.error(this, "Failed to insertNewBooking(BookingDetailWrapper) - ["+e.getMessage()+"]");
            if (transactionalConn != null)
            {
                try
                {
                    transactionalConn.rollback();
                }
                catch(SQLException se)
                {
                    Log.error(this, "Failed to rollback transaction in insertNewBooking(BookingDetailWrapper) - ["+se.getMessage()+"]");
                }
            }
            // Target failures keep their type, booking failures are rethrown as they are, and
            // anything else is wrapped in AdBookingDaoException, so only the two declared checked
            // types leave the method.
            if (e instanceof AdTargetDaoException)
            {
                throw (AdTargetDaoException) e;
            }
            throw e instanceof AdBookingDaoException ? (AdBookingDaoException) e : new AdBookingDaoException("Failed to updateAdBooking(BookingDetailWrapper)", e);
        } finally {
            if (transactionalConn != null) { try { transactionalConn.close(); } catch (SQLException se) { Log.error(this, "Failed to close the transactional connection - [" + se.getMessage() + "]"); } }
        }
    }


    /**
     * A contact id of 0 means the caller knows only the natural fields, so it searches by
     * business, pillar, state, supplier id and name; otherwise it looks up by id. Any failure is
     * printed and null returned.
     */
    public AdSupplierContact findSupplierContact(AdSupplierContact adSupplierContact ) throws AdSupplierContactDaoException {
        AdSupplierContact adSupplierContactDto = null;

        try {

            if (adSupplierContact != null && adSupplierContact.getAdsContactId() == 0) {
                adSupplierContactDto = adSupplierContactDao.findSupplierContact(
                                            adSupplierContact.getAdsBusinessId(),
                                            adSupplierContact.getAdsPillarId(),
                                            adSupplierContact.getAdsStateId(),
                                            adSupplierContact.getAdsSupplierId(),
                                            adSupplierContact.getAdsSupplierName());
            } else {
                adSupplierContactDto = adSupplierContactDao.findSupplierContactById(adSupplierContact.getAdsContactId());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
       return adSupplierContactDto;
    }

    /**
     * Returns the generated contact id; insert failures are printed rather than rethrown.
     */
    public int insertNewSupplierContact(AdSupplierContact adSupplierContact ) throws AdSupplierContactDaoException
    {
      AdSupplierContactPk adSupplierContactPk = null;
      try
      {
        adSupplierContactPk = adSupplierContactDao.insert(adSupplierContact);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
       return adSupplierContactPk.getAdsContactId();
    }

    /**
     * Updates by the contact's own key; failures are printed only, so callers get no signal.
     */
    public void updateSupplierContact(AdSupplierContact adSupplierContact) throws AdSupplierContactDaoException {

        try {
            adSupplierContactDao.update(adSupplierContact.createPk(),adSupplierContact);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as findSupplierContact: id 0 searches by business, pillar, state and name,
     * otherwise by id; failures yield null.
     */
    public AdAlmContact findAlmContact(AdAlmContact adAlmContact) throws AdAlmContactDaoException
    {
        AdAlmContact adAlmContactDto= null;
        try
        {
            if (adAlmContact.getAdaContactId() == 0) {
              adAlmContactDto = adAlmContactDao.findAlmContact(adAlmContact.getAdaBusinessId(),adAlmContact.getAdaPillarId(),adAlmContact.getAdaStateId(),adAlmContact.getAdaName());
            } else {
              adAlmContactDto = adAlmContactDao.findAlmContactById(adAlmContact.getAdaContactId());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
       return adAlmContactDto;
    }

    /**
     * Insert failures are printed and swallowed.
     */
    public void insertNewAlmContact(AdAlmContact adAlmcontact) throws AdAlmContactDaoException
    {
        try
        {
            adAlmContactDao.insert(adAlmcontact);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Java's precise rethrow lets catching Exception and rethrowing it still declare only
     * AdBookingDaoException, since that and unchecked exceptions are all the try block can throw.
     */
    public void updateBooking(com.quaronor.model.dao.dto.AdBooking adBooking) throws AdBookingDaoException
    {
        try
        {
           adBookingDao.update(adBooking.createPk(),adBooking);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Update failures are printed and swallowed.
     */
    public void updateAlmContact(AdAlmContact adAlmcontact) throws AdAlmContactDaoException
    {
      try
      {
        adAlmContactDao.update(adAlmcontact.createPk(),adAlmcontact);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }

    /**
     * Search filters go straight to the DAO; the result is a fixed-size list over the returned
     * array.
     */
    public Collection searchBooking(String supplierId,String supplierName, String bookingId, String bookingDesc, String adType, String busId) throws AdBookingDaoException
    {
        return  Arrays.asList(adBookingDao.searchBooking(supplierId,supplierName,bookingId,bookingDesc,adType,busId));
    }

    /**
     * Fixed-size list of bookings matching the start date, as the DAO selects them.
     */
    public Collection searchBookingByStartDate(Date startDate) throws AdBookingDaoException
    {
        return  Arrays.asList(adBookingDao.searchBookingByStartDate(startDate));
    }

    public Collection searchParcelList(String supplierId, String supplierName, String description, String stateId) throws AdParcelListDaoException
    {
        // The DAO receives description before supplierName, an order that differs from this
        // method's parameter order.
        return Arrays.asList(adParcelListDao.searchParcelList(supplierId, description, supplierName, stateId));
    }

    /**
     * Starts from an empty DTO, so a lookup failure returns that empty object rather than null; on
     * success, the DAO result is returned as is.
     */
    public com.quaronor.model.dao.dto.AdBooking findBookingById(int adBookingId) throws AdBookingDaoException
    {
        com.quaronor.model.dao.dto.AdBooking adBookingDto = new com.quaronor.model.dao.dto.AdBooking();
        try
        {
          adBookingDto=adBookingDao.findByAdBookingId(adBookingId);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        return adBookingDto;
    }

    /**
     * Pass-through; ParcelList rows for one parcel id, as used by getAdvertisedParcelList.
     */
    public AdParcelList[] findParcelListById(int parcelId) throws AdParcelListDaoException
    {
      AdParcelList[] adParcelListDto = adParcelListDao.findWhereAdpParcelIdEquals(parcelId);
      return adParcelListDto;
    }

    public AdParcelList[] findActiveParcelLists() throws AdParcelListDaoException {
      AdParcelList[] adParcelListDto = adParcelListDao.findActiveParcelLists();
      return adParcelListDto;
    }

    /**
     * Ids are stored as strings, so the TreeSet orders them lexicographically, for example "10"
     * before "9"; duplicates collapse.
     */
    public SortedSet findParcelListBySupplier(String supplierId, String stateId) throws AdParcelListDaoException
    {
      SortedSet adParcelListIds = new TreeSet();
      AdParcelList[] adParcelListDto = adParcelListDao.findWhereAdpSupplierIdEquals(supplierId, stateId);
      if(adParcelListDto != null){
       for(int i=0;i<adParcelListDto.length;i++) {
        adParcelListIds.add(String.valueOf(adParcelListDto[i].getAdpParcelId()));
        }
      }
      return adParcelListIds;
    }

    /**
     * Direct pass-through to the DAO's lookup by contact key.
     */
    public String findSupplierNameBySupplierContactId(int supplierContactId) throws AdSupplierContactDaoException{
      return adSupplierContactDao.findSupplierNameByPrimaryKey(supplierContactId);
    }

    /**
     * Queries banner targets by date range and business id only; the result is a fixed-size list
     * over the DAO array.
     */
    public List findExistingAdTargets(Date startDate, Date endDate, String adType, String businessId) throws AdTargetDaoException
    {
        List adTargetList;
        com.quaronor.model.dao.dto.AdTarget adTargetDtoArr[] = adTargetDao.findBannerTargetsBetweenDates(startDate, endDate, businessId);
        adTargetList = Arrays.asList(adTargetDtoArr);
        return adTargetList;
    }

    // TA Calendar
    public List findExistingTAAdTargets(Date startDate, Date endDate, String adType, String businessId) throws AdTargetDaoException
    {
        List adTargetList;
        // TA banner targets in the date range for the business.
        com.quaronor.model.dao.dto.AdTarget adTargetDtoArr[] = adTargetDao.findTABannerTargetsBetweenDates(startDate, endDate, businessId);
        adTargetList = Arrays.asList(adTargetDtoArr);
        return adTargetList;
    }

    /**
     * A null DAO result gives an empty modifiable list; otherwise, a fixed-size list over the
     * array.
     */
    public Collection findAdTargets(int adBookingId) throws AdTargetDaoException {

       com.quaronor.model.dao.dto.AdTarget[] adTargetDto = adTargetDao.findWhereAdtBookingIdEquals(adBookingId);
       Collection adTargetCol = new ArrayList();

       if(adTargetDto!=null){
        adTargetCol = Arrays.asList(adTargetDto);
       }
       return adTargetCol;
    }

    /**
     * Collects distinct branch ids in order of first appearance among the booking's product rows;
     * List.contains keeps each branch once, for example rows on branches 3, 3, 7, 3 give [3, 7].
     */
    public List findAdTargetBranches(int adBookingId) throws AdProductDaoException {

       List targetBranches = new ArrayList();
       com.quaronor.model.dao.dto.AdProduct[] adProductDto = adProductDao.findWhereAdpBookingIdEquals(adBookingId);
       Collection adProductCol = new ArrayList();
       if(adProductDto!=null){
        adProductCol = Arrays.asList(adProductDto);
       }
       Iterator iter = adProductCol.iterator();
       while (iter.hasNext()) {
           AdProduct adProduct = (AdProduct)iter.next();
           if(!targetBranches.contains(adProduct.getAdpBranchId()))
           {
            targetBranches.add(adProduct.getAdpBranchId());
           }
       }

       return targetBranches;
    }

    /**
     * Returns all product rows of one booking, one per product, branch and line; a null DAO result
     * gives an empty list.
     */
    public Collection findAdProducts(int adBookingId) throws AdProductDaoException {

       com.quaronor.model.dao.dto.AdProduct[] adProductDto = adProductDao.findWhereAdpBookingIdEquals(adBookingId);
       Collection adProductCol = new ArrayList();
       if(adProductDto!=null){
        adProductCol = Arrays.asList(adProductDto);
       }
       Log.debug(this, "adProductCol.." + adProductCol);
       return adProductCol;
    }

    /**
     * Next id is the last deal id plus one, so a last id of 57 gives 58; if the DAO throws, 0 is
     * returned.
     */
    public int findNextDealId() {
      int dealId = 0;
      try
      {
        dealId = adProductDao.findLastDealId();
        dealId++;
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
        return dealId;
    }

    /**
     * Same scheme for parcel lists: last id plus one, or 0 if the lookup fails.
     */
    public int findNextParcelListId() {
      int parcelListId = 0;
      try
      {
        parcelListId = adParcelListDao.findLastParcelListId();
        parcelListId++;
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
        return parcelListId;
    }

    /**
     * Insert failures are printed and swallowed.
     */
    public void insertNewParcelList(AdParcelList adParcelList) throws AdParcelListDaoException
    {
        try
        {
            adParcelListDao.insert(adParcelList);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

   /**
    * Deletes by composite key; the next overload deletes by parcel-list id.
    */
   public void deleteParcelList(AdParcelListPk adParcelListPk) throws AdParcelListDaoException {
      adParcelListDao.delete(adParcelListPk);
    }

   public void deleteParcelList(int adParcelListId) throws AdParcelListDaoException {
     adParcelListDao.delete(adParcelListId);
    }

   /**
    * Uses the description of the first row for the parcel id; an empty array throws on index 0,
    * which is caught and yields null.
    */
   public String findParcelListName(int parcelId) throws ProductDaoException
   {
      String prodName = null;
      try {
          AdParcelList[] adParcelDto = adParcelListDao.findWhereAdpParcelIdEquals(parcelId);
          if(adParcelDto != null ) {
             prodName  = adParcelDto[0].getAdpDescription();
          }
      } catch(Exception e) {
          e.printStackTrace();
      }
      return prodName;
   }

    /**
     * True only in the morning window of the branch's local time; state ids other than NT, SA, QLD
     * and WA keep the Sydney values computed first.
     */
    private static boolean canDisplayTADeal(String stateId) {


        boolean canDisplay = false;

        int currentHour = 0;

        // "aaa" prints the AM/PM marker and "hh" the 12-hour hour from 01 to 12; the check below
        // reads both.
        DateFormat dfAMPM   = new SimpleDateFormat("aaa");
        DateFormat dfOnlyHour  = new SimpleDateFormat("hh");

        TimeZone tzSy   = TimeZone.getTimeZone("Australia/Sydney");
        TimeZone tzDa   = TimeZone.getTimeZone("Australia/Darwin");
        TimeZone tzBr   = TimeZone.getTimeZone("Australia/Brisbane");
        TimeZone tzPe   = TimeZone.getTimeZone("Australia/Perth");

        Calendar today= Calendar.getInstance();

        // Set the Calendar to Sydney Time
        today.setTimeZone(tzSy);
        // Only the formatters' time zones decide the printed hour, since getTime() returns the
        // same instant whatever zone the Calendar holds.
        today.setTime(new Date());
        dfOnlyHour.setTimeZone(tzSy);
        dfAMPM.setTimeZone(tzSy);

        // Sydney values are computed first and serve as the result for states not handled below.
        currentHour = Integer.parseInt(dfOnlyHour.format(today.getTime()));
        String strAMPM = dfAMPM.format(today.getTime());//get AM or PM

        // Cannot rely on the appserver timezone, therefore convert to the branch timezone:
        // NT and SA use Darwin, QLD uses Brisbane, WA uses Perth for the hour and Darwin for AM/PM.
        if(stateId.equals(StateId.NT.internalValue())||
           stateId.equals(StateId.SA.internalValue()))
        {
          dfOnlyHour.setTimeZone(tzDa);
          dfAMPM.setTimeZone(tzDa);
          strAMPM = dfAMPM.format(today.getTime());
          currentHour = Integer.parseInt(dfOnlyHour.format(today.getTime()));
        }
        else if(stateId.equals(StateId.QLD.internalValue()))
        {
          dfOnlyHour.setTimeZone(tzBr);
          dfAMPM.setTimeZone(tzBr);
          strAMPM = dfAMPM.format(today.getTime());//get AM or PM
          currentHour = Integer.parseInt(dfOnlyHour.format(today.getTime()));
        }
        else if(stateId.equals(StateId.WA.internalValue()))
        {
          dfOnlyHour.setTimeZone(tzPe);
          dfAMPM.setTimeZone(tzDa);
          strAMPM = dfAMPM.format(today.getTime());
          currentHour = Integer.parseInt(dfOnlyHour.format(today.getTime()));
        }

        // Example: 9:15 in Brisbane for QLD prints "09" and "AM", which passes; 6:50 AM gives 6
        // and fails; 2 PM prints "02" with "PM" and fails.
        if (currentHour >= 7 && "AM".equals(strAMPM) && currentHour <= 12)//greater than 7am and less than 12pm is where it is valid to show
        {
          canDisplay = true;
        }
        else
        {
          canDisplay = false;
        }
        return canDisplay;
    }

    /**
     * Looks up the product row that ties a parcel list to a booking and branch; the DAO result is
     * returned unchanged, possibly null.
     */
    public AdProduct findAdParcelListDetails(int adpBookingId, String adpParcelListId,String adpBranchId) throws AdProductDaoException {
      AdProduct adProductDto = adProductDao.findByParcelListId(adpBookingId, adpParcelListId, adpBranchId);
      return adProductDto;
    }
}
