package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A line of the points statement of a triple-P promotion. */
public class TPPointDetail extends Segment {

}
