package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the IBA audit view. */
public class VIBAAudit extends Segment {

    public StringField irdStoreId = new StringField();

    public StringField getIrdStoreId() {
        return irdStoreId;
    }
}
