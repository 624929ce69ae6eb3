/*
 * Holds an OrigOrderUnitQty as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrigOrderUnitQty field (int value). */
public class OrigOrderUnitQty extends IntegerField {
    public OrigOrderUnitQty() {
    }

    public OrigOrderUnitQty(int value) {
        super(value);
    }
}
