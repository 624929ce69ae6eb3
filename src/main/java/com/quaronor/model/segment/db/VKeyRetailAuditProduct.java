/*
 * Holds one product row of a key retail audit product view: the product's ids and description, its
 * category id and name, its product group id and full name, and two audit check flags. No key or
 * methods are declared, and every column is a public field object created with the row.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A row of the key retail audit product view. */
public class VKeyRetailAuditProduct extends Segment {
    public StringField irpRewardsProductID = new StringField();
    public StringField irpProductID = new StringField();
    public StringField irpProductDescription = new StringField();
    public IntegerField irpCatID = new IntegerField();
    public StringField ircCatName = new StringField();
    public IntegerField irpProductGroupID = new IntegerField();
    public StringField irpgProductGroupFullName = new StringField();
    public BooleanField irpAuditCheckPosition = new BooleanField();
    public BooleanField irpAuditCheckCoolRoom = new BooleanField();
}
