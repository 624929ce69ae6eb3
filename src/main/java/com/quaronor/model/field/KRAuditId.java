/*
 * Holds a KRAuditId as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** KRAuditId field (int value). */
public class KRAuditId extends IntegerField {
    public KRAuditId() {
    }

    public KRAuditId(int value) {
        super(value);
    }
}
