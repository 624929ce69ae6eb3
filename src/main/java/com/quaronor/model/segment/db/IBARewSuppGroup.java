package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;

/** A child supplier rated under a parent supplier in a state. */
public class IBARewSuppGroup extends Segment {

    /**
     * These are plain integer and string fields, not the typed ids used elsewhere, and there is no
     * key object.
     */
    public IntegerField isgStateId = new IntegerField();
    public IntegerField isgParentSuId = new IntegerField();
    public IntegerField isgChildSuId = new IntegerField();
    public StringField isgChildSuName = new StringField();
}
