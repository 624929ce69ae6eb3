/*
 * Holds an EndDate as a java.util.Date by extending DateField, with delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DateField;

/** EndDate field (Date value). */
public class EndDate extends DateField {
    public EndDate() {
    }

    public EndDate(java.util.Date value) {
        super(value);
    }
}
