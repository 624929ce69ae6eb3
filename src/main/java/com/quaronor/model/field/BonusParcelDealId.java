/*
 * Names a StringField subtype, giving this value a distinct type; both constructors only call the
 * parent.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** BonusParcelDealId field (String value). */
public class BonusParcelDealId extends StringField {
    public BonusParcelDealId() {
    }

    public BonusParcelDealId(String value) {
        super(value);
    }
}
