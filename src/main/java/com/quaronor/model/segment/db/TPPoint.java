/*
 * Holds a customer's points in one triple-P promotion: the key is pillar, state, customer and
 * promotion, and the data is a total plus five fixed redemption slots. The keyed constructor fills
 * a TPPointPK created by this(), and getTPPointKey returns the inherited key cast to TPPointPK.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The points a customer earned in a triple-P promotion, with up to five redemptions. */
public class TPPoint extends KeyedSegment {

    /** The key of TPPoint. */
    public static class TPPointPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public CustomerId customerId = new CustomerId();
        public PromotionId promotionId = new PromotionId();
    }

    /**
     * totalPoints is stored on its own. Nothing in this class sums it or checks it against the
     * redeemPoints fields.
     */
    public IntegerField totalPoints = new IntegerField();
    /**
     * Each redemption is a date, a description and a point count that share a suffix from 1 to 5.
     * A sixth redemption has no place in this row.
     */
    public DateField redeemDate1 = new DateField();
    public StringField redeemDesc1 = new StringField();
    public IntegerField redeemPoints1 = new IntegerField();
    public DateField redeemDate2 = new DateField();
    public StringField redeemDesc2 = new StringField();
    public IntegerField redeemPoints2 = new IntegerField();
    public DateField redeemDate3 = new DateField();
    public StringField redeemDesc3 = new StringField();
    public IntegerField redeemPoints3 = new IntegerField();
    public DateField redeemDate4 = new DateField();
    public StringField redeemDesc4 = new StringField();
    public IntegerField redeemPoints4 = new IntegerField();
    public DateField redeemDate5 = new DateField();
    public StringField redeemDesc5 = new StringField();
    public IntegerField redeemPoints5 = new IntegerField();

    public TPPoint() {
        super(new TPPointPK());
    }

    public TPPoint(PillarId pillarId, StateId stateId, CustomerId customerId, PromotionId promotionId) {
        // this() must come first so that the key exists. The four key parts then hold the caller's
        // objects, not copies.
        this();
        TPPointPK k = getTPPointKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.customerId = customerId;
        k.promotionId = promotionId;
    }

    public TPPointPK getTPPointKey() {
        // The cast holds because both constructors pass a TPPointPK to super.
        return (TPPointPK) key;
    }
}
