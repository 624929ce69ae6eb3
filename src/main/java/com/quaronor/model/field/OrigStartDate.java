/*
 * Holds an OrigStartDate as a java.util.Date by extending DateField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DateField;

/** OrigStartDate field (Date value). */
public class OrigStartDate extends DateField {
    public OrigStartDate() {
    }

    public OrigStartDate(java.util.Date value) {
        super(value);
    }
}
