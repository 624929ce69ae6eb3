/*
 * Holds one product's stocking at one branch, keyed by pillar, state, product and branch. Beyond
 * the key, it has minimum order and pack quantities, broken-pack and multi-pack flags, a
 * sub-product id, an availability blob, a cost price excluding GST and a non-stock flag.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The stocking of a product at a branch, with the major groups that may buy it. */
public class ProductBranch extends KeyedSegment {

    /** The key of ProductBranch. */
    public static class ProductBranchPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
        public BranchId branchId = new BranchId();
    }

    /**
     * Several of these fields share names with fields of ProductDetail, but the two classes are
     * not related, so values set on one never reach the other.
     */
    public IntegerField minOrdQty = new IntegerField();
    public PackQty packQty = new PackQty();
    public BooleanField brokenPackFlag = new BooleanField();
    public BooleanField multiPackFlag = new BooleanField();
    public StringField subProductId = new StringField();
    public AvailabilityBlob availability = new AvailabilityBlob();
    public IntegerField costPriceExclGST = new IntegerField();
    public BooleanField nonStockFlag = new BooleanField();

    public ProductBranch() {
        super(new ProductBranchPK());
    }

    /**
     * As in Product, the caller's objects become the key's parts, with the branch id as the fourth
     * part.
     */
    public ProductBranch(PillarId pillarId, StateId stateId, ProductId productId, BranchId branchId) {
        this();
        ProductBranchPK k = getProductBranchKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.productId = productId;
        k.branchId = branchId;
    }

    public ProductBranchPK getProductBranchKey() {
        return (ProductBranchPK) key;
    }
}
