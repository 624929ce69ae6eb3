/*
 * Holds an OrigBranchSourceId as a String value by extending StringField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigBranchSourceId field (String value). */
public class OrigBranchSourceId extends StringField {
    public OrigBranchSourceId() {
    }

    public OrigBranchSourceId(String value) {
        super(value);
    }
}
