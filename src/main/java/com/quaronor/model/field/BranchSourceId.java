/*
 * Names a StringField subtype, a type distinct from the other String-valued fields; constructors
 * only delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** BranchSourceId field (String value). */
public class BranchSourceId extends StringField {
    public BranchSourceId() {
    }

    public BranchSourceId(String value) {
        super(value);
    }
}
