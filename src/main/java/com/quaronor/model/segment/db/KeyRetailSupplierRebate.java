/*
 * Holds one store's rebate from a supplier: customer and store ids, customer name, street, suburb,
 * state, promotion audit, total store payment and a list of KeyRetailCategoryRating. The list
 * starts empty, and the total is stored, not summed from the list here.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The key retail rebate of a supplier for one store. */
public class KeyRetailSupplierRebate extends Segment {

    public StringField krCustomerId = new StringField();
    public StringField KrCustomerName = new StringField();
    public StringField krStoreID = new StringField();
    public StringField krStreet = new StringField();
    public StringField krSuburb = new StringField();
    public StringField krStateName = new StringField();
    public StringField krPromoAudit = new StringField();
    public DoubleField krTotalStorePayment = new DoubleField();
    public java.util.List<KeyRetailCategoryRating> KeyRetailCategoryRatingList = new java.util.ArrayList<>();
}
