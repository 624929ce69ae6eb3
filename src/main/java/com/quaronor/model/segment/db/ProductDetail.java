/*
 * Holds a product together with its pack quantity, sub-commodity description, wet rate,
 * availability and ordering details. As a subclass of Product, it shares Product's key, key getter
 * and fields.
 */
package com.quaronor.model.segment.db;

import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A product with its catalogue details and availability (the product detail view); a kind of product. */
public class ProductDetail extends Product {

    public PackQty packQty = new PackQty();
    public SubCommodityDescription subCommodityDescription = new SubCommodityDescription();
    /**
     * A separate field from the inherited wetRate; both exist on each object, and nothing here
     * copies one to the other.
     */
    public StringField prWetRate = new StringField();
    public AvailabilityBlob availability = new AvailabilityBlob();
    public IntegerField minOrdQty = new IntegerField();
    public IntegerField baseCostPriceExGST = new IntegerField();
    public BooleanField brokenPackFlag = new BooleanField();
    public BooleanField multiPackFlag = new BooleanField();
    public ProductId subProductId = new ProductId();

    /**
     * Java runs Product's no-argument constructor first, which creates the ProductPK that
     * getProductKey casts.
     */
    public ProductDetail() {
    }

    /**
     * Repeats Product's three-argument constructor because constructors are not inherited; this()
     * supplies the ProductPK whose parts are then replaced.
     */
    public ProductDetail(PillarId pillarId, StateId stateId, ProductId productId) {
        this();
        ProductPK k = getProductKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
    }
}
