/*
 * Holds an ERPOrderId as a long value by extending LongField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.LongField;

/** ERPOrderId field (long value). */
public class ERPOrderId extends LongField {
    public ERPOrderId() {
    }

    public ERPOrderId(long value) {
        super(value);
    }
}
