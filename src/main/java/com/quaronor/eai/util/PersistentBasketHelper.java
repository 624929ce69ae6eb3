/*
 * Pairs a customer with a basket under a name made of a fixed prefix, the customer key's id and
 * the state id. The two-argument constructor at once registers the pair in
 * BasketPersistenceManager's shared map under that name.
 */
package com.quaronor.eai.util;

import com.quaronor.model.field.Name;
import com.quaronor.model.segment.Basket;
import com.quaronor.model.segment.IPersistentBasketHelper;
import com.quaronor.model.segment.db.Customer;

public class PersistentBasketHelper 
  implements IPersistentBasketHelper {

  private Name name;
  private Basket basket;
  private Customer customer;

  /**
   * Leaves all three fields null and registers nothing. A later removePersistentBasketHelper call
   * then throws a NullPointerException because name is null.
   */
  public PersistentBasketHelper() {
  }

  public PersistentBasketHelper(Customer customer, Basket basket) {
    this.basket = basket;
    this.customer = customer;
    
    // A second helper for the same customer and state gets the same name and replaces the first
    // one in the map.
    name = new Name(BasketPersistenceManager.TEMP_ORDER_STR + customer.getCustomerKey().customerId.internalValue() + "_" + customer.stateId.internalValue());
    registerPersistentBasketHelper();
  }
  
  public void registerPersistentBasketHelper() {
      // register the Helper
      BasketPersistenceManager.registerHelper(this);
  }

  public void removePersistentBasketHelper() {
      // remove the Helper
      BasketPersistenceManager.removeHelper(this.name.internalValue());
  }

  public Name getName() {
    return name;
  }

  public Basket getBasket() {
    return basket;
  }

  public Customer getCustomer() {
    return customer;
  }
  
}
