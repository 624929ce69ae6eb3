package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.quaronor.model.segment.db.ProductSoh;

/**
 * The stock on hand of a supplier's products: for each ProductId, a map of BranchId to its ProductSoh.
 * The product ids are kept in an order (by sub commodity, then product description) for display.
 */
public class ProductSohViewWrapper implements Serializable {

    private HashMap sohMap;
    private List productSohList;
    private List sohKeys;

    public ProductSohViewWrapper(HashMap sohMap) {
        this(sohMap, null);
    }

    public ProductSohViewWrapper(HashMap sohMap, List productSohList) {
        this.sohMap = sohMap;
        this.productSohList = productSohList;
        // Until sortSohKeysBySubCommodity runs, the keys are in the HashMap's key order, which is
        // unspecified.
        this.sohKeys = new ArrayList(sohMap.keySet());
    }

    public HashMap getSohMap() {
        return sohMap;
    }

    public List getProductSohList() {
        return productSohList;
    }

    /** The product ids in display order. */
    public List getSohKeys() {
        return sohKeys;
    }

    /** The stock of a product by branch id. */
    public HashMap getBranchSoh(Object productId) {
        // Returns null for a product id with no entry in the map.
        return (HashMap) sohMap.get(productId);
    }

    /** Orders the product ids as the given stock records (one per product) sort by sub commodity and description. */
    public void sortSohKeysBySubCommodity(List productSohs) {
        // Sorts a copy, so the caller's list keeps its own order.
        List sorted = new ArrayList(productSohs);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object o1, Object o2) {
                ProductSoh a = (ProductSoh) o1;
                ProductSoh b = (ProductSoh) o2;
                int c = a.subCommodityDescription.getAsText().compareTo(b.subCommodityDescription.getAsText());
                // Ties on sub commodity fall back to product description. Full ties keep their
                // input order, since Collections.sort is stable.
                return c != 0 ? c : a.productDescription.getAsText().compareTo(b.productDescription.getAsText());
            }
        });
        // The keys are rebuilt from the given records only. A product in sohMap with no record
        // drops out of the display order, and a product with two records appears twice.
        sohKeys = new ArrayList();
        for (Iterator it = sorted.iterator(); it.hasNext();) {
            sohKeys.add(((ProductSoh) it.next()).productId);
        }
    }
}
