package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A deal document published for a customer. */
public class CustomerDeals extends Segment {

}
