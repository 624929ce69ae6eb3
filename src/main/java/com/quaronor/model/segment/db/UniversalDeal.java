/*
 * Holds a universal deal on a product, keyed by pillar, product, state, branch and major group. It
 * carries start and end dates, the price with GST as a UniversalDealIncGST and without GST as an
 * IntegerField, and bonus and QDA flags. The public constructors supply a UniversalDealPK, the
 * protected one lets a subclass supply its own key, and getUniversalDealExGST returns the ex-GST
 * field as an int.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** A deal on a product for a major group at a branch, open to every customer of the group. */
public class UniversalDeal extends KeyedSegment {

    /** The key of UniversalDeal. */
    public static class UniversalDealPK extends Segment {
        public PillarId pillarId = new PillarId();
        public ProductId productId = new ProductId();
        public StateId stateId = new StateId();
        public BranchId branchId = new BranchId();
        public MajorGroupId majorGroupId = new MajorGroupId();
    }

    public DateField universalDealStart = new DateField();
    public DateField universalDealEnd = new DateField();
    public UniversalDealIncGST universalDealIncGST = new UniversalDealIncGST();
    public IntegerField universalDealExGST = new IntegerField();
    public BooleanField bonusFlag = new BooleanField();
    public BooleanField qdaFlag = new BooleanField();

    public UniversalDeal() {
        super(new UniversalDealPK());
    }

    public UniversalDeal(PillarId pillarId, ProductId productId, StateId stateId, BranchId branchId, MajorGroupId majorGroupId) {
        // this() creates a UniversalDealPK first. Its five parts are then replaced by the caller's
        // objects, not copies.
        this();
        UniversalDealPK k = getUniversalDealKey();
        k.pillarId = pillarId;
        k.productId = productId;
        k.stateId = stateId;
        k.branchId = branchId;
        k.majorGroupId = majorGroupId;
    }

    public UniversalDealPK getUniversalDealKey() {
        // The cast holds for objects built through the public constructors. If a subclass passes a
        // key of another type through the protected constructor, the cast throws
        // ClassCastException.
        return (UniversalDealPK) key;
    }

    /**
     * Skips creating a UniversalDealPK so that a subclass chooses the key object passed to super.
     */
    protected UniversalDeal(Segment key) {
        super(key);
    }

    public int getUniversalDealExGST() {
        // Returns the int that universalDealExGST.internalValue() gives. The GST-inclusive price
        // has no such accessor here.
        return universalDealExGST.internalValue();
    }
}
