package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A store taking part in a MIP promotion. */
public class MIPStore extends Segment {

}
