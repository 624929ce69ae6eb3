/*
 * Holds a sub-commodity description as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SubCommodityDescription field (String value). */
public class SubCommodityDescription extends StringField {
    public SubCommodityDescription() {
    }

    public SubCommodityDescription(String value) {
        super(value);
    }
}
