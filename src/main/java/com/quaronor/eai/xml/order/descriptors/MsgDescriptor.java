package com.quaronor.eai.xml.order.descriptors;

import com.quaronor.eai.xml.order.Msg;

/**
 * Castor class descriptor of <code>Msg</code>.
 */
public class MsgDescriptor extends BeanDescriptor {

	public MsgDescriptor() {
		// "order" is the _orderList member, so at least one order is required.
		super(Msg.class, "msgHeader order");
	}
}
