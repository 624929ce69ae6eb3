/*
 * Holds one customer record as typed field objects under a CustomerPK key of pillar, customer and
 * state. The constructors build the key first. They then point customerId and stateId at the key's
 * own objects, so reading or changing either through the customer reaches the key as well.
 * pillarId is reached only through getCustomerKey.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.KeyedSegment;
import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.BooleanField;
import com.quaronor.model.field.base.IntegerField;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;
import com.quaronor.model.field.advertising.*;

/** A customer of a pillar in a state, as loaded from the mainframe customer records. */
public class Customer extends KeyedSegment {

    /** The key of Customer. */
    public static class CustomerPK extends Segment {
        public PillarId pillarId = new PillarId();
        public CustomerId customerId = new CustomerId();
        public StateId stateId = new StateId();
    }

    /**
     * Null until a constructor runs, and afterwards the same object as getCustomerKey().customerId
     * rather than a copy; stateId below is tied the same way, and assigning a new object to either
     * breaks that link.
     */
    public CustomerId customerId;
    public StateId stateId;
    public BranchId branchId = new BranchId();
    public MajorGroupId majorGroupId = new MajorGroupId();
    public WholesaleCode wholesaleCode = new WholesaleCode();
    public Name name = new Name();
    public StringField street = new StringField();
    public StringField suburb = new StringField();
    public StringField postcode = new StringField();
    public StringField phone = new StringField();
    public StringField fax = new StringField();
    public BooleanField accStopFlag = new BooleanField();
    public StringField specialDeliveryDetails = new StringField();
    public StringField leadTime = new StringField();
    public BooleanField invoiceFileZipFlag = new BooleanField();
    public BooleanField keyRetailFlag = new BooleanField();
    public BooleanField showPricing = new BooleanField();
    public BooleanField liquorCustomerFlag = new BooleanField();
    public StringField adminFeeType = new StringField();
    public IntegerField adminFeePerCarton = new IntegerField();
    public IntegerField financeFeePercentage = new IntegerField();
    public StringField deliveryFeeType = new StringField();
    public IntegerField deliveryFeePerKeg = new IntegerField();
    public IntegerField deliveryFeePerCarton = new IntegerField();
    public StringField licenceNumber = new StringField();
    public StringField customerLicenceType = new StringField();
    public StringField customerType = new StringField();
    public StringField tradingType = new StringField();
    public StringField repId1 = new StringField();
    public StringField repName1 = new StringField();
    public StringField repId2 = new StringField();
    public StringField repName2 = new StringField();
    public BusinessId businessId = new BusinessId();

    public Customer() {
        // The key must exist before the two lines below, which read it back through
        // getCustomerKey.
        super(new CustomerPK());
        customerId = getCustomerKey().customerId;
        stateId = getCustomerKey().stateId;
    }

    /**
     * Places the caller's objects into the key itself in place of the defaults made by this(), so
     * the key holds those objects rather than values copied from them.
     */
    public Customer(PillarId pillarId, CustomerId customerId, StateId stateId) {
        this();
        CustomerPK k = getCustomerKey();
        k.pillarId = pillarId;
        k.customerId = customerId;
        k.stateId = stateId;
        // Needed because this() tied the shortcuts to the key's default objects, which the lines
        // above just replaced; without it they would point at detached objects.
        this.customerId = k.customerId;
        this.stateId = k.stateId;
    }

    /**
     * Casts the inherited key, which holds a CustomerPK as long as it is the object the
     * constructors hand to super.
     */
    public CustomerPK getCustomerKey() {
        return (CustomerPK) key;
    }
}
