package com.quaronor.eai.xml.order.descriptors;

import com.quaronor.eai.xml.order.Order;

/**
 * Castor class descriptor of <code>Order</code>.
 */
public class OrderDescriptor extends BeanDescriptor {

	public OrderDescriptor() {
		// Only orderHdr is required. The other members of an order may be absent.
		super(Order.class, "orderHdr");
	}
}
