/*
 * Holds a QdaParcelDealId value as a string, reusing StringField for storage and conversion.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** QdaParcelDealId field (String value). */
public class QdaParcelDealId extends StringField {
    public QdaParcelDealId() {
    }

    public QdaParcelDealId(String value) {
        super(value);
    }
}
