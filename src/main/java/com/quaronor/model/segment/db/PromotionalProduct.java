/*
 * Holds a promotional product row keyed by an eight-part PromotionalProductPK: pillar, product,
 * state, branch, major group, wholesale code, week and promotion type. It carries the promotion's
 * start and end dates, price, unit price, allowance ex GST and two flags. The no-argument
 * constructor supplies an empty key object, and the full constructor fills every part of it.
 * getPromotionalProductKey reads the key back as its concrete type.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** A product on promotion for a major group at a branch in a week. */
public class PromotionalProduct extends KeyedSegment {

    /** The key of PromotionalProduct. */
    public static class PromotionalProductPK extends Segment {
        public PillarId pillarId = new PillarId();
        public ProductId productId = new ProductId();
        public StateId stateId = new StateId();
        public BranchId branchId = new BranchId();
        public MajorGroupId majorGroupId = new MajorGroupId();
        public WholesaleCode wholesaleCode = new WholesaleCode();
        public Week week = new Week();
        public PromotionType promotionType = new PromotionType();
    }

    public DateField promotionStart = new DateField();
    public DateField promotionEnd = new DateField();
    public IntegerField promotionPrice = new IntegerField();
    public IntegerField promotionUnitPrice = new IntegerField();
    public IntegerField allowanceExGST = new IntegerField();
    public BooleanField promotionBonusFlag = new BooleanField();
    public BooleanField promotionQDAFlag = new BooleanField();

    public PromotionalProduct() {
        super(new PromotionalProductPK());
    }

    public PromotionalProduct(PillarId pillarId, ProductId productId, StateId stateId, BranchId branchId, MajorGroupId majorGroupId, WholesaleCode wholesaleCode, Week week, PromotionType promotionType) {
        // this() runs first so that the key exists before its eight parts are set. Each part is
        // replaced by the argument itself, so a null argument leaves that part of the key null.
        this();
        PromotionalProductPK k = getPromotionalProductKey();
        k.pillarId = pillarId;
        k.productId = productId;
        k.stateId = stateId;
        k.branchId = branchId;
        k.majorGroupId = majorGroupId;
        k.wholesaleCode = wholesaleCode;
        k.week = week;
        k.promotionType = promotionType;
    }

    public PromotionalProductPK getPromotionalProductKey() {
        // The cast holds because both constructors hand super a PromotionalProductPK.
        return (PromotionalProductPK) key;
    }
}
