/*
 * Holds one row of an audit view as public field objects, each created with the row so every
 * column exists before any value is set. The row joins store details (name, address, brand, cool
 * room), a category with its flags and parent, and per-quarter ratings, litres and sales figures.
 * getIrdStoreId hands back the irdStoreId field object itself.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DateField;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the IBA audit view. */
public class VIBAAudit extends Segment {

    public StringField irdStoreId = new StringField();
    public CategoryId irdCatId = new CategoryId();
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
    public StringField ircCatName = new StringField();
    public BooleanField ircLiterage = new BooleanField();
    public IntegerField ircCatParentId = new IntegerField();
    public BooleanField ircCatSales = new BooleanField();
    public BooleanField ircSuppSales = new BooleanField();
    public IntegerField iraFocusRat = new IntegerField();
    public IntegerField iraSpotRat = new IntegerField();
    public DoubleField iraLitres = new DoubleField();
    public DoubleField iraSpotLightLitres = new DoubleField();
    public DoubleField iraSales = new DoubleField();
    public DoubleField iraSpotLightSales = new DoubleField();
    public StringField iraAuditFileName = new StringField();
    public StringField iraRepId = new StringField();
    public DateField iraAuditDate = new DateField();
    public BooleanField iraRated = new BooleanField();

    /**
     * Returns the live field, not a copy of its value, so a change made through it shows in this
     * row; assigning a new object to irdStoreId changes what later calls return.
     */
    public StringField getIrdStoreId() {
        return irdStoreId;
    }
}
