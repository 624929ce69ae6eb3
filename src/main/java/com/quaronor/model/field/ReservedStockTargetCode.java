/*
 * Holds a reserved-stock target code as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** ReservedStockTargetCode field (String value). */
public class ReservedStockTargetCode extends StringField {
    public ReservedStockTargetCode() {
    }

    public ReservedStockTargetCode(String value) {
        super(value);
    }
}
