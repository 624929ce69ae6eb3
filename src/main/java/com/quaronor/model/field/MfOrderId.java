/*
 * Holds an MfOrderId as a long value by extending LongField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.LongField;

/** MfOrderId field (long value). */
public class MfOrderId extends LongField {
    public MfOrderId() {
    }

    public MfOrderId(long value) {
        super(value);
    }
}
