package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import com.quaronor.model.field.advertising.AdType;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.advertising.AdBooking;
import com.quaronor.model.segment.db.advertising.AdParcelList;
import com.quaronor.model.segment.db.advertising.AdProduct;

/**
 * The advertised products of one advertising type for a customer: the ad products (by key), their
 * bookings, the products of parcel lists ("PL" ad products, whose product id is the parcel list id),
 * the product details of the products and, once populated, their product views. Products whose ad
 * may no longer be ordered are moved to the filter.
 */
public class AdProductDetailWrapper implements Serializable {

    /**
     * Matched exactly, so a null or "pl" target type counts as a single product.
     */
    private static final String PARCEL_LIST = "PL";

    private AdType adType;
    /**
     * Linked maps keep the input order for getKeyCol, the deal lookup and the details given to the
     * product views.
     */
    private HashMap adProductHm = new LinkedHashMap();
    private HashMap vProductDetailHm = new LinkedHashMap();
    private List adParcelList = new ArrayList();
    private List adBookingList;
    private List adProductHistoryList;
    private List productKeyCol = new ArrayList();
    private List filteredProducts = new ArrayList();
    private HashMap universalDeals;
    private ProductViewWrapper productViewWrapper;

    public AdProductDetailWrapper(List vProductDetailList, List adProductList, List adBookingList,
            List adProductHistoryList, AdType adType) {
        // With no parcel lists, "PL" ad products get no products and no details.
        this(vProductDetailList, adProductList, new ArrayList(), adBookingList, adProductHistoryList, adType);
    }

    public AdProductDetailWrapper(List vProductDetailList, List adProductList, List adParcelList, List adBookingList,
            List adProductHistoryList, AdType adType) {
        this.adType = adType;
        this.adBookingList = adBookingList;
        this.adProductHistoryList = adProductHistoryList;
        HashMap details = new HashMap();
        for (Iterator it = vProductDetailList.iterator(); it.hasNext();) {
            ProductDetail detail = (ProductDetail) it.next();
            // A later detail with the same product id replaces the earlier one.
            details.put(detail.getProductKey().productId.internalValue(), detail);
        }
        for (Iterator it = adProductList.iterator(); it.hasNext();) {
            AdProduct adProduct = (AdProduct) it.next();
            AdProduct.AdProductPK key = adProduct.getAdProductKey();
            // A repeated key replaces the earlier ad product in the map.
            adProductHm.put(key, adProduct);
            if (PARCEL_LIST.equals(adProduct.adpTargetType.internalValue())) {
                List parcels = parcelListOf(adParcelList, key);
                // Only the parcels of these ad products are kept, so getAdParcelListViaWrapperKey
                // sees no others.
                this.adParcelList.addAll(parcels);
                for (Iterator p = parcels.iterator(); p.hasNext();) {
                    addDetail(details, ((AdParcelList) p.next()).productId.internalValue());
                }
            } else if (addDetail(details, key.productId.internalValue())) {
                // A product is shown only when a detail exists for it; the ad product stays in
                // getKeyCol either way.
                productKeyCol.add(key);
            }
        }
    }

    private boolean addDetail(HashMap details, String productId) {
        Object detail = details.get(productId);
        if (detail != null) vProductDetailHm.put(productId, detail);
        return detail != null;
    }

    private static List parcelListOf(List adParcelList, AdProduct.AdProductPK key) {
        List result = new ArrayList();
        if (adParcelList == null) return result;
        for (Iterator it = adParcelList.iterator(); it.hasNext();) {
            AdParcelList parcel = (AdParcelList) it.next();
            // Leading zeros are stripped but the last digit is kept: " 000123" matches parcel 123,
            // and "000" matches 0.
            if (String.valueOf(parcel.parcelId.internalValue()).equals(key.productId.internalValue().trim().replaceFirst("^0+(?=.)", ""))) {
                result.add(parcel);
            }
        }
        return result;
    }

    public AdType getAdType() {
        return adType;
    }

    /** The keys of all ad products. */
    public Collection getKeyCol() {
        // A copy, so changes to it don't touch the map.
        return new ArrayList(adProductHm.keySet());
    }

    /** The keys of the ad products of single products that are shown (not parcel lists, not filtered). */
    public Collection getProductKeyCol() {
        // The live list; addProductToFilter removes from it.
        return productKeyCol;
    }

    public HashMap getAdProductHm() {
        return adProductHm;
    }

    /** The product details of the advertised products, by product id text. */
    public HashMap getVProductDetailHm() {
        return vProductDetailHm;
    }

    public List getAdBookingList() {
        return adBookingList;
    }

    public List getAdProductHistoryList() {
        return adProductHistoryList;
    }

    public AdProduct getAdProductViaWrapperKey(AdProduct.AdProductPK key) {
        return (AdProduct) adProductHm.get(key);
    }

    /** The ad products of a deal (QDA). */
    public List getAdQdaProductViaWrapperKey(IntegerField dealId) {
        List result = new ArrayList();
        for (Iterator it = adProductHm.values().iterator(); it.hasNext();) {
            AdProduct adProduct = (AdProduct) it.next();
            // Compared as ints: an unset deal id reads as 0, so it matches deal 0.
            if (adProduct.getAdProductKey().dealId.internalValue() == dealId.internalValue()) result.add(adProduct);
        }
        return result;
    }

    /** The products of the parcel list of a "PL" ad product. */
    public List getAdParcelListViaWrapperKey(AdProduct.AdProductPK key) {
        return parcelListOf(adParcelList, key);
    }

    /** The ad products that may not be ordered again (e.g. distribution deals already in the basket). */
    public List getFilteredProducts() {
        return filteredProducts;
    }

    /** Takes an ad product out of the products shown. */
    public static void addProductToFilter(AdProductDetailWrapper wrapper, AdProduct adProduct) {
        if (adProduct == null) return;
        // Removes by key equality; the ad product itself stays in the map and in getKeyCol.
        wrapper.productKeyCol.remove(adProduct.getAdProductKey());
        // Kept once, as judged by the ad product's equals.
        if (!wrapper.filteredProducts.contains(adProduct)) wrapper.filteredProducts.add(adProduct);
    }

    public ProductViewWrapper getProductViewWrapper() {
        return productViewWrapper;
    }

    /** Builds the product views of the given details with the customer's deals and universal deals. */
    public void populateProductViewDetails(List productDetailList, List allowances, HashMap promotionalProducts,
            HashMap qdaGroups, HashMap qdaGroupParcels, HashMap bonusGroups, HashMap bonusGroupParcels,
            Customer customer) {
        productViewWrapper = new ProductViewWrapper(productDetailList, allowances, null, promotionalProducts,
                qdaGroups, qdaGroupParcels, bonusGroups, bonusGroupParcels);
        // Universal deals are passed on only when they are set before this call;
        // constructAllAdProductDetailHm sets them first.
        if (universalDeals != null) productViewWrapper.setUniversalDeals(universalDeals);
    }

    public static HashMap constructAllAdProductDetailHm(List allVProductDetailList, List allAdProductList,
            List allAdBookingList, List adProductHistoryList, HashMap iUniversalDealMap, HashMap promotionalProducts,
            List allowances, Customer customer) {
        return constructAllAdProductDetailHm(allVProductDetailList, allAdProductList, new ArrayList(), allAdBookingList,
                adProductHistoryList, iUniversalDealMap, promotionalProducts, allowances, customer);
    }

    /**
     * Groups the advertised products by the advertising type of their booking: a wrapper per AdType, its
     * product views populated with the customer's allowances, promotional products and universal deals.
     */
    public static HashMap constructAllAdProductDetailHm(List allVProductDetailList, List allAdProductList,
            List allAdParcelList, List allAdBookingList, List adProductHistoryList, HashMap iUniversalDealMap,
            HashMap promotionalProducts, List allowances, Customer customer) {
        HashMap typeByBooking = new HashMap();
        HashMap bookingsByType = new LinkedHashMap();
        for (Iterator it = allAdBookingList.iterator(); it.hasNext();) {
            AdBooking booking = (AdBooking) it.next();
            // Lookup relies on equality of the bookingId fields. A later booking with the same id
            // overrides the type.
            typeByBooking.put(booking.getAdBookingKey().bookingId, booking.adType);
            listOf(bookingsByType, booking.adType).add(booking);
        }
        HashMap productsByType = new LinkedHashMap();
        for (Iterator it = allAdProductList.iterator(); it.hasNext();) {
            AdProduct adProduct = (AdProduct) it.next();
            AdType type = (AdType) typeByBooking.get(adProduct.getAdProductKey().bookingId);
            // Ad products whose booking is not in the list are dropped.
            if (type != null) listOf(productsByType, type).add(adProduct);
        }
        // A plain HashMap, so the result does not keep the order of the types.
        HashMap result = new HashMap();
        // Only types with at least one ad product get a wrapper; bookings of other types are left
        // out.
        for (Iterator it = productsByType.keySet().iterator(); it.hasNext();) {
            AdType type = (AdType) it.next();
            AdProductDetailWrapper wrapper = new AdProductDetailWrapper(allVProductDetailList,
                    (List) productsByType.get(type), allAdParcelList, (List) bookingsByType.get(type),
                    adProductHistoryList, type);
            wrapper.universalDeals = iUniversalDealMap;
            // The details include those of the parcel list products.
            wrapper.populateProductViewDetails(new ArrayList(wrapper.vProductDetailHm.values()), allowances,
                    promotionalProducts, null, null, null, null, customer);
            result.put(type, wrapper);
        }
        return result;
    }

    private static List listOf(HashMap map, Object key) {
        // Creates and stores the list on the first use of a key.
        List list = (List) map.get(key);
        if (list == null) {
            list = new ArrayList();
            map.put(key, list);
        }
        return list;
    }
}
