package com.quaronor.model.segment.db.advertising;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A target (business, major group) of an advertising booking. */
public class AdTarget extends Segment {

}
