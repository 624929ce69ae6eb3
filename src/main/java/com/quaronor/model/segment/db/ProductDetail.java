package com.quaronor.model.segment.db;

import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A product with its catalogue details and availability (the product detail view); a kind of product. */
public class ProductDetail extends Product {

    public PackQty packQty = new PackQty();
    public SubCommodityDescription subCommodityDescription = new SubCommodityDescription();
    public StringField prWetRate = new StringField();
    public AvailabilityBlob availability = new AvailabilityBlob();

    public ProductDetail() {
    }

    public ProductDetail(PillarId pillarId, StateId stateId, ProductId productId) {
        this();
        ProductPK k = getProductKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
    }
}
