/*
 * Describes OrderHdr to Castor through BeanDescriptor.
 */
package com.quaronor.eai.xml.order.descriptors;

import com.quaronor.eai.xml.order.OrderHdr;

/**
 * Castor class descriptor of <code>OrderHdr</code>.
 */
public class OrderHdrDescriptor extends BeanDescriptor {

	public OrderHdrDescriptor() {
		// Matched against field names less their leading underscore, so ERPOrderId needs a field
		// named _ERPOrderId.
		super(OrderHdr.class, "webOrderId ERPOrderId webCreatedDateTime stage isAlternativeOrder type orderType");
	}
}
