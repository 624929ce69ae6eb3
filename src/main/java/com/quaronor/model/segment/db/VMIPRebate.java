/*
 * Holds one rebate row of a MIP rebate view, tying a rebate id and its current version to a store,
 * a state promotion and a product, with the rebate amount and a customer comment. The store and
 * promotion names share the Name field type.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.DoubleField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.*;

/** A row of the MIP rebate view. */
public class VMIPRebate extends Segment {

    public MIPRebateId rebateId = new MIPRebateId();
    public IntegerField currentVersion = new IntegerField();
    public MIPStoreId storeId = new MIPStoreId();
    public Name storeName = new Name();
    public MIPStatePromoId statePromoId = new MIPStatePromoId();
    public Name promotionName = new Name();
    public ProductId productId = new ProductId();
    public DoubleField rebateAmount = new DoubleField();
    public MIPCustomerComment customerComment = new MIPCustomerComment();
}
