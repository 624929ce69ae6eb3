/*
 * Holds an OrderLineNumber as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrderLineNumber field (int value). */
public class OrderLineNumber extends IntegerField {
    public OrderLineNumber() {
    }

    public OrderLineNumber(int value) {
        super(value);
    }
}
