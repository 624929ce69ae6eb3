/*
 * Holds an OrderCtnQty as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrderCtnQty field (int value). */
public class OrderCtnQty extends IntegerField {
    public OrderCtnQty() {
    }

    public OrderCtnQty(int value) {
        super(value);
    }
}
