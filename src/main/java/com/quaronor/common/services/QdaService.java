package com.quaronor.common.services;

import com.quaronor.cache.CacheProvider;
import com.quaronor.common.cache.Caches;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.CustomerQdaDao;
import com.quaronor.model.dao.dao.QdaDao;
import com.quaronor.model.dao.dto.CustomerQda;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PriceExGst;
import com.quaronor.model.field.PriceIncGst;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.WholesaleCode;
import com.quaronor.model.segment.QdaGroup;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.Qda;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This service is responsible for handling the QDA business logic. QDA discounts
 * can be found for a given customer. Those which are of interest are those that 
 * have associated products. 
 */
public class QdaService extends BusinessService {

  // ===========================
  // PRIVATE CLASS VARIABLES
  // ===========================

  /**
   * This is the name of the service method. It is used as the
   *  identifier of processing time for performance monitoring.
   */
  private static final String SERVICE_FIND_QDA_GROUPS = "findQdaGroups";
  /**
   * This is used as the identifier of processing time for findQdaParcelGroups.
   */
  private static final String SERVICE_FIND_QDA_GROUP_PARCELS = "findQdaGroupParcels";
    
  /**
   * One shared instance is returned to every caller when pricing is hidden, so callers must not
   * modify it.
   */
  private static final HashMap EMPTY_MAP = new HashMap(0);

  /**
   * This is an instance of the data access object factory singleton.
   */
  private FirestormDAOFactory daoFactory;

  /**
   * This is an instance of the transfer object factory singleton.
   */
  private TOAFactory toaFactory = new TOAFactory();

  /**
   * This is an instance of the underlying DAO for QDA data.
   */
  private QdaDao qdaDao;
  
  /**
   * This DAO reads QDAs held against the individual customer ID.
   */
  private CustomerQdaDao customerQdaDao;

  // ===========================
  // CONSTRUCTOR
  // ===========================

  /**
   * This instantiates the QdaService instance which is hard
   * coded to use Firestorm to provide the data access layer.
   * @throws Exception A general exception.
   */
  public QdaService() throws Exception {
    this.daoFactory = 
      (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
    this.customerQdaDao = (CustomerQdaDao)this.daoFactory.getFirestormDAO(CustomerQdaDao.class);
    this.qdaDao = (QdaDao)this.daoFactory.getFirestormDAO(QdaDao.class);
  }

  // ===========================
  // PUBLIC METHODS
  // ===========================

  /**
   * This returns the list of QDA groups for the Customer. The list is cached
   * for the duration of the TTL so that if a subsequent request arrives whilst
   * the cached value is valid, then the subsequent call to this method will
   * return the cached value without further database access.
   * The list is arranged so that the key of the hash table is the Product Id
   * which is no special type as is the value which is a QdaGroup hash table
   * keyed by product id. 
   * @param customer The customer for which the products are sought.
   * @return The list of <Product Id, QdaGroup> tuples.
   * @throws MetException Normalised exception
   */
  public HashMap findQdaGroups(Customer customer) throws MetException {
    
	  try {
        //show pricing needs to be set to true for qdas to be viewed
	    if (!customer.showPricing.internalValue()) { return EMPTY_MAP; }
        
	    // Group-level QDAs come from the cache. Customer-specific QDAs, fetched next, are read
	    // from the database on every call.
	    HashMap groupQdaMap = (HashMap)Caches.QDAS.getValue(new QdaCacheProvider(customer, false));    
        
        List customerQdas = findCustomerQdas(customer, false);
        
        // Copying into a new map keeps the cached map from being altered by the merge.
        HashMap allQdaMap = new HashMap();
        allQdaMap.putAll(groupQdaMap); 
        // This put comes second, so a customer-specific group replaces the group-level one for the
        // same product.
        allQdaMap.putAll(createQdaGroups(customerQdas, customer));
        
        return allQdaMap;
	  } catch (Exception e) {
		throw processException(SERVICE_FIND_QDA_GROUPS, e);
	  }
  }
  
  /**
   * This returns the list of QDA parcel deal groups for the Customer. The list is cached
   * for the duration of the TTL so that if a subsequent request arrives whilst
   * the cached value is valid, then the subsequent call to this method will
   * return the cached value without further database access.
   * The list is arranged so that the key of the hash table is the Product Id
   * which is no special type as is the value which is a QdaGroup hash table
   * keyed by product id. 
   * @param customer The customer for which the products are sought.
   * @return The list of <Product Id, QdaGroup> tuples.
   * @throws MetException Normalised exception
   */
  public HashMap findQdaParcelGroups(Customer customer) throws MetException {
    
	  try {
        //show pricing needs to be set to true for qdas to be viewed
	    if (!customer.showPricing.internalValue()) { return EMPTY_MAP; }
        
	    // Parcel deals use their own cache because the cache key does not say whether an entry
	    // holds parcel deals.
	    HashMap groupQdaParcelMap = (HashMap)Caches.QDA_PARCELS.getValue(new QdaCacheProvider(customer, true));    
        
        List customerQdaParcels = findCustomerQdas(customer, true);
        
        HashMap allQdaParcelMap = new HashMap();
        allQdaParcelMap.putAll(groupQdaParcelMap); 
        allQdaParcelMap.putAll(createQdaGroups(customerQdaParcels, customer));
        
        return allQdaParcelMap;
	  } catch (Exception e) {
		throw processException(SERVICE_FIND_QDA_GROUP_PARCELS, e);
	  }
  }

// ===========================
  // PRIVATE MEMBERS
  // ===========================
    
  private HashMap createQdaGroups(List qdasForCustomer, Customer customer) throws Exception {

    // The input must arrive grouped by product id. If a product's rows are not adjacent (A, A, B,
    // A), the later run replaces the earlier group, leaving A with one row.
    ArrayList qdasForProduct = new ArrayList();
    HashMap qdaGroups = new HashMap();
    // The first row is compared against this blank id. The resulting flush passes an empty list,
    // which createQdaGroup ignores.
    ProductId currentProduct = new ProductId();
    
    Iterator it = qdasForCustomer.iterator();
    while (it.hasNext()) {
        Qda qda = (Qda)it.next();
           
        if (!qda.getQdaKey().productId.internalValue().equals(currentProduct.internalValue())) {
        
        	createQdaGroup(customer, qdasForProduct, qdaGroups, currentProduct);
            
            qdasForProduct = new ArrayList();
            // currentProduct is changed in place here, so the map key is built from a copy.
            currentProduct.internalValue(qda.getQdaKey().productId.internalValue());    
        }

        qdasForProduct.add(qda);
    }
    
    // This flushes the last product's run, which no later row triggers.
    createQdaGroup(customer, qdasForProduct, qdaGroups, currentProduct);
    
    return qdaGroups;
  }

  private void createQdaGroup(Customer customer, ArrayList qdasForProduct, HashMap qdaGroups, ProductId currentProduct) {
  	// An empty run adds nothing, so empty input gives an empty map.
  	if (qdasForProduct.size() > 0) { // new group
        
    	Qda qdaArray[] = new Qda[qdasForProduct.size()];
        qdasForProduct.toArray(qdaArray);
        QdaGroup qdaGroup = new QdaGroup(qdaArray);

        qdaGroups.put(new ProductId(currentProduct.internalValue()), qdaGroup);
    }   
  }
  
  /**
   * Any failure is printed and an empty list is returned. The caller then shows group-level QDAs
   * only.
   */
  private List findCustomerQdas(Customer customer, boolean isParcelDeal) {
  	try {
          CustomerQda[] customerQdaDtos;
          if (!isParcelDeal) {
          	customerQdaDtos = customerQdaDao.findAllByCustomerFiltered(
          		  customer.getCustomerKey().pillarId.internalValue(), 
                  customer.getCustomerKey().stateId.internalValue(),
                  customer.getCustomerKey().customerId.internalValue(),
                  customer.branchId.internalValue(),
                  customer.majorGroupId.internalValue());
          }
          else {
			customerQdaDtos = customerQdaDao.findParcelDealsByCustomerFiltered(
				customer.getCustomerKey().pillarId.internalValue(),
				customer.getCustomerKey().stateId.internalValue(),
				customer.getCustomerKey().customerId.internalValue(),
				customer.branchId.internalValue(),
				customer.majorGroupId.internalValue());
		}

          ArrayList custQdas = 
              this.toaFactory.getDTOArrayAsSegmentList(customerQdaDtos, 
                                                       com.quaronor.model.dao.dto.CustomerQda.class);
          
          // No rows gives an empty list rather than null.
          if (custQdas == null || custQdas.isEmpty())
          	return new ArrayList();
          
          ArrayList qdas = new ArrayList();
          com.quaronor.model.segment.db.CustomerQda custQda;
          Qda qda;
          for (int i = 0; i < custQdas.size(); i++) {
              custQda = (com.quaronor.model.segment.db.CustomerQda)custQdas.get(i);
              // Customer rows have no major group, wholesale code or branch, so blank fields are
              // used. Base prices are copied into new price objects.
              qda = new Qda(custQda.getQdaKey().pillarId,
                                          custQda.getQdaKey().stateId,
                                          new MajorGroupId(),
                                          new WholesaleCode(),
                                          new BranchId(),
                                          custQda.getQdaKey().productId,
                                          custQda.parcelDealId,
                                          custQda.lineNumber);
              qda.fromQty = custQda.fromQty;
              qda.priceExGst = new PriceExGst(custQda.basepriceExGst.internalValue());
              qda.qdaStart = custQda.qdaStart;
              qda.qdaEnd = custQda.qdaEnd;
              qda.priceIncGst = new PriceIncGst(custQda.basePriceIncGst.internalValue());
              qda.unitOfMeasure = custQda.unitOfMeasure;
              qdas.add(qda);
          }

          return qdas;
  		
  	} catch (Exception e) { e.printStackTrace(); }
    
    return new ArrayList();
  }
   
  public class QdaCacheProvider implements CacheProvider {

	private boolean isParcelDeal;
	private Customer customer;
  
    public QdaCacheProvider(Customer customer, boolean isParcelDeal) {
      this.isParcelDeal = isParcelDeal;
      this.customer = customer;
    }

    /**
     * Pillar and state use internalValue; the other parts use the field's string form. Customer ID
     * is not in the key because the group queries do not use it.
     */
    public Object getCacheKey() {
      return 
      	"PL:" + customer.getCustomerKey().pillarId.internalValue() + 
      	"ST:" + customer.getCustomerKey().stateId.internalValue() + 
      	"WC:" + customer.wholesaleCode + 
      	"BR:" + customer.branchId + 
      	"MG:" + customer.majorGroupId;
    }
 
    public Object getCacheValue() throws Exception {
    	if (!isParcelDeal) {
			// These QDA DAO calls take major group, wholesale code, branch in that order.
			return createQdaGroups(toaFactory.getDTOArrayAsSegmentList(
					qdaDao.findAllByCustomer(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.majorGroupId.internalValue(),
							customer.wholesaleCode.internalValue(),
							customer.branchId.internalValue()), com.quaronor.model.dao.dto.Qda.class),
					customer);
		} else {
			return createQdaGroups(toaFactory.getDTOArrayAsSegmentList(
					qdaDao.findAllParcelDealsForCustomer(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.majorGroupId.internalValue(),
							customer.wholesaleCode.internalValue(),
							customer.branchId.internalValue()), com.quaronor.model.dao.dto.Qda.class),
					customer);
		}
    }
  };
  
}
