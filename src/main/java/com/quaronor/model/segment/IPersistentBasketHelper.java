package com.quaronor.model.segment;

import com.quaronor.model.field.Name;
import com.quaronor.model.segment.db.Customer;

/** A customer's basket kept by the basket persistence manager, saved as a shopping list under its name. */
public interface IPersistentBasketHelper {

    void registerPersistentBasketHelper();

    void removePersistentBasketHelper();

    /**
     * The name the basket is saved under as a shopping list.
     */
    Name getName();

    Basket getBasket();

    Customer getCustomer();
}
