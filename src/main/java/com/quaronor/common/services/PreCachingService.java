/*
 * Warms caches for a customer on a background thread, so the caller returns as soon as the thread
 * starts. createCacheForCustomer and createCacheForRepCustomer each build a thread and pass it the
 * customer, plus the supplier for a rep. That setter turns on the thread's load flags, and then
 * the thread is started. The thread runs its loaders in a fixed order: item types, bonus, QDA,
 * promotion, then product history. Each loader creates a fresh service and discards the result,
 * calling it only for the side effect of filling caches, as
 * ProductHistoryService.findProductHistory(Customer) does through Caches.PRODUCT_HISTORY. Errors
 * inside the thread are only logged, and only a failure to create or start the thread reaches the
 * caller.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.BusinessService;
import com.quaronor.util.system.Log;

/**
 * This service is responsible for spawning a separate thread to perform caching of service data
 * when a customer is set
 *
 */
public class PreCachingService extends BusinessService
{

  private static final String SERVICE_CREATE_CUSTOMER_CACHE = "createCustomerCache";
  
  public PreCachingService() 
  {
    
  }
  
  /**
   * Called when a customer is set on the application, will spawn a thread
   * to cache
   */
  public void createCacheForCustomer(Customer loadCustomer) throws MetException 
  {
    try 
    {
      CachingThread thread = new CachingThread();
      thread.setLoadCustomer(loadCustomer);
      
      // start, not run, hands the loading to a new thread. Because the customer is set before
      // start, the thread is guaranteed to see it.
      thread.start();
    }
    catch(Exception e )
    {
      throw processException(SERVICE_CREATE_CUSTOMER_CACHE, e);
    }
  }
  
  /**
   * Every load flag defaults to false, so a thread started without setLoadCustomer skips every
   * loader.
   */
  class CachingThread extends Thread
  {
    private Customer customer;
    private boolean loadPromotion = false;
    private boolean loadItemTypes = false;
    private boolean loadProductHistory = false;
    private boolean loadBonus = false;
    private boolean loadQda = false;
    /**
     * Set by setLoadCustomer, but run calls no allowance loader.
     */
    private boolean loadAllowances = false;
    
    /**
     * Set the customer and turn on all caching flags
     * @param cust customer to cache data for
     */
    public void setLoadCustomer(Customer cust)
    {
      customer = cust;
      
      // Turn on ALL caching
       loadAllowances = true;
       loadProductHistory = true;
       loadItemTypes = true;
       loadPromotion = true;
       loadQda = true;
       loadBonus = true;
    }
    
    public void run()
    {
      // Created without a Runnable target, so Thread.run here does nothing, and the real work
      // follows.
      super.run();
      
      try
      {
        loadItemTypes();
        loadBonusCache();
        loadQdaCache();
        loadPromotionCache();
        loadProductHistory();
      }
      catch(Exception e)
      {
        // One try covers all five loaders, so the first failure skips the rest. For example, if
        // the bonus load throws, the QDA, promotion and product history caches are not loaded.
        Log.error(this,"An error occured during pre caching", e);
      }
    }
    
    private void loadPromotionCache() throws Exception
    {
      if( loadPromotion )
      {
        PromotionService promoService = new PromotionService();
        promoService.findPromotionalProducts(customer);
      }
    }
    
    private void loadItemTypes() throws Exception
    {
      if( loadItemTypes )
      {
        CommodityService comService = new CommodityService();
        comService.findItemTypes(customer);
      }
    }
    
    private void loadProductHistory() throws Exception
    {
      if( loadProductHistory )
      {
        ProductHistoryService histService = new ProductHistoryService();
        // Fills Caches.PRODUCT_HISTORY for this customer through ProductHistoryService's cache
        // provider.
        histService.findProductHistory(customer);
      }
    }
    
    private void loadBonusCache() throws Exception
    {
      if( loadBonus )
      {
        BonusService bonusService = new BonusService();
        // Both bonus groups and bonus parcel groups are requested, so a failure in the second
        // comes after the first has already run.
        bonusService.findBonusGroups(customer);
        bonusService.findBonusParcelGroups(customer);
      }
    }
    
    private void loadQdaCache() throws Exception
    {
      if( loadQda )
      {
        QdaService qdaService = new QdaService();
        qdaService.findQdaGroups(customer);
        qdaService.findQdaParcelGroups(customer);
      }
    }
  }
  
  /**
   * Works the same way as CachingThread, except that it loads supplier item types for the given
   * supplier instead of general item types, and has no allowance flag.
   */
  class CachingRepThread extends Thread
  {

	  private Customer customer;
	  private SupplierId supplierId;
	  private boolean loadPromotion = false;
	  private boolean loadSupItemTypes = false;
	  private boolean loadProductHistory = false;
	  private boolean loadBonus = false;
	  private boolean loadQda = false;
	
	  /**
	   * Set the customer and supplier and turn on all caching flags
	   * @param cust customer to cache data for
	   * @param supId supplier to cache item types for
	   */
	  public void setLoadCustomer(Customer cust, SupplierId supId)
	  {
		  customer = cust;
		  supplierId = supId;
      
		  // Turn on ALL caching
		  loadProductHistory = true;
		  loadSupItemTypes = true;
		  loadPromotion = true;
		  loadQda = true;
		  loadBonus = true;
	  }
    
	  public void run()
	  {
		  // Thread.run with no target does nothing, as in CachingThread.
		  super.run();

		  try
		  {
			  loadSupItemTypes();
			  loadBonusCache();
			  loadQdaCache();
			  loadPromotionCache();
			  loadProductHistory();
		  }
		  catch(Exception e)
		  {
			  // As in CachingThread, the first failing loader stops the remaining ones and is only
			  // logged.
			  Log.error(this,"An error occured during pre caching", e);
		  }
	  }
	  
	  private void loadPromotionCache() throws Exception
	  {
		  if( loadPromotion )
		  {
			  PromotionService promoService = new PromotionService();
			  promoService.findPromotionalProducts(customer);
		  }
	  }
    
	  private void loadSupItemTypes() throws Exception
	  {
		  if( loadSupItemTypes )
		  {
			  CommodityService comService = new CommodityService();
			  // Relies on the supplier id set in setLoadCustomer; the item types are fetched for
			  // that customer and supplier pair.
			  comService.findSupplierItemTypes(customer,supplierId);
		  }
	  }
    
	  private void loadProductHistory() throws Exception
	  {
		  if( loadProductHistory )
		  {
			  ProductHistoryService histService = new ProductHistoryService();
			  histService.findProductHistory(customer);
		  }
	  }
    
	  private void loadBonusCache() throws Exception
	  {
		  if( loadBonus )
		  {
			  BonusService bonusService = new BonusService();
			  bonusService.findBonusGroups(customer);
			  bonusService.findBonusParcelGroups(customer);
		  }
	  }
    
	  private void loadQdaCache() throws Exception
	  {
		  if( loadQda )
		  {
			  QdaService qdaService = new QdaService();
			  qdaService.findQdaGroups(customer);
			  qdaService.findQdaParcelGroups(customer);
		  }
	  }
  }
  /**
   * Called when a rep customer is set on the application, will spawn a thread
   * to cache
   */
  public void createCacheForRepCustomer(Customer loadCustomer, SupplierId supId) throws MetException 
  {
	  try 
	  {
		  CachingRepThread thread = new CachingRepThread();
		  thread.setLoadCustomer(loadCustomer,supId);

		  thread.start();
	  }
	  catch(Exception e )
	  {
		  // Uses the same service name constant as the plain customer path, so a logged failure
		  // does not show which of the two methods raised it.
		  throw processException(SERVICE_CREATE_CUSTOMER_CACHE, e);
	  }
  }

}
