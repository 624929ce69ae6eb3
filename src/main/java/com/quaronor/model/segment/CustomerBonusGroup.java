package com.quaronor.model.segment;

/** The bonus deals made for one customer on one product. */
public class CustomerBonusGroup extends BonusGroup {

    public CustomerBonusGroup(CustomerBonusView[] bonuses) {
        // Customer views are stored and returned as BonusView[]; callers cast them back.
        super(bonuses);
    }
}
