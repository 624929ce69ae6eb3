/*
 * Holds an OrigPageId as a String value by extending StringField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** OrigPageId field (String value). */
public class OrigPageId extends StringField {
    public OrigPageId() {
    }

    public OrigPageId(String value) {
        super(value);
    }
}
