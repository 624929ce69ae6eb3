package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** The stacks counted in a key retail audit category. */
public class KeyRetailAuditStacks extends Segment {

}
