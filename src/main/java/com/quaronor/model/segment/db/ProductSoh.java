package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;
import com.quaronor.model.field.base.IntegerField;

/** The stock on hand of a product at a branch. */
public class ProductSoh extends Segment {

    /**
     * A plain segment with no key, unlike Stock. It carries the product's description and
     * sub-commodity alongside its stock on hand.
     */
    public ProductId productId = new ProductId();
    public ProductDescription productDescription = new ProductDescription();
    public SubCommodityDescription subCommodityDescription = new SubCommodityDescription();
    public IntegerField stockOnHand = new IntegerField();

}
