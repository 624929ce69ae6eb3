/*
 * Describes MsgHeader to Castor through BeanDescriptor; only pillar is mandatory.
 */
package com.quaronor.eai.xml.order.descriptors;

import com.quaronor.eai.xml.order.MsgHeader;

/**
 * Castor class descriptor of <code>MsgHeader</code>.
 */
public class MsgHeaderDescriptor extends BeanDescriptor {

	public MsgHeaderDescriptor() {
		super(MsgHeader.class, "pillar");
	}
}
