/*
 * Holds a sub-commodity id as a string, with conversions inherited from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SubCommodityId field (String value). */
public class SubCommodityId extends StringField {
    public SubCommodityId() {
    }

    public SubCommodityId(String value) {
        super(value);
    }
}
