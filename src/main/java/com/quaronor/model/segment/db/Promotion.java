/*
 * Holds a promotion row: a PromotionPK of pillar, promotion type and state as its key, plus a
 * description. The no-argument constructor creates an empty key, the keyed constructor fills it,
 * and getPromotionKey casts the inherited key back to PromotionPK.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A promotion type of a pillar in a state. */
public class Promotion extends KeyedSegment {

    /** The key of Promotion. */
    public static class PromotionPK extends Segment {
        public PillarId pillarId = new PillarId();
        public PromotionType promotionType = new PromotionType();
        public StateId stateId = new StateId();
    }

    public StringField description = new StringField();

    public Promotion() {
        super(new PromotionPK());
    }

    public Promotion(PillarId pillarId, PromotionType promotionType, StateId stateId) {
        // this() runs first so that a PromotionPK exists. Its three parts are then replaced by the
        // caller's own objects, not copies.
        this();
        PromotionPK k = getPromotionKey();
        k.pillarId = pillarId;
        k.promotionType = promotionType;
        k.stateId = stateId;
    }

    public PromotionPK getPromotionKey() {
        return (PromotionPK) key;
    }
}
