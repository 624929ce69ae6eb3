/*
 * Defines order-status codes as CodeField constants, each a single letter paired with a display
 * name.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** OrderStatus field (code value). */
public class OrderStatus extends CodeField {
    public static final OrderStatus PENDING = new OrderStatus("P", "Pending");
    public static final OrderStatus INCOMPLETE = new OrderStatus("I", "Incomplete");
    public static final OrderStatus COMPLETE = new OrderStatus("C", "Complete");
    /**
     * CANCELLED uses "X" and REJECTED uses "R", which differs from OrderStage, where "X" is
     * Rejected and "C" is Cancelled.
     */
    public static final OrderStatus CANCELLED = new OrderStatus("X", "Cancelled");
    public static final OrderStatus REJECTED = new OrderStatus("R", "Rejected");
    public static final OrderStatus UNDEFINED = new OrderStatus("U", "Undefined");

    private OrderStatus(String code, String name) {
        super(code, name);
    }

    public OrderStatus() {
    }

    /**
     * Builds a separate object from raw text, so an == test against PENDING or the other constants
     * is false.
     */
    public OrderStatus(String value) {
        super(value);
    }
}
