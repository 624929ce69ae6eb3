/*
 * Holds one stack by id and name, with a flag for whether it is mandatory; KeyRetailCatagory keeps
 * a list of these.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The stacks counted in a key retail audit category. */
public class KeyRetailAuditStacks extends Segment {
    public IntegerField stackId = new IntegerField();
    public StringField stackName = new StringField();
    public BooleanField mandatory = new BooleanField();
}
