/*
 * Holds one item type keyed by pillar, item type and state, with only a description beyond the
 * key.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** An item type (top level of the product catalogue). */
public class ItemType extends KeyedSegment {

    /** The key of ItemType. */
    public static class ItemTypePK extends Segment {
        public PillarId pillarId = new PillarId();
        public ItemTypeId itemTypeId = new ItemTypeId();
        public StateId stateId = new StateId();
    }

    public StringField itemTypeDescription = new StringField();

    public ItemType() {
        super(new ItemTypePK());
    }

    public ItemType(PillarId pillarId, ItemTypeId itemTypeId, StateId stateId) {
        this();
        ItemTypePK k = getItemTypeKey();
        k.pillarId = pillarId;
        k.itemTypeId = itemTypeId;
        k.stateId = stateId;
    }

    public ItemTypePK getItemTypeKey() {
        return (ItemTypePK) key;
    }

    /**
     * Reads through the key on each call rather than caching, so it returns whatever ItemTypeId
     * object the key holds now, including one set by the three-argument constructor.
     */
    public ItemTypeId getItemTypeId() {
        return getItemTypeKey().itemTypeId;
    }
}
