package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A row of the MIP rebate view. */
public class VMIPRebate extends Segment {

}
