package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A store taking part in a MIP promotion. */
public class MIPStore extends Segment {

    /**
     * This is a plain segment with no key; the store id is a MIPStoreId, not a CustomerId.
     */
    public MIPStoreId storeId = new MIPStoreId();
    public Name storeName = new Name();
    public StateId stateId = new StateId();
    public StringField suburb = new StringField();
}
