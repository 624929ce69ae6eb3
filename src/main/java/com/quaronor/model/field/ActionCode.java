/*
 * Names a CodeField subtype; both constructors simply hand off to the parent class.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** ActionCode field (code value). */
public class ActionCode extends CodeField {
    public ActionCode() {
    }

    public ActionCode(String value) {
        super(value);
    }
}
