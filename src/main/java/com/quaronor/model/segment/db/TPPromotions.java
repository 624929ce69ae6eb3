/*
 * Holds a triple-P promotion keyed by pillar, state and promotion id, with a description, start
 * and end dates, and a portal end date. The keyed constructor fills the TPPromotionsPK that this()
 * creates, and getTPPromotionsKey returns it cast.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A triple-P promotion. */
public class TPPromotions extends KeyedSegment {

    /** The key of TPPromotions. */
    public static class TPPromotionsPK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public PromotionId promotionId = new PromotionId();
    }

    public StringField promotionDesc = new StringField();
    public DateField promotionStart = new DateField();
    public DateField promotionEnd = new DateField();
    public DateField portalEndDate = new DateField();

    public TPPromotions() {
        super(new TPPromotionsPK());
    }

    public TPPromotions(PillarId pillarId, StateId stateId, PromotionId promotionId) {
        // this() runs first so that the key exists. Its three parts then take the caller's objects
        // rather than copies.
        this();
        TPPromotionsPK k = getTPPromotionsKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.promotionId = promotionId;
    }

    public TPPromotionsPK getTPPromotionsKey() {
        // The cast holds because both constructors pass a TPPromotionsPK to super.
        return (TPPromotionsPK) key;
    }
}
