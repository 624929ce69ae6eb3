/*
 * Holds a KRAuditComment as a String value by extending StringField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** KRAuditComment field (String value). */
public class KRAuditComment extends StringField {
    public KRAuditComment() {
    }

    public KRAuditComment(String value) {
        super(value);
    }
}
