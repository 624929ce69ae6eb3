/*
 * Holds one count keyed by pillar, customer, state, product, month and year, so each month of a
 * customer's ordering of a product has a record of its own.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** How often a customer ordered a product in a month. */
public class ProductHistory extends KeyedSegment {

    /** The key of ProductHistory. */
    public static class ProductHistoryPK extends Segment {
        public PillarId pillarId = new PillarId();
        public CustomerId customerId = new CustomerId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        public Month month = new Month();
        public Year year = new Year();
    }

    /**
     * The only field outside the key, left as created by both constructors.
     */
    public IntegerField count = new IntegerField();

    public ProductHistory() {
        super(new ProductHistoryPK());
    }

    /**
     * Puts all six caller objects into the key itself in place of the defaults from this(), in the
     * key's own order of pillar, customer, state, product, month and year.
     */
    public ProductHistory(PillarId pillarId, CustomerId customerId, StateId stateId, ProductId productId, Month month, Year year) {
        this();
        ProductHistoryPK k = getProductHistoryKey();
        k.pillarId = pillarId;
        k.customerId = customerId;
        k.stateId = stateId;
        k.productId = productId;
        k.month = month;
        k.year = year;
    }

    public ProductHistoryPK getProductHistoryKey() {
        return (ProductHistoryPK) key;
    }
}
