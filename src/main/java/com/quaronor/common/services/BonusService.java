package com.quaronor.common.services;

import com.quaronor.cache.CacheProvider;
import com.quaronor.common.cache.Caches;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dto.VBonusView;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.segment.BonusGroup;
import com.quaronor.model.segment.BonusView;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BonusService extends BusinessService
{

    private static final String SERVICE_FIND_BONUS_GROUPS = "findBonusGroups";
    private static final String SERVICE_FIND_BONUS_GROUP_PARCELS = "findBonusGroupParcels";

    private FirestormDAOFactory daoFactory;
    private TOAFactory toaFactory = new TOAFactory();
    
    private com.quaronor.model.dao.dao.BonusDao bonusDao;
    private com.quaronor.model.dao.dao.VBonusViewDao vBonusViewDao;
    private com.quaronor.model.dao.dao.VCustomerBonusDao vCustomerBonusDao;

    public BonusService() throws Exception
    {
        daoFactory =
            (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
        bonusDao =
            (com.quaronor.model.dao.dao.BonusDao) daoFactory.getFirestormDAO(
                com.quaronor.model.dao.dao.BonusDao.class);
        vBonusViewDao =
            (com.quaronor.model.dao.dao.VBonusViewDao) daoFactory.getFirestormDAO(
                com.quaronor.model.dao.dao.VBonusViewDao.class);
        vCustomerBonusDao =
            (com.quaronor.model.dao.dao.VCustomerBonusDao) daoFactory.getFirestormDAO(
                com.quaronor.model.dao.dao.VCustomerBonusDao.class);
    }

    /**
     * Cached group bonuses are merged with customer-specific bonuses that are read fresh on every
     * call. Because customer entries are added second, they replace the cached group for the same
     * product.
     */
    public HashMap findBonusGroups(Customer customer) throws MetException
    {
        try
        {
            // The cached map is shared by every customer with the same cache key. It is copied
            // below and never changed in place.
            HashMap groupBonusMap = (HashMap) Caches.BONUSES.getValue(new BonusCacheProvider(customer, false));        	

            // This never throws. A database failure gives an empty list, so only the cached groups
            // are returned.
            List customerBonuses = findCustomerBonuses(customer, false);
            HashMap allBonusMap = new HashMap();
            allBonusMap.putAll(groupBonusMap);
            allBonusMap.putAll(convertBonusListToBonusGroups(customerBonuses, customer));
            
            return allBonusMap;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            throw processException(SERVICE_FIND_BONUS_GROUPS, e);
        }
                
    }

	/**
	 * Finds for a given customer the grouped bonus parcels by parcel id.
	 * @param customer    customer for whom the bonus parcels need to be found
	 * @return            list of grouped bonus parcels by parcel id.
	 * @throws MetException
	 */
	public HashMap findBonusParcelGroups(Customer customer) throws MetException 
	{
		try 
        {
            // Parcels use their own cache, so they never collide with BONUSES even though the key
            // format is the same.
            HashMap groupBonusParcelMap = (HashMap) Caches.BONUS_PARCELS.getValue(new BonusCacheProvider(customer, true));
            List customerBonusParcels = findCustomerBonuses(customer, true);
            HashMap allBonusParcelMap = new HashMap();            
            allBonusParcelMap.putAll(groupBonusParcelMap);            
            allBonusParcelMap.putAll(convertBonusListToBonusGroups(customerBonusParcels, customer));
            return allBonusParcelMap;
        }
        catch (Exception e)
        {
            throw processException(SERVICE_FIND_BONUS_GROUP_PARCELS, e);
        }
	}


    /**
	 * Convert the list passed to this method of VBonusView objects into a hashmap
	 * of bonus groups, one per product.
	 * It is to be noted that the VBonusView objects in the list passed to this method should be 
	 * sorted in the ascending order of bonus product ids
	 * @param bonusesForCustomer list of VBonusViews to be converted to a map.
	 * @return map<ProductId, BonusGroup> converted map
	 */
    private HashMap convertBonusListToBonusGroups(List bonusesForCustomer, Customer customer) throws Exception 
    {
		//list used to temporarily store bonuses for a particular product
        ArrayList bonusesForProduct = new ArrayList();

		//map of BonusGroup objects keyed on product id 
        HashMap bonusGroups = new HashMap();

		//temp variable used to store the product id which is used to identify if you are processing
		//bonuses for a new product or the old one.
        ProductId currentProduct = new ProductId();

		//iterate through bonuses for the customer
        for (Iterator it = bonusesForCustomer.iterator(); it.hasNext();)
        {
            // Input must have each product's rows next to each other. For ids A, A, B, A, the
            // final A run replaces the first, and the group for A keeps one bonus instead of
            // three. The first row always triggers a call with an empty list, which creates
            // nothing.
            Object o = it.next();

			//convert the bonus to a business object bonus segment
            BonusView bonus = null;
            bonus = toaFactory.getVBonusViewSegment((com.quaronor.model.dao.dto.VBonusView) o);

			// Due to this loop,
			// assumption is that product ids are supplied in ascending order.
			// If the current product id is different from the previous product id then we package up
            // the set of bonuses we found so far in a bonus group
            if (!bonus.getBonusKey().productId.internalValue().equals(currentProduct.internalValue()))
            {            
				// Create a bonus group from the bonuses read so far.
                createBonusGroup(customer, bonusesForProduct, bonusGroups, currentProduct);

				// Prepare to accept new bonuses.                                
                bonusesForProduct = new ArrayList();
                
				// Set the product id to the new product,
                // so that we're ready from acquiring the bonuses for the new product.
                currentProduct.internalValue(bonus.getBonusKey().productId.internalValue());
            }
            // Add the bonus to the bonus group we're collecting
            bonusesForProduct.add(bonus);
        }

		// Create a bonus group from the bonuses read so far when we come out of the loop
		// to handle the bonus group created for the last product.
        createBonusGroup(customer, bonusesForProduct, bonusGroups, currentProduct);

        // Empty input gives an empty map.
        return bonusGroups;

    }
    
    /**
	 * Create a bonus group object using the list of BonusView objects passed to it
	 * The bonus group object is then entered into the bonusGroups map
	 * @param bonusesForProduct bonuses which the group object should wrap around
	 * @param bonusGroups map where the group object created should be entered
	 * @param currentProduct product that is used to key the bonusGroups map 
	 * @param customer not used                                         
	 */
    private void createBonusGroup(Customer customer, ArrayList bonusesForProduct,                                       
            HashMap bonusGroups, ProductId currentProduct)                              	
    {
		// No bonus groups to create if no bonuses
        if (bonusesForProduct.size() > 0)
        {
			// Package bonuses read upto now into a bonus group and map it by the current product
            BonusView[] bonusArray = new BonusView[bonusesForProduct.size()];
            // The array is sized exactly, so toArray fills it in place.
            bonusesForProduct.toArray(bonusArray);
            BonusGroup bonusGroup = new BonusGroup(bonusArray);
            // currentProduct is one instance that the caller keeps changing. A copy is stored so
            // each map key keeps its own product id.
            bonusGroups.put(new ProductId(currentProduct.internalValue()), bonusGroup);                
        }
    }

	/**
	 * Gets the customer's bonuses, or parcel deals when isParcelDeal is set, from the database
	 * as VBonusView objects. An empty list is returned if this fails.
	 * @param customer
	 * @param isParcelDeal
	 * @return list of VBonusView objects
	 */
	private List findCustomerBonuses(Customer customer, boolean isParcelDeal) {
		// Errors are printed and swallowed. The caller always gets a list, which may be empty.
		try 
		{
			com.quaronor.model.dao.dto.VCustomerBonus[] vCustomerBonusDtos;
			if (!isParcelDeal) 
			{
				// The DAO receives branch before major group here. The cache provider passes major
				// group before branch.
				vCustomerBonusDtos = vCustomerBonusDao.findAllByCustomerFiltered(
						customer.getCustomerKey().pillarId.internalValue(),
						customer.getCustomerKey().stateId.internalValue(),
						customer.getCustomerKey().customerId.internalValue(),
						customer.branchId.internalValue(),
						customer.majorGroupId.internalValue());
			} 
			else 
			{
				vCustomerBonusDtos = vCustomerBonusDao.findParcelDealsByCustomerFiltered(
						customer.getCustomerKey().pillarId.internalValue(),
						customer.getCustomerKey().stateId.internalValue(),
						customer.getCustomerKey().customerId.internalValue(),
						customer.branchId.internalValue(),
						customer.majorGroupId.internalValue());
			}

			// convert arrays of VCustomerBonuses to VBonuses
			VBonusView[] vbonuses =	toaFactory.convertCustomerBonusViewArrToVBonusViewArr(vCustomerBonusDtos);
			ArrayList bonuses = toaFactory.getArrayAsList(vbonuses);
			return bonuses;
        } 
        
        catch (Exception e) 
        {
        	e.printStackTrace();
            return new ArrayList();
        }
	}



      
	/**
	 * This is an inner class, so it uses this service's DAOs and converter.
	 */
	public class BonusCacheProvider implements CacheProvider
	{
		private Customer customer;
		private boolean isParcelDeal;
		
		public BonusCacheProvider (Customer customer, boolean isParcelDeal) {
			this.isParcelDeal = isParcelDeal;
			this.customer = customer;
		}
		/**
		 * The key holds major group, branch, pillar and state, but not the customer id. A cached
		 * value must therefore hold nothing that is specific to one customer.
		 */
		public Object getCacheKey() 
		{
			return "MG:" + this.customer.majorGroupId
			+ "BR:" + this.customer.branchId
			+ "PL:" + this.customer.getCustomerKey().pillarId.internalValue()
			+ "ST:" + this.customer.getCustomerKey().stateId.internalValue();
		}
		
		/**
		 * Called to load a value. Rows are grouped per product in the same way as customer
		 * bonuses.
		 */
		public Object getCacheValue() throws Exception 
		{
			if (isParcelDeal)
				return convertBonusListToBonusGroups(toaFactory.getArrayAsList(vBonusViewDao.findParcelDealByCustomer(
								customer.getCustomerKey().pillarId.internalValue(),
			            		customer.getCustomerKey().stateId.internalValue(),
								customer.majorGroupId.internalValue(),
								customer.branchId.internalValue())
							), customer);
			else
				return convertBonusListToBonusGroups(toaFactory.getArrayAsList(vBonusViewDao.findByCustomer(
								customer.getCustomerKey().pillarId.internalValue(),
			            		customer.getCustomerKey().stateId.internalValue(),
								customer.majorGroupId.internalValue(),
								customer.branchId.internalValue())
							), customer);
		}
	}

}
