/*
 * Holds a KRAuditProductID as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** KRAuditProductID field (int value). */
public class KRAuditProductID extends IntegerField {
    public KRAuditProductID() {
    }

    public KRAuditProductID(int value) {
        super(value);
    }
}
