/*
 * Holds a reserved-stock target type as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** ReservedStockTargetType field (String value). */
public class ReservedStockTargetType extends StringField {
    public ReservedStockTargetType() {
    }

    public ReservedStockTargetType(String value) {
        super(value);
    }
}
