/*
 * Holds one ranked line of the top-ten list for an item type. The key is pillar, state, item type
 * and sequence number, and the only data is the product at that position.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A line of the top ten products of an item type. */
public class TopTenLine extends KeyedSegment {

    /** The key of TopTenLine. */
    public static class TopTenLinePK extends Segment {
        public PillarId pillarId = new PillarId();
        public StateId stateId = new StateId();
        public ItemTypeId itemTypeId = new ItemTypeId();
        /**
         * The sequence number is in the key, so each position is its own row. Nothing in this
         * class limits the count to ten.
         */
        public SequenceNumber sequenceNumber = new SequenceNumber();
    }

    public ProductId productId = new ProductId();

    public TopTenLine() {
        super(new TopTenLinePK());
    }

    public TopTenLine(PillarId pillarId, StateId stateId, ItemTypeId itemTypeId, SequenceNumber sequenceNumber) {
        // this() creates the key first, and its four parts are then replaced by the given objects.
        this();
        TopTenLinePK k = getTopTenLineKey();
        k.pillarId = pillarId;
        k.stateId = stateId;
        k.itemTypeId = itemTypeId;
        k.sequenceNumber = sequenceNumber;
    }

    public TopTenLinePK getTopTenLineKey() {
        return (TopTenLinePK) key;
    }
}
