/*
 * Defines order-stage codes as CodeField constants, each a single letter mapped to a display name.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** OrderStage field (code value). */
public class OrderStage extends CodeField {
    public static final OrderStage RECEIVED = new OrderStage("R", "Received");
    public static final OrderStage PROCESSED = new OrderStage("P", "Processed");
    public static final OrderStage INVOICED = new OrderStage("I", "Invoiced");
    public static final OrderStage EXTRACTED = new OrderStage("E", "Extracted");
    /**
     * Here "C" means Cancelled and "X" means Rejected, while in OrderStatus "C" means Complete and
     * "X" means Cancelled, so the same letter does not mean the same thing in both types.
     */
    public static final OrderStage CANCELLED = new OrderStage("C", "Cancelled");
    public static final OrderStage REJECTED = new OrderStage("X", "Rejected");
    public static final OrderStage ARCHIVED = new OrderStage("A", "Archived");

    private OrderStage(String code, String name) {
        super(code, name);
    }

    public OrderStage() {
    }

    /**
     * Creates a new instance from a raw string that is not the same object as any stage constant.
     */
    public OrderStage(String value) {
        super(value);
    }
}
