package com.quaronor.common.services;

import com.quaronor.cache.CacheProvider;
import com.quaronor.common.cache.Caches;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.ProductHistoryDao;
import com.quaronor.model.dao.dao.VProductHistoryDao;
import com.quaronor.model.dao.dto.ProductHistoryPk;
import com.quaronor.model.dao.dto.VProductHistory;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.Month;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.Year;
import com.quaronor.model.segment.ProductHistoryWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductHistory;
import com.quaronor.service.BusinessService;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * This service is responsible for finding a products history details for the given customer
 */
public class ProductHistoryService extends BusinessService
{
  private static final String SERVICE_ADD_PRODUCT_TO_HISTORY = "addProductToHistory";
  private static final String SERVICE_ARCHIVE_PRODUCT_HISTORY = "archiveProductHistory";
  private static final String SERVICE_FIND_PRODUCT_HISTORY = "findProductHistory";
  
  private FirestormDAOFactory daoFactory;
  private TOAFactory toaFactory;  
  private VProductHistoryDao vProductHistoryDao;
  private ProductHistoryDao productHistoryDao;
  
    /**
     * Unlike the other services, construction failures are thrown, so a caching thread that
     * creates this service stops its remaining loads.
     */
    public ProductHistoryService()  throws Exception
  {
    this.toaFactory = new TOAFactory();
    this.daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory( FirestormDAOFactory.class );
    this.vProductHistoryDao = (VProductHistoryDao)this.daoFactory.getFirestormDAO( VProductHistoryDao.class );
    this.productHistoryDao = (ProductHistoryDao)this.daoFactory.getFirestormDAO( ProductHistoryDao.class );
}  
  
 /**
   * Find product history for a given product id on a given customer
   * @param customer Customer segment of customer
   * @param productId Id of product to return history for
   * @return ProductHistoryWrappper containing list of related product history
   */
  public ProductHistoryWrapper findProductHistory(Customer customer, ProductId productId)
  throws MetException 
  {
    try 
    {
      // This finder takes customer, pillar, state, product, while findAllByCustomer takes pillar,
      // state, customer.
      VProductHistory[] prodHistDtos = this.vProductHistoryDao.findAllByCustomerAndProduct(customer.getCustomerKey().customerId.internalValue(), 
              customer.getCustomerKey().pillarId.internalValue(), 
              customer.getCustomerKey().stateId.internalValue(), 
              productId.internalValue());
      List details = toaFactory.getDTOArrayAsSegmentList(prodHistDtos, VProductHistory.class); 
      
      // Check if we have something to return
      if( details.size() <= 0 )
      {
        // Callers get null, not an empty wrapper, when the customer has no history for the
        // product.
        return null;
      }
        
      return new ProductHistoryWrapper(details);
    }
    catch(Exception e )
    {
      throw processException(SERVICE_FIND_PRODUCT_HISTORY, e);
    }
  }
  
  /**
   * Add a products to a customers history from the information in the order
   */
  public void addProductsToHistory(OrderHeader order)throws MetException
  {
    try 
    {
      List lines = order.getOrderLines();
      Iterator it = lines.iterator();
      //Go trough and add the individual lines to the history table
      while( it.hasNext() )
      {
        OrderHeader.OrderLine line = (OrderHeader.OrderLine)it.next();
               
        Calendar request = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0), and archiveProductHistory uses the same
        // convention, so stored months and the delete boundary compare consistently.
        Month month = new Month( Calendar.getInstance().get(Calendar.MONTH));
        Year year = new Year( Calendar.getInstance().get(Calendar.YEAR));
        // History is held as one row per pillar, customer, state, product, month and year;
        // createPk below builds that key.
        ProductHistory newProductHistory = new ProductHistory(order.pillarId,order.customerId,order.stateId,
        line.productId,month,year);
        // A new row starts with the ordered quantity as its count.
        newProductHistory.count.internalValue(line.orderQty.internalValue());
        
        com.quaronor.model.dao.dto.ProductHistory productHistoryDto = this.toaFactory.getProductHistoryDTO(newProductHistory);
        ProductHistoryPk pk = productHistoryDto.createPk();
        
        // Retrieve the current product history if it exists for the given date
        ProductHistory currentProductHistory = this.toaFactory.getProductHistorySegment(this.productHistoryDao.findByPrimaryKey(pk));
        
        // With no row for this month yet, a new one is inserted; otherwise the quantity is added
        // to the existing count, e.g. stored 5 plus ordered 3 gives 8.
        if( currentProductHistory == null )
        {
          this.productHistoryDao.insert(this.toaFactory.getProductHistoryDTO(newProductHistory));
        }
        else
        {
          // Update the contents of the current history entry, with the information passed into a new history entry
          int count = 0;
          count = currentProductHistory.count.internalValue();
          count += newProductHistory.count.internalValue();
          currentProductHistory.count.internalValue(count);
         
          this.productHistoryDao.update(pk, this.toaFactory.getProductHistoryDTO(currentProductHistory));
        }
      }
    }
    catch(Exception e)  
    {
      throw processException(SERVICE_ADD_PRODUCT_TO_HISTORY,e);
    }  
  }

    /**
   * Find all products history for the given customer
   * @param customer Customer segment of customer
   * @return ProductHistoryWrappper containing list of related product history
   */
  public ProductHistoryWrapper findProductHistory(Customer customer) throws MetException 
  {
    try 
    {
      // The provider is consulted through Caches.PRODUCT_HISTORY, keyed by customer.getKey(), so
      // the customer and rep caching threads share one entry per customer.
      return (ProductHistoryWrapper)Caches.PRODUCT_HISTORY.getValue( new ProductHistoryCacheProvider(customer));
    }
    catch(Exception e )
    {
      throw processException(SERVICE_FIND_PRODUCT_HISTORY, e);
    }
  }
  
  /**
   * Delete product history older than the configured retention period
   */
  public void archiveProductHistory() throws MetException
  {
    try
    {
      // Get the date before which to delete
      Calendar date = getHistoryDate();
      Month month = new Month(date.get(Calendar.MONTH));
      Year year = new Year(date.get(Calendar.YEAR));

      // The month passed here is zero-based, matching how rows are written in
      // addProductsToHistory.
      this.productHistoryDao.deleteBeforeDate(year.internalValue(), month.internalValue());
    }
    catch(Exception e)
    {
      throw processException(SERVICE_ARCHIVE_PRODUCT_HISTORY,e);
    }
  }
  
  /**
   * Retrieve the date to restrict history for deletion by
   */
  private Calendar getHistoryDate() throws Exception
  {
    // Get the history retention period from the configuration 
    Calendar date = Calendar.getInstance();  

    // The configured count is subtracted in months, and Calendar carries across years, e.g. 3
    // months back from February gives November of the previous year. A non-numeric setting throws
    // NumberFormatException, which reaches callers as a MetException.
    date.add(Calendar.MONTH, Integer.parseInt(Config.PRODUCT_HISTORY_MONTHS) * -1);
   
    return date;
  }
  
  /**
   * Non-static so that it can use the enclosing service's DAO and TOA factory when the cache asks
   * for a value.
   */
  public class ProductHistoryCacheProvider implements CacheProvider
  {
    private Customer customer;
    
    public ProductHistoryCacheProvider(Customer customer )
    {
      this.customer = customer;
    }

    public Object getCacheKey()
    {
      return customer.getKey();
    }

    public Object getCacheValue() throws Exception
    {
      VProductHistory[] prodHistDtos = vProductHistoryDao.findAllByCustomer(customer.getCustomerKey().pillarId.internalValue(), 
              customer.getCustomerKey().stateId.internalValue(), 
              customer.getCustomerKey().customerId.internalValue());
      
      List details = toaFactory.getDTOArrayAsSegmentList(prodHistDtos, VProductHistory.class); 
      
      // Check if we have something to return
      return details.size() > 0 ? new ProductHistoryWrapper(details) : null;      
    }
  }
}
