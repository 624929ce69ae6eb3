/*
 * Holds one product keyed by pillar, state and product id, with its item type, sub-commodity,
 * description, wet rate, supplier, new-item flag and unit of measure. ProductDetail extends it, so
 * getProductKey and the key built by the no-argument constructor serve both classes.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A product of a pillar in a state. */
public class Product extends KeyedSegment {

    /** The key of Product. */
    public static class ProductPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
    }

    public ItemTypeId itemTypeId = new ItemTypeId();
    public SubCommodityId subCommodityId = new SubCommodityId();
    public ProductDescription productDescription = new ProductDescription();
    public StringField wetRate = new StringField();
    public SupplierId supplierId = new SupplierId();
    public BooleanField newItemFlag = new BooleanField();
    public StringField unitOfMeasure = new StringField();

    public Product() {
        super(new ProductPK());
    }

    /**
     * Stores the caller's objects in the key rather than copying their values, so later changes to
     * those objects show through the key.
     */
    public Product(PillarId pillarId, StateId stateId, ProductId productId) {
        this();
        ProductPK k = getProductKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
    }

    public ProductPK getProductKey() {
        return (ProductPK) key;
    }
}
