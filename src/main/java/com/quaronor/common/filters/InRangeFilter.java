package com.quaronor.common.filters;

import com.quaronor.config.Config;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.framework.dbi.DBIFilter;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.dao.dto.ProductBranchPk;
import com.quaronor.model.dao.dto.ProductPk;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.Product;
import com.quaronor.model.segment.db.ProductBranch;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.Promotion;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.SubCommodity;
import com.quaronor.model.segment.db.SubCommodityDetail;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Filters a list of segments down to those in range for one customer. The type of the first
 * element picks the rule set, so a list is expected to hold one type only.
 */
public class InRangeFilter implements DBIFilter
{
	public static final String LIQUOR_FLAG = "05";

	private Customer customer;

	private PillarId pillarId;
	private BranchId branchId;
	private MajorGroupId majorGroupId;

	private FirestormDAOFactory daoFactory;
	private TOAFactory toaFactory = new TOAFactory();
	private com.quaronor.model.dao.dao.ProductBranchDao productBranchDao;
	private com.quaronor.model.dao.dao.ProductDao productDao;


	/**
	 * A null customer leaves pillarId, branchId and majorGroupId null. Filtering a non-empty list
	 * then throws inside filter, and the original list comes back unfiltered.
	 */
	public InRangeFilter(Customer customer)
	{
		this.customer = customer;
		if (customer != null)
		{
			pillarId = customer.getCustomerKey().pillarId;
			branchId = customer.branchId;
			// On this path the major group must be at least five characters long, because
			// characters 2 to 4 are kept (for example "AB123XY" becomes "123"). A shorter value
			// throws out of the constructor. On the other path the value is only trimmed.
			if (Config.IDS_SWITCH.equals("on") && Config.IDS_STATES_MAP.containsKey(customer.stateId.internalValue()))
				majorGroupId = new MajorGroupId(customer.majorGroupId.internalValue().substring(2, 5));
			else
				majorGroupId = new MajorGroupId(customer.majorGroupId.internalValue().trim());
		}
	}

	/**
	 * A null or empty list, or an element type with no rule, is returned as is. Any exception
	 * while filtering also returns the original list, not a partial result.
	 */
	public List filter(List l)
	{
		try
		{
			if (l == null || l.size() == 0)
			{
				return l;
			}
			 // GO DOWN THE CORRECT CODE PATH DEPENDING UPON THE TYPE OF SEGMENT OBJECT BEING PASSED IN THE FILTER                                                                                             
			Segment s = (Segment) l.get(0);
			// The chosen method casts every element. A mixed list fails with ClassCastException
			// and ends in the catch below.
			if (s instanceof SubCommodity) {
				return filterSubCommodityWithAvailability(l);
			} else if (s instanceof Product) {
				return filterProduct(l);
			} else if (s instanceof ProductBranch) {
				return filterProductBranch(l);
			} else if (s instanceof Promotion) {
				return filterPromotion(l);
			} 
			return l;
		}
		catch (Exception e)
		{
			Log.error(this, "Error occured in filter processing.  Retuning original contents data\n", e);
			return l;
		}

	}

	/**
	 * If you are looking for CSD - ranging is based on availability from the sub commodity detail 
	 * (ie Availability == Availability)
	 * @param l
	 * @return List <SubCommodityDetail> list of subcommodity details
	 * @throws Exception
	 */
	private List filterSubCommodityWithAvailability(List l) throws Exception
	{
		// drop items which are not in range for the customer's major group
		// OBJECTS KEYED ON GROUP KEY WITH NO DUPLICATES
		// TO THIS POINT
		HashMap inRange = new HashMap();     
		// CSD and ALM keep items whose availability is in range for the numeric major group. A
		// non-numeric major group throws and aborts the whole filter. For CCC, non-liquor
		// customers lose items whose item type is LIQUOR_FLAG, and liquor customers keep
		// everything. Any other pillar keeps nothing. Items with the same key collapse to the last
		// one seen.
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			SubCommodityDetail subCommodity = (SubCommodityDetail) it.next();
				
				// if csd
				if ( pillarId.equals(PillarId.CSD) || pillarId.equals(PillarId.ALM) )
			{
				if (Ranging.isInRange(subCommodity.availability.getBytes(),Integer.parseInt(majorGroupId.getAsText().trim())))
				{
						inRange.put(subCommodity.getKey(), subCommodity);
				}
			}
			// ELSE IF CCC ADD THE PRODUCT LIST CREATED IN THE BUSINESS SEGMENT
				else if  ( pillarId.equals(PillarId.CCC) )
		{
					//if non liquor customer then add product if not a liquor product
					if (customer != null && !customer.liquorCustomerFlag.internalValue())
			{
						if (!subCommodity.getSubCommodityKey().itemTypeId.internalValue().equals(LIQUOR_FLAG))
				{
							inRange.put(subCommodity.getKey(), subCommodity);
				}
			}
					//else if liquor customer add everything
					else if (customer != null && customer.liquorCustomerFlag.internalValue())
			{
						inRange.put(subCommodity.getKey(), subCommodity);
			}
		}
		}
			
		// Sorted by description. Items the comparator treats as equal collapse to one entry.
		TreeSet ts = new TreeSet(new SubCommodityDescriptionComparator());
		ts.addAll(inRange.values());
		return new ArrayList(ts);		
	}

	/**
	 * If you are looking for CSD - ranging is based on availability from the product detail,
	 * read from the product branch when the product has none.
	 * @param l
	 * @return List <ProductDetail> list of product details
	 * @throws Exception
	 */	
	private List filterProduct(List l) throws Exception
	{
		// drop items which are not in range for the customer's major group
		// OBJECTS KEYED ON GROUP KEY WITH NO DUPLICATES
		// TO THIS POINT
		HashMap inRange = new HashMap();        
		for (Iterator it = l.iterator(); it.hasNext();)
		{

			ProductDetail product = (ProductDetail) it.next();

			// no availability on the product: take it from the product branch
			if(((product.availability.getBytes().length == 0)) && ( pillarId.equals(PillarId.CSD) || pillarId.equals(PillarId.ALM) ))
			{
				// Only products with empty availability under CSD or ALM are looked up, using the
				// customer's branch. The factory and DAO are created on first use and reused for
				// later calls on this filter.
				ProductBranchPk productBranchPk = new ProductBranchPk(product.getProductKey().pillarId.internalValue(), product.getProductKey().stateId.internalValue(), product.getProductKey().productId.internalValue(), branchId.internalValue());
				if (daoFactory == null) daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
				if (productBranchDao == null) productBranchDao = (com.quaronor.model.dao.dao.ProductBranchDao) daoFactory
				.getFirestormDAO(com.quaronor.model.dao.dao.ProductBranchDao.class);
				com.quaronor.model.dao.dto.ProductBranch productBranch = productBranchDao.findByPrimaryKey(productBranchPk);
				// This writes the branch availability into the caller's element. With no branch
				// row the availability stays empty and is ranged as it is.
				if (productBranch != null) product.availability.setBytes(productBranch.getPbAvailability());
			}

			// if csd
			if ( pillarId.equals(PillarId.CSD) || pillarId.equals(PillarId.ALM) )
			{
				// Here a failed range check drops only this product. In the other methods it
				// aborts the whole filter.
				try {
			if (Ranging.isInRange(product.availability.getBytes(),Integer.parseInt(majorGroupId.getAsText().trim()))) { inRange.put(product.getKey(), product); }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// ELSE IF CCC ADD THE PRODUCT LIST CREATED IN THE BUSINESS SEGMENT
			else if  ( pillarId.equals(PillarId.CCC) )
			{
				//								 if non liquor customer then add product if not a liquor product
				if (customer != null && !customer.liquorCustomerFlag.internalValue())
				{
					if (!product.itemTypeId.internalValue().equals(LIQUOR_FLAG)) inRange.put(product.getKey(), product);
				}

				//else if liquor customer add everything
				else if (customer != null && customer.liquorCustomerFlag.internalValue()) inRange.put(product.getKey(), product);
			}
		}
		// The result follows HashMap order, not input order.
		return new ArrayList(inRange.values());
	}


	/**
	 * If you are looking for CSD - ranging is based on availability from the product detail
	 * @param l
	 * @return List <ProductDetail> list of product details
	 */	
	private List filterProductBranch(List l)
	{
		// drop items which are not in range for the customer's major group
		Iterator it = l.iterator();
		// OBJECTS KEYED ON GROUP KEY WITH NO DUPLICATES
		// TO THIS POINT
		HashMap inRange = new HashMap();        
		// Same rules as filterProduct, but without the branch lookup.
		while (it.hasNext())
		{
			ProductDetail product = (ProductDetail) it.next();

			// if csd
			if ( pillarId.equals(PillarId.CSD) || pillarId.equals(PillarId.ALM) )
			{
				if (Ranging.isInRange(product.availability.getBytes(),Integer.parseInt(majorGroupId.getAsText().trim())))
				{
					inRange.put(product.getKey(), product);
				}
			}
			// ELSE IF CCC ADD THE PRODUCT LIST CREATED IN THE BUSINESS SEGMENT
			else if  ( pillarId.equals(PillarId.CCC) )
			{
				//				 if non liquor customer then add product if not a liquor product
				if (customer != null && !customer.liquorCustomerFlag.internalValue())
				{
					if (!product.itemTypeId.internalValue().equals(LIQUOR_FLAG)) inRange.put(product.getKey(), product);
				}

				//else if liquor customer add everything
				else if (customer != null && customer.liquorCustomerFlag.internalValue()) inRange.put(product.getKey(), product);
			}
		}
		return new ArrayList(inRange.values());
	}

	/**
	 * If you are looking for CSD - ranging is based on the major group of the promotional product
	 * and the availability from the product branch
	 * @param l
	 * @return List <PromotionalProduct> list of promotional products
	 * @throws Exception
	 */		
	private List filterPromotion(List l) throws Exception
	{
		// drop items which are not in range for the customer's major group
		// OBJECTS KEYED ON GROUP KEY WITH NO DUPLICATES
		// TO THIS POINT
		HashMap inRange = new HashMap();         
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			PromotionalProduct promotionalProduct = (PromotionalProduct) it.next();
			// One branch lookup per promotional product, made for every pillar, including CCC
			// where the result is not used.
			ProductBranchPk productBranchPk = new ProductBranchPk(promotionalProduct.getPromotionalProductKey().pillarId.internalValue(), promotionalProduct
			.getPromotionalProductKey().stateId.internalValue(), promotionalProduct.getPromotionalProductKey().productId.internalValue(), branchId.internalValue());
			if (daoFactory == null) daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
			if (productBranchDao == null) productBranchDao = (com.quaronor.model.dao.dao.ProductBranchDao) daoFactory
			.getFirestormDAO(com.quaronor.model.dao.dao.ProductBranchDao.class);
			com.quaronor.model.dao.dto.ProductBranch productBranch = productBranchDao.findByPrimaryKey(productBranchPk);

			// if csd
			if ( pillarId.equals(PillarId.CSD) || pillarId.equals(PillarId.ALM) )
			{
				// An exact text match, without trimming, against the major group prepared in the
				// constructor.
				if (majorGroupId.getAsText().equals(promotionalProduct.getPromotionalProductKey().majorGroupId.getAsText()))
				{
					// A promotion with no branch row for the customer's branch is dropped.
					if (productBranch != null && Ranging.isInRange(productBranch.getPbAvailability(), Integer.parseInt(majorGroupId.getAsText().trim())))
					{
						inRange.put(promotionalProduct.getKey(), promotionalProduct);
					}
				}

			}
			// ELSE IF CCC ADD THE PRODUCT LIST CREATED IN THE BUSINESS SEGMENT
			else if  ( pillarId.equals(PillarId.CCC) )
			{
				//get the product code here
				ProductPk productPk = new ProductPk(promotionalProduct.getPromotionalProductKey().productId.internalValue(), promotionalProduct
				.getPromotionalProductKey().pillarId.internalValue(), promotionalProduct.getPromotionalProductKey().stateId.internalValue());
				// This depends on daoFactory having been set a few lines above in the same
				// iteration.
				if (productDao == null) productDao = (com.quaronor.model.dao.dao.ProductDao) daoFactory.getFirestormDAO(com.quaronor.model.dao.dao.ProductDao.class);
				com.quaronor.model.dao.dto.Product product = productDao.findByPrimaryKey(productPk);

				//if non liquor customer then add promotion if not a liquor product
				if (customer != null && !customer.liquorCustomerFlag.internalValue())
				{
					// For non-liquor customers, a promotion whose product is not found is dropped.
					if (product != null && !product.getPrItemTypeId().equals(LIQUOR_FLAG)) inRange.put(promotionalProduct.getKey(), promotionalProduct);
				}

				//else if liquor customer add everything
				else if (customer != null && customer.liquorCustomerFlag.internalValue()) inRange.put(promotionalProduct.getKey(), promotionalProduct);
			}
		}
		return new ArrayList((inRange.values()));
	}
}
