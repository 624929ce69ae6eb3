/*
 * Holds an OrigEndDate as a java.util.Date by extending DateField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DateField;

/** OrigEndDate field (Date value). */
public class OrigEndDate extends DateField {
    public OrigEndDate() {
    }

    public OrigEndDate(java.util.Date value) {
        super(value);
    }
}
