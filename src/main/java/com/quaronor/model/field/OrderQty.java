/*
 * Holds an OrderQty as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrderQty field (int value). */
public class OrderQty extends IntegerField {
    public OrderQty() {
    }

    public OrderQty(int value) {
        super(value);
    }
}
