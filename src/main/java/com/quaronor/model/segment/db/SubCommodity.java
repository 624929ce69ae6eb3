/*
 * Holds a sub-commodity row keyed by pillar, sub-commodity id, item type and state, with its
 * description. The keyed constructor fills an empty SubCommodityPK made by this(), and
 * getSubCommodityKey casts the inherited key back to that type.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A sub-commodity (second level of the product catalogue) of an item type. */
public class SubCommodity extends KeyedSegment {

    /** The key of SubCommodity. */
    public static class SubCommodityPK extends Segment {
        public PillarId pillarId = new PillarId();
        public SubCommodityId subCommodityId = new SubCommodityId();
        /**
         * The item type is part of the key, so the same sub-commodity id under two item types
         * gives two rows.
         */
        public ItemTypeId itemTypeId = new ItemTypeId();
        public StateId stateId = new StateId();
    }

    public SubCommodityDescription subCommodityDescription = new SubCommodityDescription();

    public SubCommodity() {
        super(new SubCommodityPK());
    }

    public SubCommodity(PillarId pillarId, SubCommodityId subCommodityId, ItemTypeId itemTypeId, StateId stateId) {
        // this() must run first so that the key object exists before its four parts are replaced.
        this();
        SubCommodityPK k = getSubCommodityKey();
        k.pillarId = pillarId;
        k.subCommodityId = subCommodityId;
        k.itemTypeId = itemTypeId;
        k.stateId = stateId;
    }

    public SubCommodityPK getSubCommodityKey() {
        // The cast holds for SubCommodityDetail as well, because its constructors reach the
        // no-argument constructor here, which passes a SubCommodityPK.
        return (SubCommodityPK) key;
    }
}
