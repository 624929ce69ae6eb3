/*
 * Holds a wholesale price record keyed by pillar, state, product, branch and wholesale code, with
 * case and unit prices, a base price wholesale code and baseCostPriceExGst as integer or text
 * fields. The key is a WholesalePricePK that the no-argument constructor hands to KeyedSegment,
 * and getWholesalePriceKey casts the inherited key back to that type.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The price of a product at a branch for a wholesale code. */
public class WholesalePrice extends KeyedSegment {

    /** The key of WholesalePrice. */
    public static class WholesalePricePK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        public BranchId branchId = new BranchId();
        public WholesaleCode wholesaleCode = new WholesaleCode();
    }

    public IntegerField casePrice = new IntegerField();
    public IntegerField unitPrice = new IntegerField();
    public StringField basePriceWholesaleCode = new StringField();
    public IntegerField baseCostPriceExGst = new IntegerField();

    public WholesalePrice() {
        super(new WholesalePricePK());
    }

    /**
     * Calls this() first so a key object exists, then stores the given objects in it by reference,
     * replacing the fields this() created; a null argument leaves that key field null.
     */
    public WholesalePrice(PillarId pillarId, StateId stateId, ProductId productId, BranchId branchId, WholesaleCode wholesaleCode) {
        this();
        WholesalePricePK k = getWholesalePriceKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
        k.branchId = branchId;
        k.wholesaleCode = wholesaleCode;
    }

    public WholesalePricePK getWholesalePriceKey() {
        return (WholesalePricePK) key;
    }
}
