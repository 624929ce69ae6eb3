/*
 * Combines one ProductDetail with the deal records that apply to one customer; the deals are
 * filled in later through setters, mostly by ProductViewWrapper. Product-fact getters read through
 * to productDetail, and when it is null they return a new empty field instead of failing. Deal
 * getters return null when no deal was attached, and isInPromotion and isUnavailable only test for
 * those nulls. The two setUnavailable description setters write into productDetail, so they need
 * it to be non-null.
 */
package com.quaronor.model.segment;

import java.io.Serializable;

import com.quaronor.model.field.PackQty;
import com.quaronor.model.field.ProductDescription;
import com.quaronor.model.field.ProductId;
import com.quaronor.model.field.SubCommodityDescription;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Allowance;
import com.quaronor.model.segment.db.ProductDetail;
import com.quaronor.model.segment.db.PromotionalProduct;
import com.quaronor.model.segment.db.UniversalDeal;

/**
 * A product as a customer sees it: its branch detail with the deals that apply to the customer
 * (allowance, promotion, QDA and bonus groups, universal deal). A product that cannot be found in the
 * branch is shown as unavailable with default descriptions.
 */
public class ProductView implements Serializable {

    /**
     * Source for every product-fact getter. It may be null, in which case those getters return
     * fresh empty field objects rather than throwing.
     */
    private ProductDetail productDetail;
    private Allowance allowance;
    private PromotionalProduct promotionalProduct;
    /**
     * Starts as an empty field, not null, so a view with no promotion, or with a promotion type
     * that has no description, still returns a usable description.
     */
    private StringField promotionDescription = new StringField();
    /**
     * Both QDA groups stay null when the wrapper was given no map, or its map has no entry for
     * this product id.
     */
    private QdaGroup qdaGroup;
    private QdaGroup qdaGroupParcel;
    /**
     * Like the QDA groups, both bonus groups stay null when there is no map entry for the product
     * id.
     */
    private BonusGroup bonusGroup;
    private BonusGroup bonusGroupParcel;
    private UniversalDeal universalDeal;
    /**
     * Any non-null value marks the view unavailable, whether or not productDetail is set.
     */
    private ProductId unavailableProductId;

    public ProductView(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public ProductId getProductId() {
        // Taken from the detail's key rather than a plain field. ProductViewWrapper uses this id
        // for every deal lookup.
        return productDetail == null ? new ProductId() : productDetail.getProductKey().productId;
    }

    public PackQty getPackQty() {
        return productDetail == null ? new PackQty() : productDetail.packQty;
    }

    public IntegerField getMinOrdQty() {
        return productDetail == null ? new IntegerField() : productDetail.minOrdQty;
    }

    public IntegerField getBaseCostPriceExGST() {
        return productDetail == null ? new IntegerField() : productDetail.baseCostPriceExGST;
    }

    public BooleanField getMultiPackFlag() {
        return productDetail == null ? new BooleanField() : productDetail.multiPackFlag;
    }

    public BooleanField getBrokenPackFlag() {
        return productDetail == null ? new BooleanField() : productDetail.brokenPackFlag;
    }

    /** The product a multi pack is made of. */
    public ProductId getSubProductId() {
        return productDetail == null ? new ProductId() : productDetail.subProductId;
    }

    public Allowance getAllowance() {
        return allowance;
    }

    public void setAllowance(Allowance allowance) {
        this.allowance = allowance;
    }

    public PromotionalProduct getPromotionalProduct() {
        return promotionalProduct;
    }

    public void setPromotionalProduct(PromotionalProduct promotionalProduct) {
        this.promotionalProduct = promotionalProduct;
    }

    /**
     * Only the presence of a promotional product counts; whether a description was found does not
     * matter.
     */
    public boolean isInPromotion() {
        return promotionalProduct != null;
    }

    /** Description of the promotion the product is in (set by the wrapper's promotion mapping). */
    public StringField getPromotionDescription() {
        return promotionDescription;
    }

    /**
     * Package-private, so only code in this package, such as
     * ProductViewWrapper.mapPromotionDescriptionsByType, can replace the description.
     */
    void setPromotionDescription(StringField promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    public QdaGroup getQdaGroup() {
        return qdaGroup;
    }

    public void setQdaGroup(QdaGroup qdaGroup) {
        this.qdaGroup = qdaGroup;
    }

    public QdaGroup getQdaGroupParcel() {
        return qdaGroupParcel;
    }

    public void setQdaGroupParcel(QdaGroup qdaGroupParcel) {
        this.qdaGroupParcel = qdaGroupParcel;
    }

    public BonusGroup getBonusGroup() {
        return bonusGroup;
    }

    public void setBonusGroup(BonusGroup bonusGroup) {
        this.bonusGroup = bonusGroup;
    }

    public BonusGroup getBonusGroupParcel() {
        return bonusGroupParcel;
    }

    public void setBonusGroupParcel(BonusGroup bonusGroupParcel) {
        this.bonusGroupParcel = bonusGroupParcel;
    }

    /** The universal deal of the product: the branch's UniversalDeal or the customer's CustomerUniversalDeal. */
    public UniversalDeal getUniversalDeal() {
        return universalDeal;
    }

    public void setUniversalDeal(UniversalDeal universalDeal) {
        this.universalDeal = universalDeal;
    }

    /** True when the product could not be found in the branch. */
    public boolean isUnavailable() {
        // Depends only on unavailableProductId, so a view can report unavailable while still
        // holding a full productDetail.
        return unavailableProductId != null;
    }

    public ProductId getUnavailableProductId() {
        return unavailableProductId;
    }

    public void setUnavailableProductId(ProductId productId) {
        this.unavailableProductId = productId;
    }

    /**
     * Changes the ProductDetail object itself, so every holder of that detail sees the new
     * description. Throws NullPointerException when productDetail is null.
     */
    public void setUnavailableProductDescription(ProductDescription description) {
        productDetail.productDescription = description;
    }

    /**
     * Like the description setter, this mutates the shared detail and needs productDetail to be
     * non-null.
     */
    public void setUnavailableProductSubCommodityDescription(SubCommodityDescription description) {
        productDetail.subCommodityDescription = description;
    }
}
