/*
 * Holds one product line of an audit: the audit product id, the product and rewards product ids, a
 * description, an audit score and a set of yes-or-no checks. KeyRetailRewardGroup holds a list of
 * these.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** A product checked in a key retail audit. */
public class KeyRetailProduct extends Segment {

    public StringField krAuditProductID = new StringField();
    public StringField krProductID = new StringField();
    public StringField krRewardsProductID = new StringField();
    public StringField krProductDescription = new StringField();
    public DoubleField krAuditScore = new DoubleField();
    /**
     * checkPosition and inCoolRoom stand beside flagInPosition and flagInCoolRoom as separate
     * fields, and nothing here ties either pair together.
     */
    public BooleanField checkPosition = new BooleanField();
    public BooleanField inCoolRoom = new BooleanField();
    public BooleanField flagInCoolRoom = new BooleanField();
    public BooleanField flagInPosition = new BooleanField();
    public BooleanField flagInStock = new BooleanField();
    public BooleanField flagOnPromo = new BooleanField();
    public BooleanField flagPromoTicketed = new BooleanField();
}
