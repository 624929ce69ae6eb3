/*
 * Holds a promotion type as a string; StringField supplies storage and text conversion.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** PromotionType field (String value). */
public class PromotionType extends StringField {
    public PromotionType() {
    }

    public PromotionType(String value) {
        super(value);
    }
}
