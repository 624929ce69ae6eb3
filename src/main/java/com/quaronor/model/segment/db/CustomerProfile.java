package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** The ordering profile of a customer. */
public class CustomerProfile extends Segment {

    /**
     * It holds only the turn-in block flag, which is the same type MajorGroup carries per group.
     */
    public BlockTurninFlag blockTurninFlag = new BlockTurninFlag();
}
