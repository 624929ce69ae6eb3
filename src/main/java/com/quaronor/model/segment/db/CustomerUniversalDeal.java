package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.*;

/** A universal deal on a product for one customer; a kind of universal deal, so that a product view holds either. */
public class CustomerUniversalDeal extends UniversalDeal {

    /** The key of CustomerUniversalDeal. */
    public static class CustomerUniversalDealPK extends Segment {
        public PillarId pillarId = new PillarId();
        public CustomerId customerId = new CustomerId();
        public StateId stateId = new StateId();
        public ProductId productId = new ProductId();
    }

    public CustomerUniversalDeal() {
        // UniversalDeal is handed a CustomerUniversalDealPK as its key;
        // getCustomerUniversalDealKey relies on that for its cast.
        super(new CustomerUniversalDealPK());
    }

    /**
     * Customer comes before state in the arguments, as in Customer, unlike CustomerQda and
     * CustomerBonus.
     */
    public CustomerUniversalDeal(PillarId pillarId, CustomerId customerId, StateId stateId, ProductId productId) {
        this();
        CustomerUniversalDealPK k = getCustomerUniversalDealKey();
        k.pillarId = pillarId;
        k.customerId = customerId;
        k.stateId = stateId;
        k.productId = productId;
    }

    public CustomerUniversalDealPK getCustomerUniversalDealKey() {
        return (CustomerUniversalDealPK) key;
    }
}
