/*
 * Turns basket requests (product, carton and unit quantities, an optional advertising booking and
 * an optional price override) into basket lines, and sorts those lines into a basket's available
 * and unavailable lists. The order, shopping-list and cancelled-order entry points build request
 * lists and pass them to an addToBasket overload. The list-only overload first totals "PL" parcel
 * requests, then builds each line with constructBasketLine (validation, deal selection, field
 * copying), adds generated bonus lines, and hands the result to addLinesToBasket for range and
 * stock checks. A stock shortfall splits a line into an available part and an unavailable
 * remainder linked by MasterId and ChildId, which updateBasket later merges or drops through
 * processPartialQtyLines. The basketProductViewCache field is shared state: addToBasket and
 * updateBasketProductViewCache replace it, and getProduct, isMinimumOrderQtyMet and
 * addLinesToBasket read it.
 */
package com.quaronor.common.services;

import com.quaronor.common.message.MessageCodes;
import com.quaronor.config.Environment;
import com.quaronor.core.mvc.FieldUtility;
import com.quaronor.eai.util.ProductHelper;
import com.quaronor.exception.MetException;
import com.quaronor.framework.dao.DAOAbstractFactory;
import com.quaronor.framework.dao.firestorm.FirestormDAOFactory;
import com.quaronor.message.MessageBase;
import com.quaronor.model.dao.dao.StockDao;
import com.quaronor.model.dao.dto.AdProduct;
import com.quaronor.model.dao.exceptions.AdProductDaoException;
import com.quaronor.model.dao.toa.TOAFactory;
import com.quaronor.model.field.BranchId;
import com.quaronor.model.field.ChildId;
import com.quaronor.model.field.IsBonus;
import com.quaronor.model.field.MasterId;
import com.quaronor.model.field.OrderCtnQty;
import com.quaronor.model.field.OrderLineStatus;
import com.quaronor.model.field.OrderUnitQty;
import com.quaronor.model.field.OrigOrderCtnQty;
import com.quaronor.model.field.OrigOrderUnitQty;
import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.ParcelId;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.PpAllowanceExGST;
import com.quaronor.model.field.PriceOverride;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.ShoppingListId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.SupplierDeal;
import com.quaronor.model.field.WebOrderId;
import com.quaronor.model.field.advertising.AdBnsQty;
import com.quaronor.model.field.advertising.AdBnsUOM;
import com.quaronor.model.field.advertising.AdReqQty;
import com.quaronor.model.field.advertising.AdType;
import com.quaronor.model.field.advertising.AdUOM;
import com.quaronor.model.field.advertising.BookingId;
import com.quaronor.model.segment.AdProductDetailWrapper;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.BasketLine;
import com.quaronor.model.segment.BasketProductViewCache;
import com.quaronor.model.segment.BasketRequest;
import com.quaronor.model.segment.ProductView;
import com.quaronor.model.segment.ProductViewWrapper;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.ShoppingList;
import com.quaronor.model.segment.db.Stock;
import com.quaronor.model.segment.db.advertising.AdParcelList;
import com.quaronor.service.BusinessService;
import com.quaronor.service.ServiceResult;
import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BasketService extends BusinessService {
	private static final String SERVICE_ADD_TO_BASKET = "addToBasket";
	private static final String SERVICE_UPDATE_BASKET = "updateBasket";
	private static final String SERVICE_ADD_ORDER_TO_BASKET = "addOrderToBasket";
    private static final String SERVICE_ADD_PENDING_ORDER_TO_BASKET = "addPendingOrderToBasket";
	private static final String SERVICE_ADD_SHOPPING_LIST_TO_BASKET = "addShoppingListToBasket";
	private static final String SERVICE_IS_MINIMUM_ORDER_QTY_MET = "isMinimumOrderQtyMet";
	private static final String SERVICE_GET_BASKET_LINE = "getBasketLine";
	private static final String SERVICE_IS_MAXIMUM_CUSTOMER_ORDER_QTY_MET = "isMaximumCustomerOrderQtyMet";
	private static final String SERVICE_GET_STOCK_ON_HAND = "getStockOnHand";
	
	/**
	 * Product views keyed by product id string, held per service instance. addToBasket replaces it
	 * with the basket's own cache, so later lookups by the same instance use whichever cache was
	 * set last. getProduct ignores entries that are not ProductView instances.
	 */
	private BasketProductViewCache basketProductViewCache = new BasketProductViewCache();
	
    private FirestormDAOFactory daoFactory;
    private TOAFactory toaFactory = new TOAFactory();
    private StockDao stockDao;
    
    public BasketService() {
		super();
		try {

            // If the factory or DAO lookup throws, the trace is printed and the service is still
            // constructed with daoFactory and stockDao left null; findStock then fails, and
            // processException wraps that failure.
            daoFactory = (FirestormDAOFactory) DAOAbstractFactory.getDAOFactory(FirestormDAOFactory.class);
            stockDao = (StockDao) daoFactory.getFirestormDAO(StockDao.class);
        
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Validates parcel totals, builds one line per request plus any bonus line, and commits the
	 * lines only if the result is still ok at the end. Messages carry the request index so the
	 * page can mark the offending row. A parcel error returns at once with a single message.
	 * Otherwise constructBasketLine can record messages for several rows before the final isOk
	 * check.
	 */
	public ServiceResult addToBasket(Basket aBasket, List aBasketRequestList, boolean isRetailSession) throws MetException {
		try {
			ServiceResult result = new ServiceResult(aBasket);
			List basketLines = new ArrayList();
			// Adopts the basket's cache into the shared field, so getProduct and addLinesToBasket
			// see the same product views for this basket.
			if (aBasket != null && aBasket.getBasketProductViewCache() != null) {
				basketProductViewCache = aBasket.getBasketProductViewCache();
			}
			// Groups the lines already available in the basket by product, booking and line
			// number. Per-customer maximums and distribution-deal duplicate checks in
			// constructBasketLine use this map to count what the basket already holds.
			HashMap tempAdProductInBasketHm = constructAdProductInBasketHm(aBasket.getLinesAvailable());
			HashMap parcelProducts = new HashMap();
			if(aBasketRequestList != null) {
				// Fills parcelProducts with one list per parcel id: [total units, required qty,
				// pack qty, required UOM, index of first request]. These positions are read back
				// below and again in the bonus step.
				validateParcelListProducts(aBasket, aBasketRequestList, parcelProducts);

				if(parcelProducts != null){
					Set parcelList = parcelProducts.keySet();
					Iterator iter = parcelList.iterator();
					// HashMap iteration order is unspecified, so when several parcels fail, which
					// one gets reported is not fixed.
					while(iter.hasNext()){
						List detailProductList = (List)parcelProducts.get((ParcelId) iter.next());
						int totalQty = ((Integer)detailProductList.get(0)).intValue();
						int adReqQty = ((Integer)detailProductList.get(1)).intValue();
						int packQty = ((Integer)detailProductList.get(2)).intValue();
						String adUOM = String.valueOf(detailProductList.get(3));
						int index = ((Integer)detailProductList.get(4)).intValue();
						
						// A parcel summing to zero or less stops the whole add with
						// INVALID_MINIMUM_ORDER, placed on the row of the parcel's first request.
						if(totalQty < 0){
							result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{new Integer(totalQty)}, com.quaronor.model.field.OrderUnitQty.class, index);
							return result;
						}else if(totalQty == 0){
							result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{new Integer(totalQty)}, com.quaronor.model.field.OrderUnitQty.class, index);
							return result;
						}else{
							// The required quantity is enforced only when all three values are
							// positive. A pack of 0, which comes from a product that was not
							// found, skips the check.
							if(adReqQty > 0 && totalQty > 0 && packQty > 0){
								int reqQtys = adReqQty;

								// A required quantity in cartons is converted to units. Required 2
								// at pack 6 gives 12 units, so a parcel total of 10 fails and the
								// message shows 12.
								if(adUOM.equals("C")){
									reqQtys = adReqQty * packQty;
								}

								if (totalQty < reqQtys) {									
									result.addMessage(MessageCodes.INVALID_AD_MINIMUM_ORDER, new Object[]{new Integer(reqQtys)}, com.quaronor.model.field.OrderUnitQty.class, index);
									return result;
								}
							}
						}
					}
				}
				if(result.getMessages() != null && !result.getMessages().isEmpty())
				{
					MessageBase msg = (MessageBase) result.getMessages().get(0);
				}
				// Stops before any line is built if earlier validation left the result not ok.
				if (!result.isOk()) {
					return result;
				}			
			}

			String currentAdBookingId = null;
			// Requests are handled in list order. The order matters because each bonus line is
			// placed relative to the line added just before it.
			for (int brIdx = 0; brIdx < aBasketRequestList.size(); brIdx++) {
				BasketRequest request = (BasketRequest) aBasketRequestList.get(brIdx);
				// A null line means the request failed validation and its message is already in
				// result. The loop carries on so every row is checked.
				BasketLine basketLine = constructBasketLine(result, request, aBasket.getCustomer(), tempAdProductInBasketHm);
				BasketRequest bnsRequest = null;
				BasketLine bnsBasketLine = null;
				// previousBasketLine is the last line added so far, which may be a bonus line
				// appended for an earlier request.
				BasketLine previousBasketLine = null;
				if(!basketLines.isEmpty()){
					previousBasketLine = (BasketLine) basketLines.get(basketLines.size()-1);
				}else{
					previousBasketLine = null;
				}
				// A bonus line is generated only for booked requests with a positive bonus
				// quantity.
				if(request != null && request.bookingId != null && request.adBonusQty.internalValue() > 0){
					ProductView aProduct = getProduct(request, aBasket.getCustomer());
					if ((request != null && request.adTargetType != null) && request.adTargetType.internalValue().equals("PO")) {
						// For "PO" targets the bonus quantities come from the request itself at
						// the product's pack size. The index size()+1 lies beyond the positions of
						// the submitted list.
						bnsRequest = new BasketRequest(new ProductId(request.adBnsProductId.internalValue()), request.getActualBnsCtnsOrdered(aProduct.getPackQty()), request.getActualBnsUnitsOrdered(aProduct.getPackQty()), request.universalDealIncGST, request.bookingId, request.priceOverride, new AdReqQty(0), request.adBonusQty, request.adReqUom, request.adBnsUom, request.adBnsProductId, request.supplierRepId, aBasketRequestList.size()+1, request.adMaxQtyCust, request.adLineNumber, request.adType, request.supplierRefId, request.isExemptBonus);
					}else if ((request != null && request.adTargetType != null) && request.adTargetType.internalValue().equals("PL")) {
						// Skip when the previous line is already the bonus line for this booking
						if (parcelProducts.containsKey(request.parcelId) && (basketLines.isEmpty() || !previousBasketLine.isBonus.internalValue() || !previousBasketLine.bookingId.equals(request.bookingId))){
							// The "PL" bonus is based on the whole parcel total, not on this
							// request. While requests of one booking follow each other, only the
							// first of them creates the bonus, because each later main line is
							// inserted before that bonus.
							List detailProductList = (List)parcelProducts.get(request.parcelId);
							int totalQty = ((Integer)detailProductList.get(0)).intValue();
							int adReqQty = ((Integer)detailProductList.get(1)).intValue();
							int packQty = ((Integer)detailProductList.get(2)).intValue();
							String adUOM = String.valueOf(detailProductList.get(3));
							int bnsCtnsOrdered = 0;
							int bnsUnitsOrdered = 0;
							int reqQtys = adReqQty;
							if(adUOM.equals(AdUOM.CARTONS)){
								reqQtys = adReqQty * packQty;
							}
							if(request != null && request.adBnsUom.internalValue().equals(AdUOM.CARTONS)){
								// Bonus equals bonus qty times the whole multiples of the required
								// quantity. Example: parcel total 25 units and required 2 cartons
								// at pack 6 (12 units) give 25/12 = 2 multiples, so a bonus of 1
								// becomes 2 bonus cartons. The pack and UOM come from the parcel's
								// first request.
								bnsCtnsOrdered = totalQty / reqQtys;
								bnsCtnsOrdered = request.adBonusQty.internalValue() * bnsCtnsOrdered;
							}else if(request != null && request.adBnsUom.internalValue().equals(AdUOM.UNITS)){
								bnsUnitsOrdered = totalQty / reqQtys;
								bnsUnitsOrdered = request.adBonusQty.internalValue() * bnsUnitsOrdered;
							}
							OrderCtnQty actualBnsCtnsOrdered = new OrderCtnQty(bnsCtnsOrdered);
							OrderUnitQty actualBnsUnitsOrdered = new OrderUnitQty(bnsUnitsOrdered);
							bnsRequest = new BasketRequest(new ProductId(request.adBnsProductId.internalValue()), actualBnsCtnsOrdered, actualBnsUnitsOrdered, request.universalDealIncGST, request.bookingId, request.priceOverride, new AdReqQty(0), request.adBonusQty, request.adReqUom, request.adBnsUom, request.adBnsProductId, request.supplierRepId, aBasketRequestList.size()+1, request.adMaxQtyCust, request.adLineNumber, request.adType, request.supplierRefId, request.isExemptBonus);
						}
					}
					// The bonus line is built only when the bonus request has a positive unit
					// total at the main product's pack size. It goes through the same
					// constructBasketLine validation as any other request.
					if (bnsRequest != null && bnsRequest.getTotalUnitsOrdered(aProduct.getPackQty()) > 0) {
						bnsBasketLine = constructBasketLine(result, bnsRequest, aBasket.getCustomer(), tempAdProductInBasketHm);
					}
				}
				

				if (basketLine != null) {
					// If the last line is the bonus for this booking, the new line is inserted
					// before it so the bonus stays after every line of the booking.
					// addLinesToBasket depends on bonus lines coming after the line that
					// recalculates their quantities.
					if (previousBasketLine != null && previousBasketLine.isBonus.internalValue() && previousBasketLine.bookingId.equals(request.bookingId)) {
						basketLines.add(basketLines.size()-1, basketLine);
					}else{
						basketLines.add(basketLine);
					}
				}

				if (bnsBasketLine != null) {
					// The flag is set after construction, replacing whatever isBonus value
					// constructBasketLine copied from the bonus request.
					bnsBasketLine.isBonus = new IsBonus(true);
					basketLines.add(bnsBasketLine);
				}
			}
			if(result.getMessages() != null && !result.getMessages().isEmpty())
			{
				MessageBase msg = (MessageBase) result.getMessages().get(0);							
			}
			// Lines are committed only when the result is ok. On any recorded error this call
			// leaves the basket's line lists untouched.
			if (result.isOk()) {
				addLinesToBasket(aBasket, basketLines, isRetailSession);
			}

			return result;
		} catch (Exception e) {
			throw processException(SERVICE_ADD_TO_BASKET, e);
		}
	}

	/**
	 * Accumulates "PL" requests by parcel id into parcelProducts. Each request's units are cartons
	 * times the product's pack plus loose units: 1 carton at pack 6 plus 2 units is 8, and a
	 * second request of 5 units in the same parcel raises the total to 13. Required qty, pack, UOM
	 * and index are taken only from the first request of each parcel. An exception is printed,
	 * leaving the map as filled so far.
	 */
	private void validateParcelListProducts(Basket aBasket, List aBasketRequestList, HashMap parcelProducts){
		try{
				for(int e = 0; e < aBasketRequestList.size(); e ++){
					BasketRequest basReq = (BasketRequest) aBasketRequestList.get(e);
					if((basReq != null && basReq.adTargetType != null) && basReq.adTargetType.internalValue().equals("PL")){
						ProductView productView = getProduct(basReq, aBasket.getCustomer());
						int ctn = basReq.ctnQty.internalValue();
						int unit = basReq.unitQty.internalValue();
						int pack = 0;

						if(productView!=null){
							pack = productView.getPackQty().internalValue();
						}else{
							pack = 0;
						}

						int total = (ctn * pack) + unit;
						int reqQty = basReq.adReqQty.internalValue();
						String adUom = basReq.adReqUom.internalValue();
						int index = basReq.index;
						
						List detailList = new ArrayList();
						if(parcelProducts.containsKey(basReq.parcelId)){
							detailList = (List)parcelProducts.get(basReq.parcelId);
							int totalUnits = ((Integer)detailList.get(0)).intValue();
							totalUnits += total;
							// Replaces the running total at position 0 by remove-and-insert, which
							// keeps the other four values at the positions readers expect.
							detailList.remove(0);
							detailList.add(0, new Integer(totalUnits));
							parcelProducts.put(basReq.parcelId, detailList);
						}else{
							detailList.add(0, new Integer(total));
							detailList.add(1, new Integer(reqQty));
							detailList.add(2, new Integer(pack));
							detailList.add(3, adUom);
							detailList.add(4, new Integer(index));
							parcelProducts.put(basReq.parcelId, detailList);
						}
					}
				}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the same accumulation as validateParcelListProducts, but over built lines and
	 * without an index entry. Each line's units are capped at its own stock on hand before
	 * summing. stocks must be parallel to aBasketLines, with position e belonging to line e, as
	 * addLinesToBasket builds it.
	 */
	private void validateParcelListProductsForLines(Basket aBasket, List aBasketLines, Stock[] stocks, HashMap parcelProducts){
		try{
				for(int e = 0; e < aBasketLines.size(); e ++){
					BasketLine basLine = (BasketLine) aBasketLines.get(e);
					if((basLine != null && basLine.adTargetType != null) && basLine.adTargetType.internalValue().equals("PL")){
						int stockOnHandInUnits = stocks[e].stockOnHand.internalValue();
						int ctn = basLine.ctnQty.internalValue();
						int unit = basLine.unitQty.internalValue();
						int pack = 0;

						if(basLine!=null){
							pack = basLine.getPackQty().internalValue();
						}

						int total = (ctn * pack) + unit;
						// The cap keeps the later bonus calculation to what can be supplied: a
						// line of 14 units with 10 on hand adds 10.
						total = total > stockOnHandInUnits ? stockOnHandInUnits : total;
						int reqQty = basLine.adReqQty.internalValue();
						String adUom = basLine.adReqUom.internalValue();
						
						List detailList = new ArrayList();
						if(parcelProducts.containsKey(basLine.parcelId)){
							detailList = (List)parcelProducts.get(basLine.parcelId);
							int totalUnits = ((Integer)detailList.get(0)).intValue();
							totalUnits += total;
							detailList.remove(0);
							detailList.add(0, new Integer(totalUnits));
							parcelProducts.put(basLine.parcelId, detailList);
						}else{
							detailList.add(0, new Integer(total));
							detailList.add(1, new Integer(reqQty));
							detailList.add(2, new Integer(pack));
							detailList.add(3, adUom);
							parcelProducts.put(basLine.parcelId, detailList);
						}
					}
				}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
    
    /**
     * Gets a BasketLine based on a BasketRequest. This is particularly useful for the page where user
     * gets their order back again as "View Order" as this uses the exact same merge logic as Add To Basket on
     * the order.
     * @param aReq
     * @param aCustomer
     * @return the BasketLine for the object update
     */
	public ServiceResult getBasketLine(BasketRequest aReq, Customer aCustomer) throws MetException {  
		try {
            ServiceResult result = new ServiceResult();
            // Uses the overload without basket lines, so inBasket counts as zero in the
            // per-customer maximum and the distribution-deal duplicate check is skipped.
            BasketLine basketLine = constructBasketLine(result, aReq, aCustomer);
            
            if (basketLine != null) {
            	result.addObject(basketLine);
            }
            
            return result;
		} catch (Exception e) {
			throw processException(SERVICE_GET_BASKET_LINE, e);
		}
	}
	
	/**
	 * Replaces the basket's available lines with lines built from aBasketRequestList.
	 * processPartialQtyLines runs first and changes both the request list and the basket's
	 * unavailable lines. If addToBasket throws or reports an error, the earlier available lines
	 * are put back; the unavailable-line changes and the request-list removals are not undone.
	 */
	public ServiceResult updateBasket(Basket aBasket, List aBasketRequestList, boolean isRetailSession) throws MetException {
		try {
		
			// Check for partial qty lines
			processPartialQtyLines(aBasket, aBasketRequestList);
			
			// Keep old basket lines in case of error
	        List availableLines = aBasket.getLinesAvailable();
	        // Clearing first means the lines being rebuilt do not count as already in the basket,
	        // because addToBasket reads the available lines for maximum and duplicate checks.
	        aBasket.emptyAvailableLines();

	        // Update basket with new lines
	        ServiceResult result;
	        try {
	        	result = addToBasket(aBasket, aBasketRequestList, isRetailSession);
	        } catch (MetException e) {
	        	// get back to original status
	        	aBasket.emptyAvailableLines();
	        	aBasket.setLinesAvailable(availableLines);
	        	throw e;
	        }
	        
	        if (result.isInError()) {
	        	// get back to original status
				aBasket.emptyAvailableLines();
				aBasket.setLinesAvailable(availableLines);
        	}

	        return result;        
        
        } catch (Exception e) {
        	 throw processException(SERVICE_UPDATE_BASKET, e);
        }
	}
	
	/**
	 * For each PARTIAL_QTY request, looks for the unavailable remainder whose ChildId equals the
	 * request's MasterId, the pair set when addLinesToBasket split the line. If the user kept the
	 * originally ordered quantities, the remainder is added back so the full amount is tried
	 * again. If they changed them, the remainder is dropped. Requests left with no quantity, and
	 * bonus requests with a booking, are then removed; addToBasket generates bonus lines again.
	 */
	private void processPartialQtyLines(Basket aBasket, List aBasketRequestList) {
		ArrayList indexesToRemove = null;
		
        for (int j = 0; j < aBasketRequestList.size(); j++) {
        	BasketRequest basketRequest = (BasketRequest)aBasketRequestList.get(j);
        	
        	// changed status
        	if (OrderLineStatus.PARTIAL_QTY.equals(basketRequest.status)) {
        		ProductId productId = basketRequest.productId;
        		OrderCtnQty orderCtnQty = basketRequest.ctnQty;
        		OrderUnitQty orderUnitQty = basketRequest.unitQty;
        		OrigOrderCtnQty origOrderCtnQty = basketRequest.origOrderCtnQty;
        		OrigOrderUnitQty origOrderUnitQty = basketRequest.origOrderUnitQty;
        		MasterId masterId = basketRequest.masterId;
        		List unavailableLines = aBasket.getLinesUnavailable(); // All the unavailable lines from basket
        		
        		// Unchanged quantity                                                                      		
        		if (orderCtnQty.internalValue() == origOrderCtnQty.internalValue() && orderUnitQty.internalValue() == origOrderUnitQty.internalValue()) {
	        		// Example: a request of 2 cartons whose original was also 2 cartons, with a
	        		// remainder of 1 carton 4 units, becomes 3 cartons 4 units.
	        		for (int k = 0; k < unavailableLines.size(); k++) {
	        			BasketLine unAvailBasketLine = (BasketLine) unavailableLines.get(k);
	        			
	        			// get unavailable item and merge quantities
	        			if (unAvailBasketLine.status.equals(OrderLineStatus.PARTIAL_QTY)) {
	        				ProductId unAvailProductId = unAvailBasketLine.getProductId();
	        				ChildId childId = unAvailBasketLine.getChildId();
	        				
	        				if (productId.equals(unAvailProductId) && masterId.internalValue() == childId.internalValue()) {
	        					OrderCtnQty unAvailOrderCtnQty = unAvailBasketLine.ctnQty;
	        					OrderUnitQty unAvailOrderUnitQty = unAvailBasketLine.unitQty;
	        					// found the unavailable line, merge
	        					basketRequest.ctnQty = new OrderCtnQty(orderCtnQty.internalValue() + unAvailOrderCtnQty.internalValue());
	        					basketRequest.unitQty = new OrderUnitQty(orderUnitQty.internalValue() + unAvailOrderUnitQty.internalValue());
	        					// The break ends the search at the first match, so at most one
	        					// remainder is merged or removed per request.
	        					aBasket.removeUnavailableLine(k);
	        					break;
	        				}
	        			}
	        		}
        		}
        		// Changed quantity
                else { 
					for (int k = 0; k < unavailableLines.size(); k++) {
	        			BasketLine unAvailBasketLine = (BasketLine) unavailableLines.get(k);
	        			
	        			// get unavailable item and delete
	        			if (unAvailBasketLine.status.equals(OrderLineStatus.PARTIAL_QTY)) {
	        				ProductId unAvailProductId = unAvailBasketLine.getProductId();
	        				ChildId childId = unAvailBasketLine.getChildId();
	        				
	        				if (productId.equals(unAvailProductId) && masterId.internalValue() == childId.internalValue()) {
	        					aBasket.removeUnavailableLine(k);
	        					break;
	        				}
	        			}
	        		}	

				}
				
				// Mark requests with no quantity left, or bonus requests for a booking, for removal
				if ((basketRequest.ctnQty.internalValue() == 0 && basketRequest.unitQty.internalValue() == 0) 
					|| (basketRequest.isBonus.internalValue() && basketRequest.bookingId != null && basketRequest.bookingId.internalValue() != 0)) {
					// Only PARTIAL_QTY requests reach this check. A zero-quantity request with any
					// other status stays in the list.
					if (indexesToRemove == null) {
						indexesToRemove = new ArrayList(aBasketRequestList.size());
						indexesToRemove.add(new Integer(j));
					} else {
						indexesToRemove.add(new Integer(j));
					}
				}		
			}
        }
		
		// Remove the marked requests, last index first so earlier indexes stay valid
		if (indexesToRemove != null) {			
			for (int i=indexesToRemove.size()-1; i>=0; i--) {
				aBasketRequestList.remove(((Integer)indexesToRemove.get(i)).intValue());  	
			}                
		}
	}

	/**
	 * Rebuilds requests from a stored order's lines through BasketRequest(OrderLine) and runs the
	 * full add path, including parcel totals and bonus lines.
	 */
	public ServiceResult addOrderToBasket(Basket aBasket, WebOrderId aWebOrderId, boolean isRetailSession) throws MetException {
		try {
			
			List basketRequests = new ArrayList();
			OrderService orderService = new OrderService();
			OrderHeader order = orderService.findOrder(aWebOrderId);
			
			List lines = order.getOrderLines();
			
			if (lines != null) {
				Iterator iterator = lines.iterator();

				while (iterator.hasNext()) {
					OrderHeader.OrderLine line = (OrderHeader.OrderLine)iterator.next();
					basketRequests.add(new BasketRequest(line));					
				}
			}
			return addToBasket(aBasket, basketRequests, isRetailSession);
        } catch (Exception e) {
        	 throw processException(SERVICE_ADD_ORDER_TO_BASKET, e);
        }
	}
	
    /**
     * Each order line becomes a request of 0 cartons and orderQty loose units, priced with the
     * product's universal deal. Requests are indexed 0, 1, 2 in order, so messages point at the
     * order's line positions. getProduct(0) takes the first view the lookup returns.
     */
    public ServiceResult addOrderToBasket(Customer aCustomer, Basket aBasket, WebOrderId aWebOrderId, boolean isRetailSession) throws MetException {
		try {
			
			List basketRequests = new ArrayList();
			OrderService orderService = new OrderService();
			OrderHeader order = orderService.findOrder(aWebOrderId);
			
			List lines = order.getOrderLines();
			
			if (lines != null) {
				Iterator iterator = lines.iterator();
				ProductService productService = new ProductService();
				int j = 0;

				while (iterator.hasNext()) {
					OrderHeader.OrderLine line = (OrderHeader.OrderLine)iterator.next();
					ProductViewWrapper productViewWrapper = productService.findProduct(aCustomer, line.productId);
					ProductView product = productViewWrapper.getProduct(0);
					basketRequests.add(new BasketRequest(line.productId, new OrderCtnQty(), new OrderUnitQty(line.orderQty.internalValue()), ProductHelper.getUniversalDealIncGSTForProduct(product), j));					
					j++;
				}
			}
			return addToBasket(aBasket, basketRequests, isRetailSession);
		} catch (Exception e) {
			throw processException(SERVICE_ADD_ORDER_TO_BASKET, e);
		}
	}

    /**
     * Converts lines in the same way as addOrderToBasket with a customer: each order line's
     * quantity is entered as loose units, indexed by position.
     */
    public ServiceResult addPendingOrderToBasket(Customer aCustomer, Basket aBasket, WebOrderId aWebOrderId, boolean isRetailSession) throws MetException {
		try {

			OrderService orderService = new OrderService();
			OrderHeader order = orderService.findOrder(aWebOrderId);

			List lines = order.getOrderLines();
			List basketRequests = new ArrayList();
			
			if (lines != null) {
				Iterator iterator = lines.iterator();
				ProductService productService = new ProductService();
				int j = 0;

				while (iterator.hasNext()) {
					OrderHeader.OrderLine line = (OrderHeader.OrderLine)iterator.next();
					ProductViewWrapper productViewWrapper = productService.findProduct(aCustomer, line.productId);
					ProductView product = productViewWrapper.getProduct(0);
					basketRequests.add(new BasketRequest(line.productId, new OrderCtnQty(), new OrderUnitQty(line.orderQty.internalValue()), ProductHelper.getUniversalDealIncGSTForProduct(product), j));
					j++;
				}
			}

			return addToBasket(aBasket, basketRequests, isRetailSession);

        } catch (Exception e) {
        	 throw processException(SERVICE_ADD_PENDING_ORDER_TO_BASKET, e);
        }
    }

	/**
	 * Shopping items keep their saved carton and unit split. Product lookup and pricing use the
	 * basket's own customer.
	 */
	public ServiceResult addShoppingListToBasket(Basket aBasket, ShoppingListId aShoppingListId, boolean isRetailSession) throws MetException {
		try {
			
			List<BasketRequest> basketRequests = new ArrayList<BasketRequest>();
			
			ShoppingListService shoppingListService = new ShoppingListService();
			ShoppingList shoppingList = shoppingListService.findShoppingList(aBasket.getCustomer(), aShoppingListId);
			
			List lines = shoppingList.getSavedShoppingItems();
			
			if (lines != null) {
				Iterator iterator = lines.iterator();
				ProductService productService = new ProductService();
				int j = 0;

				while (iterator.hasNext()) {
					ShoppingList.ShoppingItem line = (ShoppingList.ShoppingItem)iterator.next();
					ProductViewWrapper productViewWrapper = productService.findProduct(aBasket.getCustomer(), line.productId);
					ProductView product = productViewWrapper.getProduct(0);
					basketRequests.add(new BasketRequest(line.productId, line.orderCtnQty, line.orderUnitQty, ProductHelper.getUniversalDealIncGSTForProduct(product), j));					
					j++;
				}
			}

			return addToBasket(aBasket, basketRequests, isRetailSession);
        } catch (Exception e) {
        	 throw processException(SERVICE_ADD_SHOPPING_LIST_TO_BASKET, e);
        }
	}


	/**
	 * Compares the request's total units at the product's pack size with the product's minimum
	 * order qty; an equal total passes. The cache is used only when it holds this product id.
	 * Otherwise the product is loaded for the customer's pillar and branch.
	 */
	public boolean isMinimumOrderQtyMet(Customer anIdRecord, BasketRequest aRequest) throws MetException {
		try {
			
			ProductView product = null;
			
			HashMap productViewMap = null;
			
			if ((basketProductViewCache != null) && (basketProductViewCache.getProductViewMap() != null) && basketProductViewCache.getProductViewMap().containsKey(aRequest.productId.internalValue())) {
				productViewMap = basketProductViewCache.getProductViewMap();
			}
			
			if (productViewMap != null) {
				if (productViewMap.containsKey(aRequest.productId.internalValue())) {
				Object o = productViewMap.get(aRequest.productId.internalValue());
					if (o instanceof ProductView) {
						product = (ProductView) productViewMap.get(aRequest.productId.internalValue());
					}
				}
			} else {
					ProductService service = new ProductService(anIdRecord.getCustomerKey().pillarId);
					product = service.findProductInBranch(aRequest.productId,anIdRecord);
			}
			
			int totalUnitsOrdered = aRequest.getTotalUnitsOrdered(product.getPackQty());
			
			if (totalUnitsOrdered < product.getMinOrdQty().internalValue()) {
				return false;
			} else {
				return true;
			}
			
        } catch (Exception e) {
        	 throw processException(SERVICE_IS_MINIMUM_ORDER_QTY_MET, e);
        }
	}
	
	/**
	 * Counts only this request. constructBasketLine runs the fuller check that also adds units
	 * already in the basket and units ordered earlier.
	 */
	public boolean isMaxAdCustOrderQtyMet(BasketRequest aRequest, ProductView aProduct) throws MetException {
		try {
			
			// A null or zero maximum means no limit.
			if (aRequest.adMaxQtyCust == null || aRequest.adMaxQtyCust.internalValue() == 0) {
				return true;
			}
		
			int totalUnitsOrdered = aRequest.getTotalUnitsOrdered(aProduct.getPackQty());
			int adMaxQtyCustInUnits = aRequest.getAdMaxQtyCustInUnits(aProduct.getPackQty());
			
			Log.info(this,"TotalOrdered:[" + totalUnitsOrdered + "], MaxQty:[" + adMaxQtyCustInUnits + "]");
		
			// The limit is inclusive: 24 units against a maximum of 24 passes, and 25 fails.
			if (totalUnitsOrdered <= adMaxQtyCustInUnits) {
				return true;
			} else {
				return false;
			}
			
        } catch (Exception e) {
        	 throw processException(SERVICE_IS_MAXIMUM_CUSTOMER_ORDER_QTY_MET, e);
        }
	}

	/**
	 * Passes when the request's total units reach the booking's required quantity, with both
	 * converted to units at the product's pack size.
	 */
	public boolean isAdReqQtyMet(BasketRequest aRequest, ProductView aProduct) throws MetException {
		// Check if request quantities qualify for bonuses
		int reqQty = aRequest.getAdReqQtyInUnits(aProduct.getPackQty());
		int totalOrderedQty = aRequest.getTotalUnitsOrdered(aProduct.getPackQty());
		if (reqQty <= totalOrderedQty) {
			return true;
		}
		else {
			return false;
		}	

	}
	
	/**
	 * Checks only booked requests, and compares the required quantity, not the ordered quantity,
	 * with stock on hand.
	 */
	public boolean isStockMet(Customer aCustomer, BasketRequest aRequest, ProductView aProduct) throws MetException {
		// For advertised lines, check that stock on hand covers the required quantity
		if (aRequest.bookingId != null && aRequest.bookingId.internalValue() > 0) {
			int reqQty = aRequest.getAdReqQtyInUnits(aProduct.getPackQty());
	
			Stock stock = findStock(aCustomer.getCustomerKey().pillarId, aCustomer.stateId, aRequest.productId, aCustomer.branchId);
			// A missing stock record counts as met.
			if (stock != null) {
				int stockOnHand = stock.stockOnHand.internalValue();
				
				if (stockOnHand < reqQty) {
					return false;
				}
			}
		}
		return true;
	}

    /**
     * Looks up the stock record for a product at a branch.
     * @return Stock - the stock segment
     * @throws MetException
     */
    private Stock findStock(PillarId pillarId, StateId stateId, ProductId productId, BranchId branchId) throws MetException {
        try {
            
			// Looks the record up by pillar, state, product and branch. toaFactory converts the
			// DAO row into a Stock segment.
			Stock stock = toaFactory.getStockSegment(stockDao.findByPrimaryKey(pillarId.internalValue(), stateId.internalValue(), productId.internalValue(), branchId.internalValue()));
            return stock;
            
        } catch (Exception e) {
            throw processException(SERVICE_GET_STOCK_ON_HAND, e);
        }
    }
	
	/**
	 * Splits a unit total into whole cartons and leftover units at the line's pack size: 30 units
	 * at pack 12 becomes 2 cartons and 6 units. The pack size must be nonzero, because integer
	 * division and remainder by zero throw ArithmeticException.
	 */
	private void allocateStock(int totalUnits, BasketLine line) {
		line.ctnQty = new OrderCtnQty(getActualCtnsOrdered(totalUnits, line.getPackQty()));
		line.unitQty = new OrderUnitQty(getActualUnitsOrdered(totalUnits, line.getPackQty()));
	}

	// Returns the number of whole cartons in the total units
	private int getActualCtnsOrdered(int total, PackQty packQty) {
		return total/packQty.internalValue();
	}
	
	
	// Returns the units left over after whole cartons
	private int getActualUnitsOrdered(int total, PackQty packQty) {
		return total%packQty.internalValue();
	}

	/**
	 * Classifies each constructed line against range and stock and places it in the basket. Stock
	 * for all lines is fetched in one call and read by position, so stock[i], productIds[i] and
	 * line i must stay aligned. The bns variables carry bonus quantities from a split booked line
	 * to a later bonus line of the same booking, so bonus lines must follow their main line in the
	 * list.
	 */
	private void addLinesToBasket(Basket aBasket, List aBasketLineList, boolean isRetailSession) throws Exception {
		
		Stock[] stock = new Stock[aBasketLineList.size()];
		ProductId[] productIds = new ProductId[aBasketLineList.size()];
		
		Customer customer = aBasket.getCustomer();
		ProductService productService = new ProductService(customer.getCustomerKey().pillarId);
		int bnsCtnQty = 0; 
		int bnsUnitQty = 0;
		String bnsProductId= null;
		String bnsBookingId= null;
		
		for (int i = 0; i < aBasketLineList.size(); i++) {
			BasketLine line = (BasketLine)aBasketLineList.get(i);
			productIds[i] = line.getProductId();
		}
		stock = productService.getStockOnHand(productIds, ((Customer.CustomerPK) customer.getKey()).pillarId, ((Customer.CustomerPK) customer.getKey()).stateId, customer.branchId);
		
		HashMap parcelProducts = new HashMap();
		if(aBasketLineList != null){
			// Parcel totals here are capped at stock, so a "PL" bonus tied to a short line is
			// reduced to what can be supplied.
			validateParcelListProductsForLines(aBasket, aBasketLineList, stock, parcelProducts);
		}

		for (int i = 0; i < productIds.length; i++) {
			BasketLine line = (BasketLine)aBasketLineList.get(i);
			
			String suppRepId = "";
			if (line.supplierRepId != null) {
				suppRepId = line.supplierRepId.internalValue();
			}
			
			// A bonus line whose product and booking match the last split line has its quantities
			// overwritten with the bonus recalculated from that split line's stock.
			if(bnsProductId != null && bnsBookingId != null && line.bookingId != null){
				if(bnsProductId.equals(line.getProductId().internalValue()) && bnsBookingId.equals(line.bookingId.toString()) && line.isBonus.internalValue()){
					line.ctnQty.internalValue(bnsCtnQty);
					line.unitQty.internalValue(bnsUnitQty);
				}
			}

			int totalUnits = line.getTotalUnitsOrdered();
			int stockOnHand = stock[i].stockOnHand.internalValue();
			
			// Marks the maximum units not including broken pack if broken pack isn't allowed
			if (false == line.getBrokenPackFlag().internalValue() && stockOnHand > 0 && line.getPackQty() != null && line.getPackQty().getValue() != null) {
				// Example: 30 on hand at pack 12 leaves 24, so only whole cartons count as stock.
				int mod = stockOnHand % line.getPackQty().internalValue();
				if (mod > 0) {
					stockOnHand = stockOnHand - mod;
				}
			}
			
			String stockFlag = stock[i].stockFlag.internalValue();
			boolean isInRange = false;

			// Uses the cached view when present instead of looking the product up by id.
			if (basketProductViewCache.getProductViewMap().containsKey(productIds[i].internalValue())) {
				isInRange = productService.isInRange((ProductView) basketProductViewCache.getProductViewMap().get(productIds[i].internalValue()), customer);
			} else {
				isInRange = productService.isInRange(productIds[i], customer);
			}
			
			// Checks are tried in order and the first match wins. Range is enforced only in retail
			// sessions and only for lines without a supplier rep; such lines become unavailable
			// whatever the stock.
			if (!isInRange && isRetailSession && suppRepId.equals("")) {
				line.status = OrderLineStatus.NOT_IN_RANGE;
				aBasket.addUnavailableLine(line);	
			} else if (Environment.isStockCheckingEnabled() && (stockOnHand == 0) && (stockFlag.equals("N"))) {
				line.status = OrderLineStatus.NOT_AVAILABLE;
				aBasket.addUnavailableLine(line);				
			} else if (Environment.isStockCheckingEnabled() && ((stockOnHand == 0) || (stockOnHand < line.getMinOrdQty().internalValue()))) {
				line.status = OrderLineStatus.OUT_OF_STOCK;
				aBasket.addUnavailableLine(line);				
			} else if (Environment.isStockCheckingEnabled() && (stockOnHand < totalUnits)) {
				line.status = OrderLineStatus.PARTIAL_QTY;
				BasketLine available = (BasketLine)line.clone();
				allocateStock(stockOnHand, available);
				
				// The random id links the two halves: MasterId on the available part and ChildId
				// on the remainder. processPartialQtyLines matches these ids later.
				int id = new Random().nextInt(10000);
				available.setMasterId(new MasterId(id));
				
				aBasket.addAvailableLine(available);

				BasketLine unavailable = (BasketLine)line.clone();
				int unavailableStock = totalUnits - stockOnHand;
				allocateStock(unavailableStock, unavailable);
								
				unavailable.setChildId(new ChildId(id));
			
				aBasket.addUnavailableLine(unavailable);
				
				if(line.bookingId != null && line.bookingId.internalValue() > 0 && line.adBonusQty != null && line.adBonusQty.internalValue() > 0 && line.adBnsProductId != null && line.adBnsProductId.internalValue() != null && line.adTargetType != null){
					if(line.adTargetType.internalValue().equals("PO")){
						// For "PO" bookings the bonus is recalculated with stock on hand as the
						// ordered quantity, once for cartons and once for units.
						bnsCtnQty = BasketRequest.getActualBnsUnitsOrdered(line.getPackQty().internalValue(), line.adReqQty.internalValue(), line.adBonusQty.internalValue(), line.adBnsUom.internalValue(), line.adReqUom.internalValue(), 0, stockOnHand, AdUOM.CARTONS); 
						bnsUnitQty = BasketRequest.getActualBnsUnitsOrdered(line.getPackQty().internalValue(), line.adReqQty.internalValue(), line.adBonusQty.internalValue(), line.adBnsUom.internalValue(), line.adReqUom.internalValue(), 0, stockOnHand, AdUOM.UNITS); 
						bnsProductId= line.adBnsProductId.internalValue();
						bnsBookingId= line.bookingId.toString();
					}else if(line.adTargetType.internalValue().equals("PL") && parcelProducts.containsKey(line.parcelId)){
						List detailProductList = (List)parcelProducts.get(line.parcelId);
						int totalQty = ((Integer)detailProductList.get(0)).intValue();
						int adReqQty = ((Integer)detailProductList.get(1)).intValue();
						int packQty = ((Integer)detailProductList.get(2)).intValue();
						String adUOM = String.valueOf(detailProductList.get(3));

						bnsCtnQty = 0; 
						bnsUnitQty = 0;
						int reqQtys = adReqQty;	
						if(adUOM.equals(AdUOM.CARTONS)){
							reqQtys = adReqQty * packQty;
						}

						if(line.adBnsUom.internalValue().equals(AdUOM.CARTONS)){
							bnsCtnQty = line.adBonusQty.internalValue() * (totalQty / reqQtys);
						}else if(line.adBnsUom.internalValue().equals(AdUOM.UNITS)){
							bnsUnitQty = line.adBonusQty.internalValue() * (totalQty / reqQtys);
						}

						bnsProductId= line.adBnsProductId.internalValue();
						bnsBookingId= line.bookingId.toString();
					}
				}
			} else {
				// Lines that pass every check go to the available list with status UNDEFINED. With
				// stock checking off, this means every line in range.
				line.status = OrderLineStatus.UNDEFINED;
				aBasket.addAvailableLine(line);				
			}
		}
	}
	
	/**
	 * Returns the cached view when the cache holds a ProductView under the request's product id.
	 * Otherwise the product is loaded for the customer's pillar and branch, and the loaded view is
	 * not added to the cache.
	 */
	private ProductView getProduct(BasketRequest aRequest, Customer aCustomer) throws Exception {
		HashMap productViewMap = null;
		if ((basketProductViewCache != null) && (basketProductViewCache.getProductViewMap() != null)) {
			productViewMap = basketProductViewCache.getProductViewMap();
			Iterator itr = productViewMap.keySet().iterator();
			if (productViewMap.containsKey(aRequest.productId.internalValue())) {
				
				Object o = productViewMap.get(aRequest.productId.internalValue());
				ProductView productView = null;
				if (o instanceof ProductView) {
					productView = (ProductView) productViewMap.get(aRequest.productId.internalValue());
					return productView;
				} 
			}
		}
		return new ProductService(aCustomer.getCustomerKey().pillarId).findProductInBranch(aRequest.productId,aCustomer);
	}
	
	/**
	 * Only check if deal amount is more than $999.99
	 * @param aBasketLine
	 * @return true if the deal amount does not exceed $999.99
	 */
	private boolean isValidDealAmount(BasketLine aBasketLine) {
		int totalUnits = 0;
		double dealAmount = 0.00D;
		double totalDeal = 0.00D;
		
			if (aBasketLine.priceOverride != null && aBasketLine.priceOverride.internalValue() > 0) {
				if (aBasketLine.universalDealExGST != null) {
					// Example: an override of 150000 with a universal deal of 50000 gives (150000
					// - 50000)/100 = 1000, which is over 999.99, so the check fails. Without a
					// universal deal the override alone is measured.
					dealAmount = (aBasketLine.priceOverride.internalValue() - aBasketLine.universalDealExGST.internalValue())/100;
				} else {
					dealAmount = aBasketLine.priceOverride.internalValue()/100;
				}
				totalDeal = dealAmount;
			}
			
		return totalDeal <= 999.99D;
	}
	
	/**
	 * Builds a line with no basket lines to compare against; getBasketLine uses it.
	 */
	private BasketLine constructBasketLine(ServiceResult result, BasketRequest aRequest, Customer aCustomer) throws Exception { 
		return constructBasketLine(result, aRequest ,aCustomer, null);
	}


	/**
	 * Validates a request and builds its BasketLine, returning null after adding a message tagged
	 * with aRequest.index when a check fails. Some messages (price override, bonus box, deal
	 * amount) are added without returning null, so the line is still returned with the message
	 * recorded. Most quantity checks reject only a null or "PO" target type; "PL" requests pass
	 * because addToBasket checks their parcel total. aRequest itself is changed by applyBestQDA
	 * and by the allowance copy.
	 */
	private BasketLine constructBasketLine(ServiceResult result, BasketRequest aRequest, Customer aCustomer, HashMap aLinesInBasket) throws Exception {
		ProductView product = getProduct(aRequest, aCustomer);
		// Supplier product with no pack qty: load product detail via the branch trans group
		if (product.getPackQty().internalValue() == 0
				&& aRequest.supplierRepId != null
				&& aRequest.supplierRepId.internalValue().endsWith("000")) {
		    ProductService service = new ProductService(aCustomer.getCustomerKey().pillarId);
		    ProductDetail vProductDetail = service.findProductDetailForBranchTransGroup(aRequest.productId, aCustomer);
		    if (vProductDetail != null) {
		        product.setProductDetail(vProductDetail);
		    }
		}
        
		if (product.getProductDetail() == null){	// could be cases where no transgrpid is associated with the prod
			result.addMessage(MessageCodes.INVALID_PRODUCT_CODE, new Object[]{aRequest.productId}, ProductId.class, aRequest.index);
			return null;			
		}

		// Only one branch of this chain runs, so any price override, even zero, skips the
		// bonus-box and zero or negative quantity checks that follow.
		if (aRequest.priceOverride != null) {
			if (aRequest.priceOverride.internalValue() < 0) {
				result.addMessage(MessageCodes.MANDATORY_FIELD, PriceOverride.class, aRequest.index);
			} else if (aRequest.priceOverride.internalValue() > product.getBaseCostPriceExGST().internalValue()) {
				result.addMessage(MessageCodes.MAX_PRICE_OVERRIDE, new Object[]{product.getMinOrdQty()}, PriceOverride.class, aRequest.index);
			} else if (aRequest.priceOverride.internalValue() > 0 && aRequest.isBonus.internalValue()) {
			    result.addMessage(MessageCodes.PRICE_OVERRIDE, PriceOverride.class, aRequest.index);
			}
		} else if (aRequest.isBonus.internalValue() && !aRequest.isExemptBonus.internalValue()) {
			result.addMessage(MessageCodes.CHECK_BOTH_BOXES, IsBonus.class, aRequest.index);
		} else if ( aRequest.ctnQty.internalValue() == 0 && aRequest.unitQty.internalValue() == 0 ) {
			if (aRequest != null && aRequest.adTargetType == null) {
				result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}else if ((aRequest != null && aRequest.adTargetType != null) && aRequest.adTargetType.internalValue().equals("PO")) {
					result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
					return null;
			}                  
		} else if ( aRequest.ctnQty.internalValue() < 0 || aRequest.unitQty.internalValue() < 0 ) {
			if (aRequest != null && aRequest.adTargetType == null) {
				result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}else if ((aRequest != null && aRequest.adTargetType != null) && aRequest.adTargetType.internalValue().equals("PO")) {
					result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
					return null;
			}                  

		} else if (!product.getBrokenPackFlag().internalValue() && aRequest.unitQty.internalValue() > 0 && aRequest.unitQty.internalValue() < product.getMinOrdQty().internalValue()) {
			result.addMessage(MessageCodes.ONLY_CARTONS, new Object[]{product.getMinOrdQty()}, OrderUnitQty.class, aRequest.index);
            return null;                    
		}

		if (aRequest.ctnQty.getAsText().length() > 0 || aRequest.unitQty.getAsText().length() > 0) {
			if(aRequest.ctnQty.getAsText().length() > 0){
				// Carton text must be 1 to 3 digits (at most 999) and unit text 1 to 5 digits (at
				// most 99999). A sign or any other character fails.
				String pattern = "^\\d{1,3}$";
				boolean findFlag = FieldUtility.isValid(aRequest.ctnQty.getAsText(), pattern); 
				if(!findFlag){
					result.addMessage(MessageCodes.ORDER_CTN_QTY_INVALID, OrderCtnQty.class, aRequest.index);
					return null;
				}
			}
			
			if(aRequest.unitQty.getAsText().length() > 0){
				String pattern = "^\\d{1,5}$";
				boolean findFlag = FieldUtility.isValid(aRequest.unitQty.getAsText(), pattern); 
				if(!findFlag){
					result.addMessage(MessageCodes.ORDER_UNIT_QTY_INVALID, OrderUnitQty.class, aRequest.index);
					return null;			
				}
			}
		}
		if (!isMinimumOrderQtyMet(aCustomer, aRequest)) {
			if (aRequest != null && aRequest.adTargetType == null) {
				result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}else if ((aRequest != null && aRequest.adTargetType != null) && aRequest.adTargetType.internalValue().equals("PO")) {
				result.addMessage(MessageCodes.INVALID_MINIMUM_ORDER, new Object[]{product.getMinOrdQty()}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}
		}
		// As with the minimum check, the booking's required-quantity check and the stock check
		// below reject only a null or "PO" target type.
		if (!isAdReqQtyMet(aRequest, product)) {
			if (aRequest != null && aRequest.adTargetType == null) {
				result.addMessage(MessageCodes.INVALID_AD_MINIMUM_ORDER, new Object[]{new Integer(aRequest.getAdReqQtyInUnits(product.getPackQty()))}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}else if ((aRequest != null && aRequest.adTargetType != null) && aRequest.adTargetType.internalValue().equals("PO")) {
				result.addMessage(MessageCodes.INVALID_AD_MINIMUM_ORDER, new Object[]{new Integer(aRequest.getAdReqQtyInUnits(product.getPackQty()))}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}
		}
		if (!isStockMet(aCustomer, aRequest, product)) {
			if (aRequest != null && aRequest.adTargetType == null) {
				result.addMessage(MessageCodes.STOCK_LEVEL_BELOW_REQ_QTY, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}else if ((aRequest != null && aRequest.adTargetType != null) && aRequest.adTargetType.internalValue().equals("PO")) {
					result.addMessage(MessageCodes.STOCK_LEVEL_BELOW_REQ_QTY, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;

			}
		}
		
		// The customer's units for this product, booking and line number must not exceed the
		// maximum: units already in the basket, plus this request, plus units ordered earlier as
		// reported by AdvertisingService. Example: maximum 24, 6 in the basket, 10 in history and
		// a request of 12 give 28 > 24, and the message offers 24 - 16 = 8. bookingId and
		// adLineNumber must be set here.
		if (aRequest.adType != null && aRequest.adMaxQtyCust != null && aRequest.adMaxQtyCust.internalValue() != 0) {
			AdvertisingService advertisingService = new AdvertisingService();
			int inBasket = 0; 
	
			if (aLinesInBasket != null && isBasketContainAdProduct(aLinesInBasket, aRequest.productId.internalValue(), aRequest.bookingId.getAsText(), aRequest.adLineNumber.internalValue())) {
				String keyObj = constructAPBasketKey(aRequest.productId.internalValue(), aRequest.bookingId.getAsText(), aRequest.adLineNumber.internalValue());
				inBasket = getTotalUnitsOrdered(aLinesInBasket, keyObj);
			}
			
			int inRequest = aRequest.getTotalUnitsOrdered(product.getPackQty());
			// Product id, line number and customer id must parse as integers. A
			// NumberFormatException propagates to the calling method's processException.
			int inHistory = advertisingService.getTotalUnitsOrdered(aRequest.bookingId.internalValue(), Integer.parseInt(aRequest.productId.internalValue()), Integer.parseInt(aRequest.adLineNumber.internalValue()), Integer.parseInt(aCustomer.getCustomerKey().customerId.internalValue()));
	
			int totalUnitsOrdered = inBasket + inRequest + inHistory;
			int allowedQty = inBasket + inHistory;
	
			if (totalUnitsOrdered > aRequest.getAdMaxQtyCustInUnits(product.getPackQty())) {
				result.addMessage(MessageCodes.INVALID_MAXIMUM_CUSTOMER_ORDER_QTY, new Object[]{new Integer(aRequest.getAdMaxQtyCustInUnits(product.getPackQty()) - allowedQty)}, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
				return null;
			}
			
		}
		
		// A distribution deal may appear only once per product, booking and line number among the
		// available lines; a second one is rejected.
		if (aLinesInBasket != null && !aLinesInBasket.isEmpty()) {
			if (aRequest.adType != null && AdType.DISTRIBUTION_DEAL.internalValue().equals(aRequest.adType.internalValue())) {

				if (isBasketContainAdProduct(aLinesInBasket, aRequest.productId.internalValue(), aRequest.bookingId.getAsText(), aRequest.adLineNumber.internalValue())) {
					result.addMessage(MessageCodes.MULTIPLE_DISTRIBUTION_ORDER_DETECTED, com.quaronor.model.field.OrderUnitQty.class, aRequest.index);
					return null;
				}
			}
		}
		
		// A positive override must not fall below the deal price plus any allowance. With
		// allowance 200 and universal deal 1000, an override of 1100 is rejected and 1200 passes.
		// The three blocks compare against the request's allowance, the promotional allowance, or
		// the deal alone.
		if (aRequest.priceOverride != null && aRequest.allowance != null && aRequest.universalDealExGST != null) {
            if (aRequest.priceOverride.internalValue() > 0 && (aRequest.priceOverride.internalValue() < (aRequest.allowance.alwAllowanceExGst.internalValue() + aRequest.universalDealExGST.internalValue()))) {
                result.addMessage(MessageCodes.INVALID_PRICE_OVERRIDE, PriceOverride.class, aRequest.index);
                return null;
            }
        }
        
        if (aRequest.priceOverride != null && product.getPromotionalProduct() != null && aRequest.universalDealExGST != null) {
            if (aRequest.priceOverride.internalValue() > 0 && (aRequest.priceOverride.internalValue() < (product.getPromotionalProduct().allowanceExGST.internalValue() + aRequest.universalDealExGST.internalValue()))) {
                result.addMessage(MessageCodes.INVALID_PRICE_OVERRIDE, PriceOverride.class, aRequest.index);
                return null;
            }
        }
        
        if (aRequest.priceOverride != null && product.getPromotionalProduct() == null && aRequest.allowance == null && aRequest.universalDealExGST != null) {
            if (aRequest.priceOverride.internalValue() > 0 && (aRequest.priceOverride.internalValue() < (aRequest.universalDealExGST.internalValue()))) {
                result.addMessage(MessageCodes.INVALID_PRICE_OVERRIDE, PriceOverride.class, aRequest.index);
                return null;
            }
        }
        
		BasketLine line = null;
		// Multipack products are added as their sub product, taken from the cache or from
		// findSubstituteProduct. Quantities are split at the original product's pack size, and
		// originalProductId keeps the ordered id.
		if (product.getMultiPackFlag().internalValue()) {
			ProductView tempProductView = null;			
			// Look up the masterProduct for these
			if (basketProductViewCache != null && basketProductViewCache.getProductViewMap().containsKey(product.getSubProductId().internalValue())) {
				tempProductView = (ProductView) basketProductViewCache.getProductViewMap().get(product.getSubProductId().internalValue());
			} else {
				tempProductView = new ProductService(aCustomer.getCustomerKey().pillarId).findSubstituteProduct(product, aCustomer);
			}
			line = new BasketLine(tempProductView, aRequest.getActualCtnsOrdered(product.getPackQty()), aRequest.getActualUnitsOrdered(product.getPackQty()));
			line.originalProductId.internalValue(product.getProductId().internalValue());
		} else {
			line = new BasketLine(product, aRequest.getActualCtnsOrdered(product.getPackQty()), aRequest.getActualUnitsOrdered(product.getPackQty()));
		}
		// The product's allowance, when present, takes the place of the request's and is written
		// back into aRequest.
		if (product.getAllowance() != null){
			aRequest.allowance = product.getAllowance();
		}
		if (aRequest.allowance != null) {
			line.setAllowance(aRequest.allowance);
		}
		if (product.getPromotionalProduct() != null && product.getPromotionalProduct().allowanceExGST != null) {
            line.ppAllowanceEx = new PpAllowanceExGST(product.getPromotionalProduct().allowanceExGST.internalValue());
        }
		
        // Must run before the copies below, because applyBestQDA may replace the request's
        // override, supplier deal and required and bonus terms, and the line receives those
        // values. The required-quantity check above has already run against the earlier values.
        applyBestQDA(aRequest, aCustomer, product, line.ctnQty);
        
		if (aRequest.priceOverride != null) {
			line.priceOverride = aRequest.priceOverride;
		}
		if (aRequest.suppDeal != null) {
			line.suppDeal = aRequest.suppDeal;
		}
		if (aRequest.universalDealExGST != null) {
			line.universalDealExGST = aRequest.universalDealExGST;
		}
		if (aRequest.universalDealIncGST != null) {
			line.universalDealIncGST = aRequest.universalDealIncGST;
		}
		// Lines without a booking get booking id 0, which constructAdProductInBasketHm treats as
		// not booked.
		if (aRequest.bookingId != null) {
			line.bookingId = aRequest.bookingId;
		} else {
			line.bookingId = new BookingId(0);
		}
		if (aRequest.supplierRepId != null) {
			line.supplierRepId = aRequest.supplierRepId;
		}
		if (aRequest.isBonus != null) {
			line.isBonus = aRequest.isBonus;
		}
		if (aRequest.isExemptBonus != null) {
			line.isExemptBonus = aRequest.isExemptBonus;
		}
		if (aRequest.noClaimBonus != null){
			line.noClaimBonus = aRequest.noClaimBonus;
		}
		if (aRequest.adLineNumber != null) {
			line.adLineNumber = aRequest.adLineNumber;
		}
		if (aRequest.adBnsProductId != null) {
			line.adBnsProductId = aRequest.adBnsProductId;
		}
		if (aRequest.adBnsUom != null) {
			line.adBnsUom = aRequest.adBnsUom;
		}
		if (aRequest.adBonusQty != null) {
			line.adBonusQty = aRequest.adBonusQty;
		}
		if (aRequest.adMaxQtyCust != null) {
			line.adMaxQtyCust = aRequest.adMaxQtyCust;
		}
		if (aRequest.adReqQty != null) {
			line.adReqQty = aRequest.adReqQty;
		}
		if (aRequest.adReqUom != null) {
			line.adReqUom = aRequest.adReqUom;
		}
		if (aRequest.adType != null) {
			line.adType = aRequest.adType;
		}
		if (aRequest.adTargetType != null) {
			line.adTargetType = aRequest.adTargetType;
		}
		if (aRequest.parcelId != null) {
			line.parcelId = aRequest.parcelId;
		}
		if (aRequest.supplierRefId != null) {
			line.supplierRefId = aRequest.supplierRefId;
		}
		
		// The deal ceiling applies to bonus lines and positive overrides. Its message goes on the
		// carton field for bonus lines and on the override field otherwise, and the line is still
		// returned.
		if (aRequest.isBonus.internalValue() || aRequest.priceOverride != null && aRequest.priceOverride.internalValue() > 0) {
			if (!isValidDealAmount(line)) {	// $999.99 exceeded
				if (line.isBonus.internalValue()) {
					result.addMessage(MessageCodes.MAX_DEAL_EXCEEDED, com.quaronor.model.field.OrderCtnQty.class, aRequest.index);
				} else {
					result.addMessage(MessageCodes.MAX_DEAL_EXCEEDED, PriceOverride.class, aRequest.index);
				}
			}
		}	
		
		return line;
	}
	
	/**
	 * Checks qualifying dealExGST for booking id, 
	 * @param aRequest
	 * @param aCustomer
	 * @param aProduct
	 * @param caseQty
	 * @throws MetException
	 */
	private void applyBestQDA(BasketRequest aRequest, Customer aCustomer, ProductView aProduct, OrderCtnQty caseQty) throws MetException, AdProductDaoException {
        // With a positive override, the case deal with the highest required carton qty that the
        // order reaches replaces the override and supplier deal. Otherwise, when a bonus is set,
        // the deal giving the most bonus units replaces the required and bonus terms. If nothing
        // matches, the request is left unchanged.
        if (aRequest.bookingId != null) {
                    AdvertisingService adService = new AdvertisingService();
                    AdProduct[] adProducts = (AdProduct[]) adService.findAdProducts(aRequest.bookingId.internalValue()).toArray(new AdProduct[0]);
                    AdProduct bestQDAProduct = null;
                    
                    if (aRequest.priceOverride != null && aRequest.priceOverride.internalValue() > 0) {
                        bestQDAProduct = findBestCaseDealQDA(adProducts, aRequest.productId, aCustomer, caseQty);
                        if (bestQDAProduct != null) {                        	                        	
							aRequest.adReqQty = new AdReqQty(bestQDAProduct.getAdpReqQty());
							aRequest.adReqUom = new AdUOM(bestQDAProduct.getAdpUom());
							aRequest.priceOverride = new PriceOverride(bestQDAProduct.getAdpDealValue());
							aRequest.suppDeal = new SupplierDeal(bestQDAProduct.getAdpSuppDeal());
						}
                    } else if (aRequest.adBonusQty != null && aRequest.adBonusQty.internalValue() > 0) {
                        bestQDAProduct = findBestBonusDealQDA(adProducts, aRequest.productId, aCustomer, caseQty, aProduct.getPackQty());
                        
                        if (bestQDAProduct != null) {
							aRequest.adReqQty = new AdReqQty(bestQDAProduct.getAdpReqQty());
							aRequest.adReqUom = new AdUOM(bestQDAProduct.getAdpUom());
							aRequest.adBonusQty = new AdBnsQty(bestQDAProduct.getAdpBnsQty());
							aRequest.adBnsUom = new AdBnsUOM(bestQDAProduct.getAdpBnsUom());							
                        }
                    }
        }
	}

	/**
	 *
	 * @param adProducts
	 * @param aProductId
	 * @param aCustomer
	 * @param aQty
	 * @return the QDA for the best case deal for this qty
	 */
	private AdProduct findBestCaseDealQDA(AdProduct[] adProducts, ProductId aProductId, Customer aCustomer, OrderCtnQty aQty) throws MetException, AdProductDaoException {
		AdProduct bestQDAProduct = null;
		int adReqQty = 0;
		
		// Candidates must match the product and the customer's branch, and have a required qty no
		// greater than aQty. The largest required qty wins and ties keep the first. Example: tiers
		// of 5, 10 and 20 with 12 cartons pick 10. A tier requiring 0 is never picked, because the
		// required qty must exceed the starting 0.
		for (int g = 0; g < adProducts.length; g++) {
                    if (adProducts[g].getAdpProductId().equals(aProductId.internalValue())) {
                        if (adProducts[g].getAdpBranchId() != null && adProducts[g].getAdpBranchId().equals(aCustomer.branchId.internalValue())) {
                            if (aQty.internalValue() >= adProducts[g].getAdpReqQty()) {
                                if (adProducts[g].getAdpReqQty() > adReqQty) {
                                    bestQDAProduct = adProducts[g];
                                    adReqQty = adProducts[g].getAdpReqQty();
                                }
                            }
                        }
                    }
		}
		return bestQDAProduct;
	}
	
	private AdProduct findBestBonusDealQDA(AdProduct[] adProducts, ProductId aProductId, Customer aCustomer, OrderCtnQty aQty, PackQty packQty) throws MetException, AdProductDaoException {
		AdProduct bestQDAProduct = null;
		int maxBonusQty = 0;
		int bonusQty = 0;
		
		for (int g = 0; g < adProducts.length; g++) {
                    if (adProducts[g].getAdpProductId().equals(aProductId.internalValue())) {
                        if (adProducts[g].getAdpBranchId() != null && adProducts[g].getAdpBranchId().equals(aCustomer.branchId.internalValue())) {
                            if (aQty.internalValue() >= adProducts[g].getAdpReqQty()) {
								// The bonus for each tier is computed with aQty as the ordered
								// cartons and no stock. When the tier's bonus UOM is cartons, the
								// bonus is multiplied by pack size so tiers of either UOM compare
								// in units: 2 bonus cartons at pack 6 count as 12.
								bonusQty = BasketRequest.getActualBnsUnitsOrdered(packQty.internalValue(), adProducts[g].getAdpReqQty(), adProducts[g].getAdpBnsQty(), adProducts[g].getAdpBnsUom(), adProducts[g].getAdpUom(), aQty.internalValue(), 0, adProducts[g].getAdpBnsUom());
								if (adProducts[g].getAdpBnsUom().equals(AdUOM.CARTONS)) {
									bonusQty = bonusQty * packQty.internalValue();
								}
								// Strictly greater, so ties keep the earlier tier and a zero bonus
								// never wins.
								if (bonusQty > maxBonusQty) {
									bestQDAProduct = adProducts[g];
									maxBonusQty = bonusQty;
								}
                            }
                        }
                    }
		}
		
		return bestQDAProduct;
	}

	/**
	 * Builds requests from the given order header's lines and uses the addToBasket overload that
	 * skips parcel totals and generated bonus lines.
	 */
	public ServiceResult addCancelledOrderToBasket(Basket aBasket, OrderHeader aOrderHeader, boolean isRetailSession) throws MetException {
        try {
            List basketRequests = new ArrayList();
            OrderService orderService = new OrderService();
                        
            List lines = aOrderHeader.getOrderLines();

            if (lines != null) {
                Iterator iterator = lines.iterator();

                while (iterator.hasNext()) {
                        OrderHeader.OrderLine line = (OrderHeader.OrderLine)iterator.next();			
                        basketRequests.add(new BasketRequest(line));										
                }
            }
            return addToBasket(aBasket, basketRequests, aOrderHeader, isRetailSession); 
        } catch (Exception e) {
             throw processException(SERVICE_ADD_ORDER_TO_BASKET, e);
        }
	}
	
    /**
     * Simpler add path that builds lines in order, with no parcel validation, no bonus lines and
     * no bonus placement. It does not adopt the basket's product view cache, so lookups use the
     * cache this service already holds. Lines are committed only when the result is ok.
     */
    public ServiceResult addToBasket(Basket aBasket, List aBasketRequestList, OrderHeader aOrderHeader, boolean isRetailSession) throws MetException {
    	try {
    		ServiceResult result = new ServiceResult(aBasket);
			List basketLines = new ArrayList();
			Iterator iterator = aBasketRequestList.iterator();
			int i = 0;
			HashMap tempAdProductInBasketHm = constructAdProductInBasketHm(aBasket.getLinesAvailable());								
			
            while (iterator.hasNext()) {
                    BasketRequest request = (BasketRequest)iterator.next();
                    BasketLine basketLine = constructBasketLine(result, request, aBasket.getCustomer(), tempAdProductInBasketHm);
                    if (basketLine != null) {
                    	basketLines.add(basketLine);
                    }                                       
			}
            if (result.isOk()) {
                    addLinesToBasket(aBasket, basketLines, isRetailSession);
            }
            
            return result;   
    	} catch (Exception e) {
    		throw processException(SERVICE_ADD_TO_BASKET, e);
		}
    }
    
    /**
     * Fetches views for the whole id array in one call as soon as one non-empty id is missing from
     * the given cache, adds them to that cache and makes it this service's cache. When nothing is
     * missing, the service's current cache is returned, which need not be the one passed in. On an
     * exception an empty cache is returned and the field keeps its value.
     */
    public BasketProductViewCache updateBasketProductViewCache(Customer aCustomer, ProductId[] productIds, BasketProductViewCache aBasketProductViewCache) {
    	try {
			ProductViewWrapper wrapper = null;
			String currentIdStr = "";
			for (int i=0; i < productIds.length; i++) {
				currentIdStr = productIds[i].internalValue();
				if (!currentIdStr.equals("") && !aBasketProductViewCache.getProductViewMap().containsKey(currentIdStr)) {
					wrapper = new ProductService().findProductViewsByIdArray(aCustomer, productIds);	
					break;
				}
			}
	
			if (wrapper != null) {
				aBasketProductViewCache.addProductViewSubsetToCache(wrapper, productIds);
				basketProductViewCache = aBasketProductViewCache;	
			}
			return basketProductViewCache;
		} catch (Exception e) {
			e.printStackTrace();
			return new BasketProductViewCache();
		}
    }
    
    private static boolean isBasketContainAdProduct(HashMap tempAdProductHm, String productId, String bookingId, String lineNumber) {
		// The assert runs only with assertions enabled. Otherwise a null part is concatenated into
		// the key as "null".
		assert (tempAdProductHm != null && productId != null && bookingId != null && lineNumber != null) : "Cannot proceed with null parameter arguments";
		
		String keyObj = constructAPBasketKey(productId, bookingId, lineNumber);
		return tempAdProductHm.containsKey(keyObj);
	}
    
    /**
     * Marks for filtering each ad product whose key is in the wrapper's product key collection and
     * whose product, booking and line-number key matches an available basket line. Keys not found
     * in the basket are printed to standard output.
     */
    public static void filterDistributionProducts(Basket basket, AdProductDetailWrapper adProductDetailWrapper) {
		HashMap tempAdProductHm = constructAdProductInBasketHm(basket.getLinesAvailable());
		Iterator iter = adProductDetailWrapper.getKeyCol().iterator();
		com.quaronor.model.segment.db.advertising.AdProduct.AdProductPK adpKey;
		
		while (iter.hasNext()) {
			adpKey = (com.quaronor.model.segment.db.advertising.AdProduct.AdProductPK) iter.next();
			
			if (!adProductDetailWrapper.getProductKeyCol().isEmpty() && adProductDetailWrapper.getProductKeyCol().contains(adpKey)) {
				String keyObj = constructAPBasketKey(adpKey.productId.internalValue(), adpKey.bookingId.getAsText(), adpKey.lineNumber.getAsText());

				if (tempAdProductHm.containsKey(keyObj)) {
					AdProductDetailWrapper.addProductToFilter(adProductDetailWrapper, adProductDetailWrapper.getAdProductViaWrapperKey(adpKey));
				} else {
					System.out.println("NOT PRODUCT KEYOBJ");
				}
			}
				
			if (adpKey.dealId != null && adpKey.dealId.internalValue() > 0) {
				List aps = adProductDetailWrapper.getAdQdaProductViaWrapperKey(adpKey.dealId);
				
				for (int t=0; t < aps.size(); t++) {
					com.quaronor.model.segment.db.advertising.AdProduct ap = (com.quaronor.model.segment.db.advertising.AdProduct) aps.get(t);

					if (!ap.adpTargetType.internalValue().equals("PL")) {
						String keyObj1 = constructAPBasketKey(ap.getAdProductKey().productId.getAsText(), ap.getAdProductKey().bookingId.getAsText(), ap.getAdProductKey().lineNumber.getAsText());
						if (tempAdProductHm.containsKey(keyObj1)) {
						}
					} else {
						List parcelLists = adProductDetailWrapper.getAdParcelListViaWrapperKey(ap.getAdProductKey());
	        			
						for (int j=0; j < parcelLists.size(); j++) {
	        			
							ProductId prodId = ((AdParcelList)parcelLists.get(j)).productId;
							com.quaronor.model.segment.db.advertising.AdProduct aProd = new com.quaronor.model.segment.db.advertising.AdProduct(ap.getAdProductKey().bookingId, prodId, ap.getAdProductKey().dealId, ap.getAdProductKey().lineNumber);
							String keyObj2 = constructAPBasketKey(aProd.getAdProductKey().productId.getAsText(), aProd.getAdProductKey().bookingId.getAsText(), aProd.getAdProductKey().lineNumber.getAsText());
							if (tempAdProductHm.containsKey(keyObj2)) {
							}
						}
					}
				}	
			}
		}
	}
    
    /**
     * Runs the same matching as filterDistributionProducts over the basket's available lines.
     */
    public static void filterTAWebOnlyProducts(Basket basket, AdProductDetailWrapper adProductDetailWrapper) {
		HashMap tempAdProductHm = constructAdProductInBasketHm(basket.getLinesAvailable());
		Iterator iter = adProductDetailWrapper.getKeyCol().iterator();
		com.quaronor.model.segment.db.advertising.AdProduct.AdProductPK adpKey;
		
		while (iter.hasNext()) {
			adpKey = (com.quaronor.model.segment.db.advertising.AdProduct.AdProductPK) iter.next();
			
			if (!adProductDetailWrapper.getProductKeyCol().isEmpty() && adProductDetailWrapper.getProductKeyCol().contains(adpKey)) {
				String keyObj = constructAPBasketKey(adpKey.productId.internalValue(), adpKey.bookingId.getAsText(), adpKey.lineNumber.getAsText());

				if (tempAdProductHm.containsKey(keyObj)) {
					AdProductDetailWrapper.addProductToFilter(adProductDetailWrapper, adProductDetailWrapper.getAdProductViaWrapperKey(adpKey));
				} else {
					System.out.println("NOT PRODUCT KEYOBJ");
				}
			}
				
			if (adpKey.dealId != null && adpKey.dealId.internalValue() > 0) {
				List aps = adProductDetailWrapper.getAdQdaProductViaWrapperKey(adpKey.dealId);
				
				for (int t=0; t < aps.size(); t++) {
					com.quaronor.model.segment.db.advertising.AdProduct ap = (com.quaronor.model.segment.db.advertising.AdProduct) aps.get(t);

					if (!ap.adpTargetType.internalValue().equals("PL")) {
						String keyObj1 = constructAPBasketKey(ap.getAdProductKey().productId.getAsText(), ap.getAdProductKey().bookingId.getAsText(), ap.getAdProductKey().lineNumber.getAsText());
						if (tempAdProductHm.containsKey(keyObj1)) {
						}
					} else {
						List parcelLists = adProductDetailWrapper.getAdParcelListViaWrapperKey(ap.getAdProductKey());
	        			
						for (int j=0; j < parcelLists.size(); j++) {
	        			
							ProductId prodId = ((AdParcelList)parcelLists.get(j)).productId;
							com.quaronor.model.segment.db.advertising.AdProduct aProd = new com.quaronor.model.segment.db.advertising.AdProduct(ap.getAdProductKey().bookingId, prodId, ap.getAdProductKey().dealId, ap.getAdProductKey().lineNumber);
							String keyObj2 = constructAPBasketKey(aProd.getAdProductKey().productId.getAsText(), aProd.getAdProductKey().bookingId.getAsText(), aProd.getAdProductKey().lineNumber.getAsText());
							if (tempAdProductHm.containsKey(keyObj2)) {
							}
						}
					}
				}	
			}
		}
	}
    
    /**
     * Groups available booked lines (booking id not 0, line number present) by their product,
     * booking and line-number key. Lines sharing a key share a list, so getTotalUnitsOrdered can
     * sum them. A null or empty list gives an empty map.
     */
    private static HashMap constructAdProductInBasketHm(List availableLines) {
		HashMap adProductInBasketHm = new HashMap();
		
		if (availableLines != null && !availableLines.isEmpty()) {
			Iterator iter = availableLines.iterator();
			
			while (iter.hasNext()) {
				BasketLine basketLine = (BasketLine) iter.next();

				if (basketLine != null && basketLine.bookingId.internalValue() != 0 && basketLine.adLineNumber != null) {
					String pId = basketLine.getProductId().internalValue();
					String bId = basketLine.bookingId.getAsText();
					String lNo = basketLine.adLineNumber.internalValue();
					String keyObj = constructAPBasketKey(pId, bId, lNo);
					List basketLineList;

					if (adProductInBasketHm.containsKey(keyObj)) {
						basketLineList = (List) adProductInBasketHm.get(keyObj); 
					} else {
						basketLineList = new ArrayList();
					}
					basketLineList.add(basketLine);
					adProductInBasketHm.put(keyObj, basketLineList);
				}
			}
		}
		return adProductInBasketHm;
	}
    
	/**
	 * Joins the three parts with no separator: product "123", booking "45" and line "6" give
	 * "123456".
	 */
	protected static String constructAPBasketKey(String productId, String bookingId, String lineNumber) {
		return productId+bookingId+lineNumber;
	}
	
	/**
	 * Sums getTotalUnitsOrdered over every line stored under keyObj. Returns 0 when the map, the
	 * key or the list is missing or empty.
	 */
	private static int getTotalUnitsOrdered(HashMap linesInBasket, String keyObj) {
		int totalUnitsInBasket = 0;
		if (linesInBasket != null && !linesInBasket.isEmpty()) {
			if (keyObj != null && linesInBasket.containsKey(keyObj)) {
				List basketLineList = (List) linesInBasket.get(keyObj);
				if (basketLineList != null && !basketLineList.isEmpty()) {
					Iterator iter = basketLineList.iterator();
					
					while (iter.hasNext()) {
						BasketLine basketLine = (BasketLine) iter.next();
						
						if (basketLine != null) {
							totalUnitsInBasket += basketLine.getTotalUnitsOrdered();
						}
					}
				}
			}
		}
		return totalUnitsInBasket;
	}
}
