/*
 * Holds one store row of a key retail store view: store, state, brand and reward group ids in
 * their own field types, the store's name, customer id, address and brand name, and cool room and
 * audit-done flags. Unlike VIBAStoreSupplier, its ids are not plain StringField values.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.*;

/** A row of the key retail store view. */
public class VKeyRetailStore extends Segment {

    public StoreId storeId = new StoreId();
    public StateId stateId = new StateId();
    public BrandId brandId = new BrandId();
    public BooleanField krCoolRoom = new BooleanField();
    public BooleanField krFlagAuditDone = new BooleanField();
    public StringField storeName = new StringField();
    public StringField customerId = new StringField();
    public StringField street = new StringField();
    public StringField suburb = new StringField();
    public StringField pcode = new StringField();
    public StringField brandName = new StringField();
    public KRRewardGroupId rewardGroupId = new KRRewardGroupId();
}
