/*
 * Wraps a java.util.Date as a CreatedDate field by extending DateField, and both constructors
 * defer to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.DateField;

/** CreatedDate field (Date value). */
public class CreatedDate extends DateField {
    public CreatedDate() {
    }

    public CreatedDate(java.util.Date value) {
        super(value);
    }
}
