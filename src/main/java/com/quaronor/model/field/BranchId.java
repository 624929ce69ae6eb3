/*
 * Names a StringField subtype; the String constructor passes its argument to the parent unchanged.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** BranchId field (String value). */
public class BranchId extends StringField {
    public BranchId() {
    }

    public BranchId(String value) {
        super(value);
    }
}
