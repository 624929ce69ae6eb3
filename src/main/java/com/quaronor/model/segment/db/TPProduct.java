/*
 * Holds a product of a triple-P promotion at a branch, keyed by pillar, state, branch, promotion
 * and product, with a quantity and a points value. The keyed constructor fills a TPProductPK made
 * by this(), and getTPProductKey casts the inherited key back.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** A product of a triple-P promotion at a branch. */
public class TPProduct extends KeyedSegment {

    /** The key of TPProduct. */
    public static class TPProductPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public BranchId branchId = new BranchId();
        public PromotionId promotionId = new PromotionId();
        /**
         * The branch is part of the key, so the same product in the same promotion can carry
         * different quantity and points at each branch.
         */
        public ProductId productId = new ProductId();
    }

    public IntegerField quantity = new IntegerField();
    public IntegerField points = new IntegerField();

    public TPProduct() {
        super(new TPProductPK());
    }

    public TPProduct(PillarId pillarId, StateId stateId, BranchId branchId, PromotionId promotionId, ProductId productId) {
        // this() creates the key first. Each of its five parts is then replaced by the argument
        // object as it is.
        this();
        TPProductPK k = getTPProductKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.branchId = branchId;
        k.promotionId = promotionId;
        k.productId = productId;
    }

    public TPProductPK getTPProductKey() {
        // The cast holds because both constructors pass a TPProductPK to super.
        return (TPProductPK) key;
    }
}
