/*
 * Holds an OrderUnitQty as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrderUnitQty field (int value). */
public class OrderUnitQty extends IntegerField {
    public OrderUnitQty() {
    }

    public OrderUnitQty(int value) {
        super(value);
    }
}
