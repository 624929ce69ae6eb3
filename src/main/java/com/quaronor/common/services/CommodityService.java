/*
 * Builds, for one customer, a sorted list of item type views, each holding the sub commodities
 * visible to the customer's pillar, state and branch, optionally narrowed to one supplier. Both
 * public finders go through Caches.ITEM_TYPES with an ItemTypeCacheProvider, whose getCacheValue
 * calls the matching findItemTypesInternal overload. Each overload reads item types from
 * ItemTypeDao and maps them by ItemTypeView unique id. It then attaches sub commodities fetched
 * and range-filtered by the matching find*SubCommodities method, creating item types for orphans,
 * drops empty views and sorts by description. The DAOs are fetched once in the constructor and
 * shared by every call.
 */
package com.quaronor.common.services;

import com.quaronor.cache.CacheProvider;
import com.quaronor.common.cache.Caches;
import com.quaronor.common.filters.InRangeFilter;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.VProductDetailDao;
import com.quaronor.model.dao.dao.VSubcommodityDetailDao;
import com.quaronor.model.dao.dto.ItemType;
import com.quaronor.model.dao.dto.VSubcommodityDetail;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.SupplierId;
import com.quaronor.model.segment.ItemTypeView;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.SubCommodity;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class CommodityService extends BusinessService
{
//Key for SubCommodity List	
	private static final String SERVICE_FIND_SUB_COMMODITIES = "findSubCommodities"; 
	private static final String SERVICE_FIND_SUB_COMMODITY = "findSubCommodity"; 
//Key for ItemType List	
	private static final String SERVICE_FIND_ITEM_TYPES = "findItemTypes"; 

	
	
//Instance Variables	
	private FirestormDAOFactory daoFactory;
	private TOAFactory toaFactory = new TOAFactory();	
	private VSubcommodityDetailDao vSubcommodityDetailDao;
	private VProductDetailDao vProductDetailDao;
	private ItemTypeDao itemTypeDao;
	
	/**
	 * Any failure to get the factory or a DAO propagates out of the constructor, so no instance is
	 * built with a lookup skipped.
	 */
	public CommodityService() throws Exception
	{
		daoFactory = (FirestormDAOFactory)DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
		vSubcommodityDetailDao = (VSubcommodityDetailDao)daoFactory.getFirestormDAO(VSubcommodityDetailDao.class);
		itemTypeDao = (ItemTypeDao)daoFactory.getFirestormDAO(ItemTypeDao.class);
		vProductDetailDao = (VProductDetailDao)daoFactory.getFirestormDAO(VProductDetailDao.class);
	}
	

	private List findSubCommodities(Customer customer) throws MetException
	{
		try 
		{	
			// The filter is built from the customer and decides which of the fetched sub
			// commodities the caller keeps.
			InRangeFilter filter = new InRangeFilter(customer);
			
			// Scope is the pillar and state from the customer key plus the customer's branch, with
			// no supplier restriction.
			VSubcommodityDetail[] subCommodities = vSubcommodityDetailDao.findAllByPillarStateBranch(
				customer.getCustomerKey().pillarId.internalValue(), customer.getCustomerKey().stateId.internalValue(), 
				customer.branchId.internalValue());
				
			ArrayList subCommArrayList = toaFactory.getDTOArrayAsSegmentList(subCommodities, VSubcommodityDetail.class);
			
			return filter.filter(subCommArrayList);
		}
		catch (Exception e) 
		{
			// The MetException carries the sub-commodity service key, and findItemTypesInternal
			// lets it propagate to the cache call.
			throw processException(SERVICE_FIND_SUB_COMMODITIES, e);
		}
	}	

	public List findItemTypes(Customer customer) throws MetException
	{
		try 
		{	
			// The provider's key covers only pillar, state, major group and branch, so a list
			// built for one customer may be returned for another with the same four values.
			return (List)Caches.ITEM_TYPES.getValue(new ItemTypeCacheProvider(customer));
		}
		catch (Exception e) 
		{
			throw processException(SERVICE_FIND_ITEM_TYPES, e);
		}
	}
	
	private List findItemTypesInternal(Customer customer) throws Exception
	{
//		Customer's Item Types
		com.quaronor.model.dao.dto.ItemType[] itemTypeDtos;

		// Item types are selected by pillar and state only; branch and range rules apply later,
		// through the sub commodities.
		itemTypeDtos = itemTypeDao.findAllByPillarState(
				customer.getCustomerKey().pillarId.internalValue(),
				customer.getCustomerKey().stateId.internalValue());
				
		List list = toaFactory.getDTOArrayAsSegmentList(itemTypeDtos,com.quaronor.model.dao.dto.ItemType.class);
			
		// Keyed by unique id so each sub commodity can find its view through
		// ItemTypeView.getUniqueId(subCommodity); a later view with the same id replaces the
		// earlier one.
		HashMap itemTypes = new HashMap();			
		ItemTypeView itemType = null;			
		
			
//Create Customer Item Types		
		Iterator it = list.iterator();
		
		while(it.hasNext())
		{		
			itemType = new ItemTypeView((com.quaronor.model.segment.db.ItemType)it.next());			
			
			itemTypes.put(itemType.getUniqueId(), itemType);
		}			
		
//Add Sub Commodities to their Item Types
		List subCommodities = findSubCommodities(customer);
			
		
		it = subCommodities.iterator();
		
		while(it.hasNext())
		{
			SubCommodity subCommodity = ((SubCommodity)it.next());	
			
//Create ItemTypes With No Products		
			if (itemTypes.containsKey(ItemTypeView.getUniqueId(subCommodity)) == false)
			{					
				// A sub commodity whose item type the DAO did not return gets an item type built
				// from its own key, so it still appears in the result.
				com.quaronor.model.segment.db.ItemType newItemType = new com.quaronor.model.segment.db.ItemType(
					subCommodity.getSubCommodityKey().pillarId, 	
					subCommodity.getSubCommodityKey().itemTypeId,
					subCommodity.getSubCommodityKey().stateId);
					
				// The first sub commodity to reach a missing key names it, e.g. an itemTypeId
				// printing as 12 with description Fresh gives "12 - Fresh"; later ones with that
				// key only join it.
				newItemType.itemTypeDescription.internalValue(subCommodity.getSubCommodityKey().itemTypeId + " - "+ subCommodity.subCommodityDescription);
					

					
					ItemTypeView newItemTypeView = new ItemTypeView(newItemType);
					
					itemTypes.put(newItemTypeView.getUniqueId(), newItemTypeView);
				}
				
				itemType = (ItemTypeView)itemTypes.get(ItemTypeView.getUniqueId(subCommodity));
				
				itemType.addSubCommodity(subCommodity);				
		}		
					
		// Copied into an ArrayList so entries can be removed through the ListIterator and the
		// map's order replaced by the sort below.
		List result = new ArrayList(itemTypes.values());

//Remove Empty ItemTypes
		ListIterator iterator = result.listIterator();
		
		while(iterator.hasNext())
		{		
			itemType = (ItemTypeView)iterator.next();
			
			if(itemType.isEmpty() == true)
				iterator.remove();
		}		
		
		
//Sort Items
		Collections.sort(result, new ItemTypeDescriptionComparator());
		
		return result;		
	}	

	
	/**
	 * Raw Comparator that casts both arguments to ItemTypeView, so any other element type throws
	 * ClassCastException.
	 */
	public class ItemTypeDescriptionComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			String s1 = ((ItemTypeView)o1).getItemTypeDescription().internalValue();
			String s2 = ((ItemTypeView)o2).getItemTypeDescription().internalValue();

			return s1.compareTo(s2);
		}
	}		
	
	/**
	 * Each constructor sets exactly one of customerOnly and custSupplier, which getCacheValue uses
	 * to pick the lookup, while getCacheKey gives the matching entry key.
	 */
	public class ItemTypeCacheProvider implements CacheProvider
	{
		private Customer customer;
		private SupplierId supplierId;
		
		boolean customerOnly = false;
		boolean custSupplier = false;
		
		public ItemTypeCacheProvider(Customer customer)
		{
			this.customer = customer;
			customerOnly = true;
		}
		
		public ItemTypeCacheProvider(Customer customer, SupplierId supplierId)
		{
			this.customer = customer;
			this.supplierId = supplierId;
			custSupplier = true;
		}
		
		public Object getCacheKey()
		{
			// For pillar 1 and state 2 the key starts "PL:1ST:2MG:", then the string forms of
			// majorGroupId and branchId follow "MG:" and "BR:", with no separator between a value
			// and the next label.
			String key = "PL:"+ customer.getCustomerKey().pillarId.internalValue() + "ST:"+
				   customer.getCustomerKey().stateId.internalValue() + "MG:" + 
				   customer.majorGroupId + "BR:"+ customer.branchId;
			// Supplier lists must not share the customer-only cache entry
			if(custSupplier)
				key = key + "SU:" + supplierId;
			return key;
		}
		
		public Object getCacheValue() throws Exception
		{
			if(customerOnly)
				return findItemTypesInternal(customer);
			else if(custSupplier)
				return findItemTypesInternal(customer, supplierId);
			else
				return null;
		}
	}
	



	public List findSupplierItemTypes(Customer customer, SupplierId supplierId)
			throws MetException {
		try {
			return (List) Caches.ITEM_TYPES
					.getValue(new ItemTypeCacheProvider(customer, supplierId));
		} catch (Exception e) {
			// The literal equals SERVICE_FIND_ITEM_TYPES, so both public finders report errors
			// under the same name.
			throw processException("findItemTypes", e);
		}
	}

	/**
	 * Follows the customer-only overload step by step; only the item type query and the sub
	 * commodity source take the supplier.
	 */
	private List findItemTypesInternal(Customer customer, SupplierId supplierId)
			throws Exception {
		// Customer's Item Types
		com.quaronor.model.dao.dto.ItemType[] itemTypeDtos;

		itemTypeDtos = itemTypeDao.findAllBySupplier(customer
				.getCustomerKey().pillarId.internalValue(), customer
				.getCustomerKey().stateId.internalValue(), supplierId
				.internalValue());

		for (int i = 0; i < itemTypeDtos.length; i++) {
		}

		List list = toaFactory.getDTOArrayAsSegmentList(itemTypeDtos,
				com.quaronor.model.dao.dto.ItemType.class);

		HashMap itemTypes = new HashMap();
		ItemTypeView itemType = null;

		// Create Customer Item Types
		Iterator it = list.iterator();

		while (it.hasNext()) {
			itemType = new ItemTypeView((com.quaronor.model.segment.db.ItemType) it
					.next());
			itemTypes.put(itemType.getUniqueId(), itemType);
		}

		// Add Sub Commodities to their Item Types
		List subCommodities = findSupplierSubCommodities(customer, supplierId);

		it = subCommodities.iterator();

		while (it.hasNext()) {
			SubCommodity subCommodity = ((SubCommodity) it.next());

			// Create ItemTypes With No Products
			if (itemTypes.containsKey(ItemTypeView.getUniqueId(subCommodity)) == false) {

				com.quaronor.model.segment.db.ItemType newItemType = new com.quaronor.model.segment.db.ItemType(
						subCommodity.getSubCommodityKey().pillarId,
						subCommodity.getSubCommodityKey().itemTypeId,
						subCommodity.getSubCommodityKey().stateId);

				newItemType.itemTypeDescription.internalValue(subCommodity
						.getSubCommodityKey().itemTypeId
						+ " - " + subCommodity.subCommodityDescription);

				ItemTypeView newItemTypeView = new ItemTypeView(newItemType);

				itemTypes.put(newItemTypeView.getUniqueId(), newItemTypeView);
			}

			itemType = (ItemTypeView) itemTypes.get(ItemTypeView
					.getUniqueId(subCommodity));
			itemType.addSubCommodity(subCommodity);
		}

		List result = new ArrayList(itemTypes.values());

		// Remove Empty ItemTypes
		ListIterator iterator = result.listIterator();

		while (iterator.hasNext()) {
			itemType = (ItemTypeView) iterator.next();

			if (itemType.isEmpty() == true)
				iterator.remove();
		}

		// Sort Items
		Collections.sort(result, new ItemTypeDescriptionComparator());

		return result;
	}

	/**
	 * Same as findSubCommodities except that the supplier is added to the query; errors are
	 * reported under the same service key.
	 */
	private List findSupplierSubCommodities(Customer customer,
			SupplierId supplierId) throws MetException {
		try {
			InRangeFilter filter = new InRangeFilter(customer);

			VSubcommodityDetail[] subCommodities = vSubcommodityDetailDao
					.findAllByPillarStateBranchSupplier(
							customer.getCustomerKey().pillarId.internalValue(),
							customer.getCustomerKey().stateId.internalValue(),
							customer.branchId.internalValue(), supplierId.internalValue());

			ArrayList subCommArrayList = toaFactory.getDTOArrayAsSegmentList(
					subCommodities, VSubcommodityDetail.class);

			return filter.filter(subCommArrayList);
		} catch (Exception e) {
			throw processException(SERVICE_FIND_SUB_COMMODITIES, e);
		}
	}
}
