/*
 * Holds a promotion id as a string, with setValue and text handling from StringField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** PromotionId field (String value). */
public class PromotionId extends StringField {
    public PromotionId() {
    }

    public PromotionId(String value) {
        super(value);
    }
}
