/*
 * Holds a PageId as a String value by extending StringField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** PageId field (String value). */
public class PageId extends StringField {
    public PageId() {
    }

    public PageId(String value) {
        super(value);
    }
}
