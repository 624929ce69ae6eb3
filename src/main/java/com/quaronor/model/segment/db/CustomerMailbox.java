/*
 * Holds a customer's mailbox id and password as two plain string fields, with no key object.
 */
package com.quaronor.model.segment.db;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.base.StringField;
import com.quaronor.model.field.*;

/** The mailbox account of a customer. */
public class CustomerMailbox extends Segment {

    public StringField mailboxId = new StringField();
    public StringField mailboxPassword = new StringField();
}
