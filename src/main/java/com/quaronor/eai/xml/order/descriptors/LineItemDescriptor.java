/*
 * Describes LineItem to Castor through BeanDescriptor.
 */
package com.quaronor.eai.xml.order.descriptors;

import com.quaronor.eai.xml.order.LineItem;

/**
 * Castor class descriptor of <code>LineItem</code>.
 */
public class LineItemDescriptor extends BeanDescriptor {

	public LineItemDescriptor() {
		// Each of these five members must occur at least once in a line item.
		super(LineItem.class, "lineId productCode orderQuantity status applyBonus");
	}
}
