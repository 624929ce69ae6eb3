package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The rating and payment of a key retail category for a store. */
public class KeyRetailCategoryRating extends Segment {

    /**
     * The category id is a string here, while KeyRetailCatagory holds it as an integer.
     */
    public StringField krCategoryId = new StringField();
    public StringField krCategoryName = new StringField();
    public DoubleField krAuditScore = new DoubleField();
    public DoubleField krSale = new DoubleField();
    public DoubleField krTotalPayment = new DoubleField();
}
