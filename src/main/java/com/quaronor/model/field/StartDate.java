/*
 * Holds a start date and time; DateField parses and formats its yyyyMMddHHmmss text.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DateField;

/** StartDate field (Date value). */
public class StartDate extends DateField {
    public StartDate() {
    }

    public StartDate(java.util.Date value) {
        super(value);
    }
}
