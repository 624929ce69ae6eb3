/*
 * Wraps a boolean as a KRFlagAuditComplete field by extending BooleanField; both constructors
 * simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagAuditComplete field (boolean value). */
public class KRFlagAuditComplete extends BooleanField {
    public KRFlagAuditComplete() {
    }

    public KRFlagAuditComplete(boolean value) {
        super(value);
    }
}
