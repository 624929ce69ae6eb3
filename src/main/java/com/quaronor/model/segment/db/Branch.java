/*
 * Keyed record whose only key part is branchId, with businessId as its single value. The
 * one-argument constructor fills a default key.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A branch of a pillar. */
public class Branch extends KeyedSegment {

    /** The key of Branch. */
    public static class BranchPK extends Segment {
        public BranchId branchId = new BranchId();
    }

    public BusinessId businessId = new BusinessId();

    public Branch() {
        super(new BranchPK());
    }

    public Branch(BranchId branchId) {
        this();
        BranchPK k = getBranchKey();
        // Stores the given object directly, so a null branchId leaves a null key part.
        k.branchId = branchId;
    }

    public BranchPK getBranchKey() {
        return (BranchPK) key;
    }
}
