/*
 * Holds one store row of a store supplier view: store id, quarter, start and end dates, name,
 * customer id, address, brand and cool room flag, each a field object made with the row. Its
 * columns repeat the store part of VIBAAudit, without the category and figure columns, and
 * getIrdStoreId likewise returns the live field.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the IBA store supplier view. */
public class VIBAStoreSupplier extends Segment {

    public StringField irdStoreId = new StringField();
    public QuarterId iraQuarterId = new QuarterId();
    public DateField irdSplightStart = new DateField();
    public DateField irdSplightEnd = new DateField();
    public StringField ibsStoreName = new StringField();
    public StringField ibsAlmCustomerId = new StringField();
    public StringField ibsStreet = new StringField();
    public StringField ibsSuburb = new StringField();
    public StringField ibsPcode = new StringField();
    public StringField brandName = new StringField();
    public BooleanField ibrCoolroom = new BooleanField();

    public StringField getIrdStoreId() {
        return irdStoreId;
    }
}
