package com.quaronor.model.segment;

import java.io.Serializable;

import com.quaronor.model.field.base.StringField;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.OrderHeader;
import com.quaronor.model.segment.db.ProductBranch;
import com.quaronor.model.segment.db.SupplierRep;

/**
 * A turn-in order waiting for a supplier's approval: the order, its customer, the supplier rep who
 * looks at it, the branch records of its products and the name of the rep who raised it.
 */
public class TurnInOrderSummary implements Serializable {

    private OrderHeader order;
    private Customer customer;
    private SupplierRep supplierRep;
    private ProductBranch[] productBranches;
    /**
     * Names the rep who raised the order, who need not be the supplierRep reviewing it.
     */
    private StringField orderSupplierRepName;

    /**
     * All values are stored as given, with no null checks, and the array is not copied.
     */
    public TurnInOrderSummary(OrderHeader order, Customer customer, SupplierRep supplierRep,
            ProductBranch[] productBranches, StringField orderSupplierRepName) {
        this.order = order;
        this.customer = customer;
        this.supplierRep = supplierRep;
        this.productBranches = productBranches;
        this.orderSupplierRepName = orderSupplierRepName;
    }

    public OrderHeader getOrder() { return order; }
    public Customer getCustomer() { return customer; }
    public SupplierRep getSupplierRep() { return supplierRep; }
    public ProductBranch[] getProductBranches() { return productBranches; }
    public StringField getOrderSupplierRepName() { return orderSupplierRepName; }
}
