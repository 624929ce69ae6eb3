package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A row of the key retail audit product view. */
public class VKeyRetailAuditProduct extends Segment {

}
