/*
 * Manages a customer's saved shopping lists: building them from a basket, storing them with their
 * items through the DAOs set up in the constructor, finding, renaming, deleting, resequencing, and
 * adding or removing items. Reads by id go through findShoppingList, which loads the list header,
 * rejects it with MvcSecurityException if its customer id differs from the caller's, then fills
 * its items from the shopping-list product view for the customer's branch. Writes either insert a
 * whole list with its items (saveShoppingList) or resave it by inserting a fresh copy under a new
 * id and then deleting the old list, so callers must use the returned id afterwards. Most public
 * methods wrap failures through processException, tagged with one of the service-name constants; a
 * few only print the error and return 0 or rethrow unchecked. findProductsByShoppingList turns a
 * list into product details and wraps them with deal, promotion and allowance data from other
 * services.
 */
package com.quaronor.common.services;

import com.quaronor.common.filters.InRangeFilter;
import com.quaronor.exception.MetException;
import com.quaronor.exception.MvcSecurityException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.model.dao.dao.ItemTypeDao;
import com.quaronor.model.dao.dao.ShoppingItemDao;
import com.quaronor.model.dao.dao.ShoppingListDao;
import com.quaronor.model.dao.dao.VProductDetailDao;
import com.quaronor.model.dao.dao.VShoppingListProductDao;
import com.quaronor.model.dao.dto.ShoppingItem;
import com.quaronor.model.dao.dto.ShoppingItemPk;
import com.quaronor.model.dao.dto.ShoppingListPk;
import com.quaronor.model.dao.dto.VShoppingListProduct;
import com.quaronor.model.dao.exceptions.ShoppingItemDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.Name;
import com.quaronor.model.field.OrderCtnQty;
import com.quaronor.model.field.OrderUnitQty;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.SequenceNumber;
import com.quaronor.model.field.ShoppingItemNumber;
import com.quaronor.model.field.ShoppingListId;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.ShoppingTemplateViewWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.ShoppingList;
import com.quaronor.model.segment.db.ShoppingTemplateProductDetail;
import com.quaronor.service.BusinessService;
import com.quaronor.service.ServiceResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ShoppingListService extends BusinessService {

	private static final String SHOPPING_LIST_ID = "SHOPPING_LIST_ID";
	/**
	 * Operation names handed to processException so a failure is labelled with the service method
	 * that raised it.
	 */
	private static final String SERVICE_SAVE_BASKET_AS_SHOPPINGLIST = "saveBasketAsShoppingList";
	private static final String SERVICE_DELETE_SHOPPINGLIST = "deleteShoppingList";
	private static final String SERVICE_RENAME_SHOPPINGLIST = "renameShoppingList";
	private static final String SERVICE_RESAVE_BASKET_AS_SHOPPINGLIST = "resaveBasketAsShoppingList";
	private static final String SERVICE_FIND_SHOPPING_LISTS = "findShoppingLists";
	private static final String SERVICE_FIND_SHOPPING_LIST = "findShoppingList";
	private static final String SERVICE_RESEQUENCE_SHOPPING_LIST = "resequenceShoppingList";

	/**
	 * Maps item type id to its description; replaced with a new map at the start of each
	 * findProductsByShoppingList call and filled by setItemDescriptions.
	 */
	private HashMap itemTypesMap = null;
	
	private FirestormDAOFactory daoFactory;
	/**
	 * Converts between DAO DTOs and model segments in both directions; used by every read and
	 * write below.
	 */
	private TOAFactory toaFactory = new TOAFactory();
	private ItemTypeDao itemTypeDao;
	private ShoppingListDao shoppingListDao;
	private ShoppingItemDao shoppingItemDao;
	private VProductDetailDao vProductDetailDao;
	private VShoppingListProductDao vShoppingListProductDao;
	

	/**
	 * Looks up the Firestorm DAO factory and one DAO per table or view used below; any lookup
	 * failure is rethrown as MetException, so no partly built service is returned.
	 */
	public ShoppingListService() throws MetException {
		super();
		try {

			daoFactory = (FirestormDAOFactory) DAOAbstractFactory
					.getDAOFactory(FirestormDAOFactory.class);

			shoppingListDao = (ShoppingListDao) daoFactory
					.getFirestormDAO(ShoppingListDao.class);

			shoppingItemDao = (ShoppingItemDao) daoFactory
					.getFirestormDAO(ShoppingItemDao.class);

			vShoppingListProductDao = (VShoppingListProductDao) daoFactory
					.getFirestormDAO(VShoppingListProductDao.class);
			
            vProductDetailDao = (VProductDetailDao) daoFactory
				.getFirestormDAO(VProductDetailDao.class);
			
			itemTypeDao = (ItemTypeDao) daoFactory
				.getFirestormDAO(ItemTypeDao.class);

		} catch (Exception e) {
			throw new MetException(e);
		}
	}

	/**
	 * Builds a new list from the basket under the given name and inserts it with a generated id;
	 * the new id is not returned, only an empty ServiceResult.
	 */
	public ServiceResult saveBasketAsShoppingList(Name name, Basket basket)
	throws MetException {
		try {
			ShoppingList list = createShoppingListFromBasket(name, basket);
			saveShoppingList(list);
		}
		catch (Exception e) {
			throw processException(SERVICE_SAVE_BASKET_AS_SHOPPINGLIST, e);
		}
		return new ServiceResult();
	}

	/**
	 * Same basket conversion, then resaveShoppingList, which inserts the list and afterwards
	 * deletes the list whose id is held in the built list's key.
	 */
	public ServiceResult resaveBasketAsShoppingList(Name name, Basket basket)
	throws MetException {
		try {
			ShoppingList list = createShoppingListFromBasket(name, basket);
			resaveShoppingList(list);
			return new ServiceResult();
		}
		catch (Exception e) {
			throw processException(SERVICE_RESAVE_BASKET_AS_SHOPPINGLIST, e);
		}
	}

	/**
	 * Loads the list with its ownership check, reorders it in memory, writes each item's new
	 * sequence with updateShoppingList, then reloads it so the caller gets what was stored rather
	 * than the in-memory copy.
	 */
	public ShoppingList resequenceShoppingList(
		Customer customer,
		ShoppingListId id,
		SequenceNumber[] sequenceNumbers)
		throws MetException {
		try {
			ShoppingList list = findShoppingList(customer, id);
			//This updates the list in memory with the new sequence
			list.resequence(sequenceNumbers);
			//Let's update the shoppinglistitems using the dao as it has changed sequence.
			updateShoppingList(list);
			return findShoppingList(customer, id);
		}
		catch (Exception e) {
			throw processException(SERVICE_RESEQUENCE_SHOPPING_LIST, e);
		}
	}


	/**
	 * Builds a temporary list holding one item per index of productIds, carrying the caller's item
	 * numbers, deletes the matching stored rows, then renumbers what remains through
	 * resetShoppingItemIds. The other three arrays must be at least as long as productIds or the
	 * indexing throws. Returns the id the remaining items now live under, or 0 if anything fails,
	 * since exceptions are only printed.
	 */
	public int deleteShoppingItemsFromShoppingList(
		ShoppingListId shoppingListId, 
		Customer customer,
		ProductId[] productIds, 
		OrderCtnQty[] ctnQtys, 
		OrderUnitQty[] unitQtys, 
		ShoppingItemNumber[] shoppingItemId
	) {
		int newShoppingList = 0;
		try {
			//Create a shopping list with the details of what needs to be saved
			//Just update that information, then resave the entire thing
			ShoppingList shoppingList = new ShoppingList();
			for(int i=0; i<productIds.length; i++){
				ShoppingList.ShoppingItem item = shoppingList.newItem();
				// The sequence starts equal to the number newItem assigned; the item number itself
				// is then replaced with the caller's value.
				item.sequenceNumber.internalValue(((ShoppingList.ShoppingItem.ShoppingItemPK) item.getKey()).shoppingItemNumber.internalValue());
				item.productId = productIds[i];
				item.orderCtnQty = ctnQtys[i];
				item.orderUnitQty = unitQtys[i];
				item.getShoppingItemKey().shoppingItemNumber = shoppingItemId[i];
			}
			//Delete the items that are passed in
			deleteShoppingListItems(shoppingList.getSavedShoppingItems(), shoppingListId);
			//Reset the shopping item numbers on the list
			newShoppingList = resetShoppingItemIds(shoppingListId, customer);
			//Return the new shopping list id. Hold on to the new one
		} catch(Exception mex){ 
			mex.printStackTrace(); 
		}
		return newShoppingList;
	}
	
	/**
	 * Renumbers the stored list's items in memory; if any remain it resaves them, which inserts a
	 * new list and deletes the old one, so the returned id differs from the one passed in.
	 * Example: if list 40 still has items, they are inserted under the new id the insert returns,
	 * say 57, and list 40 is deleted; if none remain, 40 is returned. Returns 0 when loading or
	 * saving fails.
	 */
	public int resetShoppingItemIds(ShoppingListId shoppingListId, Customer customer){
		int newShoppingListId = 0;
		try {
			ShoppingList shoppingList = findShoppingList(customer, shoppingListId);
			shoppingList.resetShoppingItemIds();
			if(shoppingList.getSavedShoppingItems().size() > 0) newShoppingListId = resaveShoppingList(shoppingList);
			else newShoppingListId = shoppingListId.internalValue();
			
		} catch(MetException mex){ 
			mex.printStackTrace(); 
		} catch(Exception e){
			e.printStackTrace();
		}
		return newShoppingListId;
	}

	/**
	 * Item rows are removed before the header row, both keyed only by the list id.
	 */
	public void deleteShoppingList(ShoppingListId listId) throws MetException {
		try {
			shoppingItemDao.deleteAllByShoppingList(listId.internalValue());
			shoppingListDao.delete(new ShoppingListPk(listId.internalValue()));
		}
		catch (Exception e) {
			throw processException(SERVICE_DELETE_SHOPPINGLIST, e);
		}
	}

	public void renameShoppingList(ShoppingListId listId, Name shoppingListName)
	throws MetException {
		try {
			// Renames by primary key alone; the name is stored as given.
			shoppingListDao.rename(new ShoppingListPk(listId.internalValue()), shoppingListName.internalValue());
		}
		catch (Exception e) {
			throw processException(
				SERVICE_RENAME_SHOPPINGLIST, 
				e
			);
		}
	}

	/**
	 * Returns list headers only, selected by pillar, state and customer id; no items are loaded.
	 */
	public List findShoppingLists(Customer customer) throws MetException {
		try {
			com.quaronor.model.dao.dto.ShoppingList[] shoppingListDtos = 
				shoppingListDao.findAllByCustomer(
					customer.getCustomerKey().pillarId.internalValue(), 
					customer.getCustomerKey().stateId.internalValue(), 
					customer.getCustomerKey().customerId.internalValue()
				);
			return toaFactory.getDTOArrayAsSegmentList(shoppingListDtos,com.quaronor.model.dao.dto.ShoppingList.class);
		}
		catch (Exception e) {
			throw processException(SERVICE_FIND_SHOPPING_LISTS, e);
		}
	}

	/**
	 * Ownership is checked by comparing only the customerId part of the customer key with the
	 * list's customerId; the resulting MvcSecurityException passes through processException like
	 * any other failure.
	 */
	public ShoppingList findShoppingList(
		Customer customer, 
		ShoppingListId id
	)
	throws MetException {
		try {
			com.quaronor.model.dao.dto.ShoppingList shoppingListDto = 
				shoppingListDao.findByPrimaryKey(id.internalValue());
			ShoppingList list = 
				toaFactory.getShoppingListSegment (shoppingListDto);
			if (!customer.getCustomerKey().customerId.equals(
					list.customerId)) {
				throw new MvcSecurityException();
			}
			populateItems(customer, list);
			return list;
		}
		catch (Exception e) {
			throw processException(SERVICE_FIND_SHOPPING_LIST, e);
		}		
	}

	/**
	 * Returns the id unchanged if a list with it exists; otherwise looks the list up by this
	 * customer and name and returns that list's id if it exists, or null. Example: an id made
	 * stale by a resave, together with the name "Weekly", resolves to the list's current id.
	 */
	public ShoppingListId validateShoppingListId(
		Customer customer, 
		ShoppingListId shoppingListId,
		Name name
	) 
	throws MetException {
		try {
			com.quaronor.model.dao.dto.ShoppingList shoppingListDto = 
				shoppingListDao.findByPrimaryKey(shoppingListId.internalValue());
			if(shoppingListDto != null) {
				return shoppingListId;				
			}
			else{
				ShoppingListId newId = findShoppingList(customer, name);
				if (newId == null) return null;
				shoppingListDto = shoppingListDao.findByPrimaryKey(newId.internalValue());
				if (shoppingListDto == null) {
					return null;
				}
				else {
					return newId;									
				}
			}
		}
		catch (Exception e) {
			throw processException(SERVICE_FIND_SHOPPING_LIST, e);
		}		
	}

	/**
	 * Adds the list's items from the view to whatever the list already holds.
	 */
	private void populateItems(
		Customer customer, 
		ShoppingList shoppingList)
	throws Exception {
		findAllByShoppingList(customer, shoppingList);
	}

	private ShoppingList findAllByShoppingList(
		Customer customer, 
		ShoppingList shoppingList)
	throws Exception {
		// Rows are queried by the list id and the customer's branch id.
		VShoppingListProduct[] shopListProdDtos = 
			vShoppingListProductDao.findAllByShoppingList(
				shoppingList.getShoppingListKey().shoppingListId.internalValue(), 
				customer.branchId.internalValue()
			);
		List items =  
			toaFactory.getDTOArrayAsSegmentList(
				shopListProdDtos, 
				com.quaronor.model.dao.dto.VShoppingListProduct.class
			);
		Iterator it = items.iterator();
		while (it.hasNext()) {
			// The cast relies on the factory mapping each view row to a ShoppingList.ShoppingItem.
			ShoppingList.ShoppingItem item = 
				(ShoppingList.ShoppingItem) it.next();
			shoppingList.newItem(item);
		}
		return shoppingList;
	}
	
	/**
	 * Copies pillar, state and customer id from the basket customer's key and stamps the current
	 * time as saved date. Available lines are added first; each unavailable line is offered to
	 * processQtyAdjustedLines and becomes an item only when that call returns false.
	 */
	private ShoppingList createShoppingListFromBasket(Name name, Basket basket)
	throws Exception {
		ShoppingList list = new ShoppingList();
		list.pillarId = 
			((Customer.CustomerPK) basket.getCustomer().getKey()).pillarId;
		list.stateId = 
			((Customer.CustomerPK) basket.getCustomer().getKey()).stateId;
		list.customerId = 
			((Customer.CustomerPK) basket.getCustomer().getKey()).customerId;
		list.name = name;
		list.savedDate.internalValue(new Date());
		Iterator it = basket.getLinesAvailable().iterator();
		while (it.hasNext()) {
			addShoppingItemFromBasketLine(list, (BasketLine) it.next());
		}
		it = basket.getLinesUnavailable().iterator();
		BasketLine line = null;
		boolean isQtyAdjusted = false;
		while (it.hasNext()) {
			line = (BasketLine) it.next();
			isQtyAdjusted = list.processQtyAdjustedLines(line);
			if(!isQtyAdjusted)
				addShoppingItemFromBasketLine(list, line);
		}
		return list;
	}
	

	/**
	 * The sequence number starts equal to the item number newItem hands out, so sequence follows
	 * that numbering until resequenced.
	 */
	private void addShoppingItemFromBasketLine (ShoppingList list, BasketLine line) {
		ShoppingList.ShoppingItem item = list.newItem();
		item.sequenceNumber.internalValue(((ShoppingList.ShoppingItem.ShoppingItemPK) item.getKey()).shoppingItemNumber.internalValue());
		item.productId = line.getProductId();
		item.orderCtnQty = line.ctnQty;
		item.orderUnitQty = line.unitQty;
	}


	/**
	 * The header is inserted first because its generated id is needed to stamp every item row;
	 * items are then read once through the list's hasNextItem/nextItem cursor. Returns the
	 * generated list id.
	 */
	private int saveShoppingList(ShoppingList shoppingList) throws Exception{		
		com.quaronor.model.dao.dto.ShoppingList shoppingListDto = 
			toaFactory.getShoppingListDTO(shoppingList);
		ShoppingListPk shoppingListPk = shoppingListDao.insert ( shoppingListDto ) ;
		ShoppingItem shoppingItemDto = null;
		while (shoppingList.hasNextItem()) {
			shoppingItemDto = 
				toaFactory.getShoppingItemDTO(shoppingList.nextItem()); 
			shoppingItemDto.setSiShoppingListId(shoppingListPk.getSlShoppingListId());			
			shoppingItemDao.insert ( shoppingItemDto ) ;
		}
		return shoppingListPk.getSlShoppingListId();
	}

	/**
	 * Insert runs before delete, so a failure while inserting leaves the old list in place; if the
	 * delete then fails, both copies remain. The old id is read from the list's key, which
	 * saveShoppingList does not change.
	 */
	private int resaveShoppingList(ShoppingList list) throws Exception {
		int newShoppingListId = saveShoppingList(list);
		deleteShoppingList(((ShoppingList.ShoppingListPK)list.getKey()).shoppingListId);		
		return newShoppingListId;		 
	}

	//Update Shopping List for resquence action, altering the ShoppingListItems table
	private int updateShoppingList (ShoppingList shoppingList) {
		// Each item is updated in place under its existing item number; a DAO failure becomes a
		// RuntimeException, which resequenceShoppingList's catch then passes to processException.
		ShoppingItem shoppingItemDto = null;
		toaFactory.getShoppingListDTO(shoppingList);
		int id = shoppingList.getShoppingListId().internalValue();
		while (shoppingList.hasNextItem()) {
			ShoppingList.ShoppingItem shoppingItem = (ShoppingList.ShoppingItem) shoppingList.nextItem();
			int shoppingItemId  = shoppingItem.getShoppingItemKey().shoppingItemNumber.internalValue();
			shoppingItemDto = toaFactory.getShoppingItemDTO(shoppingItem);
			try{
				shoppingItemDao.update(new ShoppingItemPk (shoppingList.getShoppingListId().internalValue(),shoppingItemId), shoppingItemDto);
			}catch (ShoppingItemDaoException slde) { 
				throw new RuntimeException(slde);
			}
		}
		return id;
	}

	
	/**
	 * Looks the list up by customer id and name; returns null when no list has that name,
	 * otherwise its id after the same ownership check. Items are loaded as in the id lookup even
	 * though only the id is returned.
	 */
	public ShoppingListId findShoppingList(Customer customer, Name name) throws MetException {
		ShoppingListId shoppingListId = null;
		try {
			com.quaronor.model.dao.dto.ShoppingList shoppingListDto =
				shoppingListDao.findByName(customer.getCustomerKey().customerId.internalValue(), name.internalValue());
			if(shoppingListDto == null){
				shoppingListId = null;
			}else{
				ShoppingList list = toaFactory.getShoppingListSegment (shoppingListDto);
				if (!customer.getCustomerKey().customerId.equals(list.customerId)) 
					throw new MvcSecurityException();
				
				populateItems(customer, list);
				shoppingListId = list.getShoppingListId();
			}
		}  catch(Exception e){
			e.printStackTrace(); 
			throw processException(SERVICE_FIND_SHOPPING_LIST, e);
		}	
		return shoppingListId;
	}	

	/**
	 * Loads the list with its stored items, appends one item per product, and hands it to
	 * updateShoppingListItems, which inserts only items not already stored. The quantity arrays
	 * must be at least as long as productIds. Failures are rethrown unchecked rather than as
	 * MetException.
	 */
	public ServiceResult addShoppingItemsToShoppingList(
		ShoppingListId shoppingListId, 
		Customer customer,
		ProductId[] productIds, 
		OrderCtnQty[] ctnQtys, 
		OrderUnitQty[] unitQtys) {
		try {
			ShoppingList shoppingList = findShoppingList(customer, shoppingListId);
			for(int i=0; i<productIds.length; i++){
				ShoppingList.ShoppingItem item = shoppingList.newItem();
				item.sequenceNumber.internalValue(((ShoppingList.ShoppingItem.ShoppingItemPK) item.getKey()).shoppingItemNumber.internalValue());
				item.productId = productIds[i];
				item.orderCtnQty = ctnQtys[i];
				item.orderUnitQty = unitQtys[i];
			}
			updateShoppingListItems (shoppingList);

		} catch(MetException mex){ 
			mex.printStackTrace(); 
			throw new RuntimeException(mex);
		} catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return new ServiceResult();
	}

	//Update Shopping List for update action, altering the ShoppingListItems table
	private int updateShoppingListItems (ShoppingList shoppingList) {
		ShoppingItem shoppingItemDto = null;
		ShoppingItem SI = null;
		toaFactory.getShoppingListDTO(shoppingList);
		int id = shoppingList.getShoppingListId().internalValue();
		int count = 0;
		int shoppingItemId = 0;
		try{
			ShoppingItem[] shoppingItemArray = shoppingItemDao.findByShoppingId(id);
			//New items are numbered on from the id of the last stored item
			for(count=0; count<shoppingItemArray.length; count++) shoppingItemId = shoppingItemArray[count].getSiShoppingItemId();
			while (shoppingList.hasNextItem()) {
				ShoppingList.ShoppingItem shoppingItem = (ShoppingList.ShoppingItem) shoppingList.nextItem();
				if(shoppingItem.productId != null){
					// An item matching a stored row on list id, item number and product is
					// skipped; any other item with a product gets the next number, used as both
					// item number and sequence, and is inserted.
					SI = shoppingItemDao.findItem(shoppingItem.getShoppingItemKey().shoppingListId.internalValue(), 
							shoppingItem.getShoppingItemKey().shoppingItemNumber.internalValue(),
							shoppingItem.productId.internalValue());
					if (SI == null){
						shoppingItemId += 1;
						shoppingItem.getShoppingItemKey().shoppingItemNumber.internalValue(shoppingItemId);
						shoppingItem.sequenceNumber.internalValue(shoppingItemId);
						shoppingItemDto = toaFactory.getShoppingItemDTO(shoppingItem);
					}
					else {
						shoppingItemDto = null;				
					}
				}else{
					shoppingItemDto = null;				
				}
				if(shoppingItemDto != null){
					shoppingItemDao.insert(shoppingItemDto);			
				}
			}
		}catch (ShoppingItemDaoException slde) { 
			System.out.println("ShoppingListService there was a problem updating the ShoppingList - updateShoppingList()"); 
			throw new RuntimeException(slde);
		}
		return id;
	}


	/**
	 * Deletes each given item that exists in storage under this list with the same number and
	 * product; items without a product or without a matching row are skipped. Returns the list id
	 * passed in.
	 */
	private int deleteShoppingListItems(List shoppingItem, ShoppingListId shoppingListId) {
		int id;
		ShoppingItem shoppingItemDto = null;
		ShoppingItem SI = null;
		id = shoppingListId.internalValue();
		int shoppingItemId = 0;
		try{
			for(int i=0; i<shoppingItem.size(); i++){
				ShoppingList.ShoppingItem shoppingItems = (ShoppingList.ShoppingItem) shoppingItem.get(i);
				if(shoppingItems.productId != null){
					SI = shoppingItemDao.findItem(shoppingListId.internalValue(), shoppingItems.getShoppingItemKey().shoppingItemNumber.internalValue(), shoppingItems.productId.internalValue());
					if (SI == null){
						shoppingItemDto = null;
					}else{
						// The list id is set on the item's key before conversion so the DTO, and
						// the key built from it, point at this list.
						shoppingItems.getShoppingItemKey().shoppingListId = shoppingListId; 
						shoppingItemDto = toaFactory.getShoppingItemDTO(shoppingItems);
					}
				}else{
					shoppingItemDto = null;				
				}
				if(shoppingItemDto != null){
					shoppingItemDao.delete(shoppingItemDto.createPk());
				}
			}
		}catch (ShoppingItemDaoException slde) { 
			System.out.println("ShoppingListService there was a problem updating the ShoppingList - updateShoppingList()"); 
			throw new RuntimeException(slde);
		}
		return id;
	}

	/**
	 * Loads the list with its ownership check, then looks up each item's product detail by the
	 * customer's pillar, state, branch and wholesale code and the item's product id. Only details
	 * that come back with a key and product id are kept, paired with the saved carton and unit
	 * quantities and the item number; other items are dropped without error.
	 */
	public ProductViewWrapper findProductsByShoppingList(Customer customer, ShoppingListId shoppingListId, boolean isSequencedList, boolean displaySavedQuantities) throws MetException {
		try {
			itemTypesMap = new HashMap();
			setItemDescriptions(customer);
			ShoppingList shoppingListItems =
			new ShoppingListService().findShoppingList(customer, shoppingListId);
			ArrayList list = new ArrayList();
			ShoppingList.ShoppingItem shopingItem = null;
			ProductDetail product = null;
			while (shoppingListItems.hasNextItem()) {
				shopingItem = (ShoppingList.ShoppingItem) shoppingListItems.nextItem();
				ProductId productId = shopingItem.productId;
				product = toaFactory.getVProductDetailSegment(
						vProductDetailDao.findDetailByProduct
						(customer.getCustomerKey().pillarId.internalValue() ,
								customer.getCustomerKey().stateId.internalValue(),
								customer.branchId.internalValue(),
								customer.wholesaleCode.internalValue(),
								productId.internalValue())
				);
				if (product != null && product.getProductKey() != null && product.getProductKey().productId != null ) {
					ShoppingTemplateProductDetail shoppingTemplateProduct = new ShoppingTemplateProductDetail(product,
							product.getProductKey().pillarId,
							product.getProductKey().stateId,
							product.getProductKey().productId,
							shopingItem.orderCtnQty,
							shopingItem.orderUnitQty,
							shopingItem.getShoppingItemKey().shoppingItemNumber);
					list.add(shoppingTemplateProduct);
				}
			}

			return wrapShoppingListProductView (customer, list, isSequencedList, displaySavedQuantities);
		}
		catch (Exception e) {
			throw processException(SERVICE_FIND_SHOPPING_LIST, e);
		}
	}

	/**
	 * Unsequenced lists are sorted by sub-commodity and product description; sequenced lists keep
	 * their stored order. The wrapper then receives the customer's Qda and bonus groups and parcel
	 * groups, promotional products, promotions, allowances and universal deals from the other
	 * services.
	 */
	private ShoppingTemplateViewWrapper wrapShoppingListProductView (Customer customer, List products, boolean isSequencedList, boolean displaySavedQuantities) throws Exception {
		if (!isSequencedList) Collections.sort (products,
				new ProductDetailSubCommodityComparator()
		);
		HashMap qdaGroups = new QdaService().findQdaGroups(customer);
		HashMap qdaGroupParcels = new QdaService().findQdaParcelGroups(customer);
		HashMap bonusGroups = new BonusService().findBonusGroups(customer);
		HashMap bonusGroupParcels = new BonusService().findBonusParcelGroups(customer);
		HashMap promotionalProducts =  new PromotionService().findPromotionalProducts(customer);
		List promotions = new PromotionService().findPromotionSegments(customer);
		List allowances = new AllowanceService().findAllowances(customer);

		ShoppingTemplateViewWrapper wrapper = 
			new ShoppingTemplateViewWrapper(
				products, allowances, promotionalProducts, qdaGroups, qdaGroupParcels, bonusGroups, bonusGroupParcels, isSequencedList, displaySavedQuantities, promotions);
			wrapper.setUniversalDeals(new ProductService().findUniversalDealsForCustomer(customer));
		return wrapper;
	}

	/**
	 * Loads all item types, filters them with an InRangeFilter built from the customer, and maps
	 * each id to its description, keeping the first description seen when an id repeats. Errors
	 * are printed and leave the map partly or wholly empty.
	 */
	private void setItemDescriptions(Customer customer){

		InRangeFilter filter = new InRangeFilter(customer);
		itemTypesMap = new HashMap();
		try{
			List itemTypes = toaFactory.getDTOArrayAsSegmentList(
				itemTypeDao.findAll(), com.quaronor.model.dao.dto.ItemType.class);			

			filter.filter(itemTypes);

			Iterator i = itemTypes.iterator();
			com.quaronor.model.segment.db.ItemType itemType = null;
			while(i.hasNext()) {
				itemType = (com.quaronor.model.segment.db.ItemType) i.next();
				if(!itemTypesMap.containsKey(itemType.getItemTypeId().internalValue())){
					itemTypesMap.put(itemType.getItemTypeId().internalValue(),
							itemType.itemTypeDescription
					);
				}
			}

		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Orders products by sub-commodity description joined directly to product description,
	 * compared as strings. Example: "Dairy"+"Milk" sorts before "Dairy"+"Yoghurt"; with no
	 * separator, "Ab"+"c" and "A"+"bc" compare equal.
	 */
	class ProductDetailSubCommodityComparator implements Comparator {
		public ProductDetailSubCommodityComparator() {
			super();
		}

		public int compare(Object o1, Object o2) {								
			ProductDetail p1 = (ProductDetail) o1;
			ProductDetail p2 = (ProductDetail) o2;				
			
			StringBuffer first = new StringBuffer();
			StringBuffer second = new StringBuffer();
			
			first.append(p1.subCommodityDescription.internalValue());
			first.append(p1.productDescription.internalValue());
			second.append(p2.subCommodityDescription.internalValue());
			second.append(p2.productDescription.internalValue());
						
			return first.toString().compareTo(second.toString());
		}
	}

	
}
