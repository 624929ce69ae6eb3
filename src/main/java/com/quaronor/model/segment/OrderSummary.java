package com.quaronor.model.segment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** The orders of a customer (or of a rep's customers) by where they are in their life. */
public class OrderSummary implements Serializable {

    /**
     * Every list is null until its setter is called. The setters store the given list itself, not
     * a copy.
     */
    private List receivedOrders;
    private List allocatedOrders;
    private List allocatedOnHoldOrders;
    private List dispatchOrders;
    private List orderHistory;
    private HashMap customers;

    public List getReceivedOrders() { return receivedOrders; }
    public void setReceivedOrders(List orders) { receivedOrders = orders; }
    public List getAllocatedOrders() { return allocatedOrders; }
    public void setAllocatedOrders(List orders) { allocatedOrders = orders; }
    public List getAllocatedOnHoldOrders() { return allocatedOnHoldOrders; }
    public void setAllocatedOnHoldOrders(List orders) { allocatedOnHoldOrders = orders; }
    public List getDispatchOrders() { return dispatchOrders; }
    public void setDispatchOrders(List orders) { dispatchOrders = orders; }
    public List getOrderHistory() { return orderHistory; }
    public void setOrderHistory(List orders) { orderHistory = orders; }
    /** The customers of the orders, for a supplier rep's summary. */
    public HashMap getCustomers() { return customers; }
    public void setCustomers(HashMap customers) { this.customers = customers; }
}
