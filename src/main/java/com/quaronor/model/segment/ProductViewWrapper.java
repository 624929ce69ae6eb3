/*
 * Builds one ProductView per ProductDetail, in input order. The longer constructor then attaches
 * each customer deal by looking up the view's product id. Allowances arrive as a list and are
 * first indexed by their key's product id. The other deals arrive as maps keyed by ProductId,
 * except universal deals, which setUniversalDeals looks up by the id's internalValue text. A null
 * list or map counts as empty and leaves that deal null. Promotion descriptions are mapped last
 * because they read each view's promotional product.
 */
package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.SubCommodityId;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.Promotion;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.UniversalDeal;

/**
 * A list of product views built from a list of product details, each given the deals of the customer
 * that apply to its product: allowance, promotional product, QDA and bonus groups (maps keyed by
 * ProductId) and universal deals (keyed by product id text).
 */
public class ProductViewWrapper implements Serializable {

    /**
     * Holds ProductView objects in the order of the given details; getProduct indexes into this
     * list directly.
     */
    private List products = new ArrayList();
    private boolean isTurnInView;
    private boolean alternativeProductList;
    private ItemTypeId altProductItemTypeId;
    private SubCommodityId altProductSubCommodityId;

    /**
     * Each detail is wrapped as given. A null entry still gives a view, and that view's fact
     * getters return empty fields.
     */
    public ProductViewWrapper(List productDetails) {
        for (Iterator it = productDetails.iterator(); it.hasNext();) {
            products.add(new ProductView((ProductDetail) it.next()));
        }
    }

    public ProductViewWrapper(List productDetails, List allowances, List promotions, HashMap promotionalProducts,
            HashMap qdaGroups, HashMap qdaGroupParcels, HashMap bonusGroups, HashMap bonusGroupParcels) {
        this(productDetails);
        // Indexes the allowances by product id. When two allowances share a product id, the later
        // one in the list replaces the earlier.
        HashMap allowanceByProduct = new HashMap();
        if (allowances != null) {
            for (Iterator it = allowances.iterator(); it.hasNext();) {
                Allowance allowance = (Allowance) it.next();
                allowanceByProduct.put(allowance.getAllowanceKey().productId, allowance);
            }
        }
        // Each deal source is checked on its own, so a product may end up with an allowance, a
        // promotion, QDA and bonus groups, all of them or none.
        for (Iterator it = products.iterator(); it.hasNext();) {
            ProductView view = (ProductView) it.next();
            // The same ProductId object is used as the key for every map in this loop, so those
            // maps must be keyed by ProductId and not by id text, unlike setUniversalDeals.
            ProductId productId = view.getProductId();
            view.setAllowance((Allowance) allowanceByProduct.get(productId));
            view.setPromotionalProduct((PromotionalProduct) get(promotionalProducts, productId));
            view.setQdaGroup((QdaGroup) get(qdaGroups, productId));
            view.setQdaGroupParcel((QdaGroup) get(qdaGroupParcels, productId));
            view.setBonusGroup((BonusGroup) get(bonusGroups, productId));
            view.setBonusGroupParcel((BonusGroup) get(bonusGroupParcels, productId));
        }
        // Must follow the loop above, because it reads each view's promotional product. With a
        // null promotions list, every description stays empty.
        if (promotions != null) mapPromotionDescriptionsByType(promotions);
    }

    /**
     * Lookup that tolerates null: a missing map behaves like a map with no entry for the key.
     */
    private static Object get(HashMap map, Object key) {
        return map == null ? null : map.get(key);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
     */
    public ProductView getProduct(int index) {
        return (ProductView) products.get(index);
    }

    public List getProducts() {
        return products;
    }

    public int size() {
        return products.size();
    }

    /** Gives each view the universal deal (UniversalDeal or CustomerUniversalDeal) of its product id text. */
    public void setUniversalDeals(HashMap universalDeals) {
        for (Iterator it = products.iterator(); it.hasNext();) {
            ProductView view = (ProductView) it.next();
            // Keyed by the id's internalValue text, not by ProductId. A view with no entry, or a
            // null map, gets null, which overwrites any deal set earlier.
            view.setUniversalDeal((UniversalDeal) get(universalDeals, view.getProductId().internalValue()));
        }
    }

    /** Gives each view in a promotion the description of its promotion type. */
    public void mapPromotionDescriptionsByType(List promotions) {
        // Maps promotion-type text to its description. When two promotions share a type, the later
        // description wins.
        HashMap descriptions = new HashMap();
        for (Iterator it = promotions.iterator(); it.hasNext();) {
            Promotion promotion = (Promotion) it.next();
            descriptions.put(promotion.getPromotionKey().promotionType.internalValue(), promotion.description.getAsText());
        }
        for (Iterator it = products.iterator(); it.hasNext();) {
            ProductView view = (ProductView) it.next();
            if (view.isInPromotion()) {
                String type = view.getPromotionalProduct().getPromotionalProductKey().promotionType.internalValue();
                // A view whose promotion type has no matching promotion keeps its current
                // description (empty by default); it is not cleared.
                if (descriptions.containsKey(type)) {
                    view.setPromotionDescription(new StringField((String) descriptions.get(type)));
                }
            }
        }
    }

    /** Prices are shown as on the Turn In report. */
    public boolean isTurnInView() {
        return isTurnInView;
    }

    public void setIsTurnInView(boolean isTurnInView) {
        this.isTurnInView = isTurnInView;
    }

    /** The list holds the alternatives of a product (of the item type and sub commodity below). */
    public boolean isAlternativeProductList() {
        return alternativeProductList;
    }

    public void setAlternativeProductList(boolean alternativeProductList) {
        this.alternativeProductList = alternativeProductList;
    }

    public ItemTypeId getAltProductItemTypeId() {
        return altProductItemTypeId;
    }

    public void setAltProductItemTypeId(ItemTypeId itemTypeId) {
        this.altProductItemTypeId = itemTypeId;
    }

    public SubCommodityId getAltProductSubCommodityId() {
        return altProductSubCommodityId;
    }

    public void setAltProductSubCommodityId(SubCommodityId subCommodityId) {
        this.altProductSubCommodityId = subCommodityId;
    }
}
