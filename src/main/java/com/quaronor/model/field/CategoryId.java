/*
 * Names an IntegerField subtype; the int constructor passes its primitive value to the parent.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** CategoryId field (int value). */
public class CategoryId extends IntegerField {
    public CategoryId() {
    }

    public CategoryId(int value) {
        super(value);
    }
}
