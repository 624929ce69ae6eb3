package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.HashMap;

import com.quaronor.model.field.ProductId;

/** The product views a basket has looked up, by product id text, so that basket work need not read them again. */
public class BasketProductViewCache implements Serializable {

    private HashMap productViewMap = new HashMap();

    public HashMap getProductViewMap() {
        return productViewMap;
    }

    /** Caches the views of the wrapper whose product is one of productIds. */
    public void addProductViewSubsetToCache(ProductViewWrapper wrapper, ProductId[] productIds) {
        for (int i = 0; i < wrapper.size(); i++) {
            ProductView view = wrapper.getProduct(i);
            for (int j = 0; j < productIds.length; j++) {
                // Null ids are skipped. Views are keyed by the id's text, so a later view with the
                // same id replaces the earlier one.
                if (productIds[j] != null && productIds[j].equals(view.getProductId())) {
                    productViewMap.put(productIds[j].internalValue(), view);
                    // One put per view, even when the same id appears twice in productIds.
                    break;
                }
            }
        }
    }
}
