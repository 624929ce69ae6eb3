/*
 * Keyed bonus record with a seven-part nested key; the quantities, bonus product and date range
 * are public field objects. As with the other keyed segments, the full constructor calls this() to
 * create the key and then replaces each part. getBonusKey casts the inherited key back to BonusPK.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A bonus deal on a product for a major group at a branch. */
public class Bonus extends KeyedSegment {

    /** The key of Bonus. */
    public static class BonusPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public MajorGroupId majorGroupId = new MajorGroupId();
        public BranchId branchId = new BranchId();
        public ProductId productId = new ProductId();
        /**
         * The parcel deal id and line number separate several bonus rows that share the same
         * pillar, state, major group, branch and product.
         */
        public BonusParcelDealId bonusParcelDealId = new BonusParcelDealId();
        public LineNumber lineNumber = new LineNumber();
    }

    public StringField unitOfMeasure = new StringField();
    public IntegerField requiredQty = new IntegerField();
    public IntegerField bonusQty = new IntegerField();
    /**
     * Held as text, not as a ProductId like the key's productId.
     */
    public StringField bonusProductId = new StringField();
    /**
     * Nothing here checks that the start date is before the end date.
     */
    public DateField bonusStart = new DateField();
    public DateField bonusEnd = new DateField();

    public Bonus() {
        super(new BonusPK());
    }

    public Bonus(PillarId pillarId, StateId stateId, MajorGroupId majorGroupId, BranchId branchId, ProductId productId, BonusParcelDealId bonusParcelDealId, LineNumber lineNumber) {
        this();
        // Works only because this() has just set key to a BonusPK.
        BonusPK k = getBonusKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.majorGroupId = majorGroupId;
        k.branchId = branchId;
        k.productId = productId;
        k.bonusParcelDealId = bonusParcelDealId;
        k.lineNumber = lineNumber;
    }

    public BonusPK getBonusKey() {
        return (BonusPK) key;
    }
}
