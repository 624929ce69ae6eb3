/*
 * Defines order-line status codes as CodeField constants, using single digits from "0" to "7" as
 * strings.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** OrderLineStatus field (code value). */
public class OrderLineStatus extends CodeField {
    /**
     * UNDEFINED here is "0", while OrderStatus.UNDEFINED is "U", so code values cannot be moved
     * between these types.
     */
    public static final OrderLineStatus UNDEFINED = new OrderLineStatus("0", "Undefined");
    public static final OrderLineStatus OUT_OF_STOCK = new OrderLineStatus("1", "Out of stock");
    public static final OrderLineStatus NOT_AVAILABLE = new OrderLineStatus("2", "Not available");
    public static final OrderLineStatus RESERVED = new OrderLineStatus("3", "Reserved");
    public static final OrderLineStatus CROSS_DOCKED = new OrderLineStatus("4", "Cross docked");
    public static final OrderLineStatus PARTIAL_QTY = new OrderLineStatus("5", "Partial quantity");
    public static final OrderLineStatus NOT_IN_RANGE = new OrderLineStatus("6", "Not in range");
    /**
     * XDOCKED_QA ("7") is a separate status from CROSS_DOCKED ("4"), so code that checks for
     * cross-docking must test for both codes.
     */
    public static final OrderLineStatus XDOCKED_QA = new OrderLineStatus("7", "Cross docked QA");

    private OrderLineStatus(String code, String name) {
        super(code, name);
    }

    public OrderLineStatus() {
    }

    /**
     * Returns a new object for the raw value, so an == test against any constant above is false.
     */
    public OrderLineStatus(String value) {
        super(value);
    }
}
