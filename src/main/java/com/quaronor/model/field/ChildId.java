/*
 * Names an IntegerField subtype, kept as its own type though it adds no behavior.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ChildId field (int value). */
public class ChildId extends IntegerField {
    public ChildId() {
    }

    public ChildId(int value) {
        super(value);
    }
}
