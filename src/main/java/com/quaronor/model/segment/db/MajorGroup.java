/*
 * Holds one major group keyed by pillar, major group and state, with its name, hopGroupFlag,
 * ibaGroupFlag and a block-turnin flag.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.*;

/** A major group of customers. */
public class MajorGroup extends KeyedSegment {

    /** The key of MajorGroup. */
    public static class MajorGroupPK extends Segment {
        public PillarId pillarId = new PillarId();
        public MajorGroupId majorGroupId = new MajorGroupId();
        public StateId stateId = new StateId();
    }

    public Name name = new Name();
    public BooleanField hopGroupFlag = new BooleanField();
    public BooleanField ibaGroupFlag = new BooleanField();
    public BlockTurninFlag blockTurninFlag = new BlockTurninFlag();

    public MajorGroup() {
        super(new MajorGroupPK());
    }

    /**
     * Puts the caller's three objects into the key itself in place of the defaults made by this().
     * No field outside the key refers to them, so nothing else needs re-linking.
     */
    public MajorGroup(PillarId pillarId, MajorGroupId majorGroupId, StateId stateId) {
        this();
        MajorGroupPK k = getMajorGroupKey();
        k.pillarId = pillarId;
        k.majorGroupId = majorGroupId;
        k.stateId = stateId;
    }

    public MajorGroupPK getMajorGroupKey() {
        return (MajorGroupPK) key;
    }
}
