package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.*;

/** A row of the key retail store view. */
public class VKeyRetailStore extends Segment {

    public StoreId storeId = new StoreId();
    public StateId stateId = new StateId();
    public BrandId brandId = new BrandId();
    public BooleanField krCoolRoom = new BooleanField();
    public BooleanField krFlagAuditDone = new BooleanField();
}
