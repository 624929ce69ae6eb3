/*
 * Holds a KRCategoryID as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** KRCategoryID field (int value). */
public class KRCategoryID extends IntegerField {
    public KRCategoryID() {
    }

    public KRCategoryID(int value) {
        super(value);
    }
}
