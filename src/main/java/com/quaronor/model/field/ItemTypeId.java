/*
 * Holds an ItemTypeId as a String value by extending StringField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** ItemTypeId field (String value). */
public class ItemTypeId extends StringField {
    public ItemTypeId() {
    }

    public ItemTypeId(String value) {
        super(value);
    }
}
