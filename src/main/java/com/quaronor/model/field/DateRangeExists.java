/*
 * Wraps a boolean as a DateRangeExists field by extending BooleanField, and both constructors
 * defer to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** DateRangeExists field (boolean value). */
public class DateRangeExists extends BooleanField {
    public DateRangeExists() {
    }

    public DateRangeExists(boolean value) {
        super(value);
    }
}
