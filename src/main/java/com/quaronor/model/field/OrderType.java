/*
 * Defines order-type codes as CodeField constants, pairing single letters with display names.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** OrderType field (code value). */
public class OrderType extends CodeField {
    public static final OrderType WEB_ORDER = new OrderType("W", "Web order");
    public static final OrderType LIQUOR = new OrderType("L", "Liquor");
    public static final OrderType GROCERY = new OrderType("G", "Grocery");
    /**
     * "P" here means Powernet order; in OrderStage the same letter means Processed.
     */
    public static final OrderType POWERNET_ORDER = new OrderType("P", "Powernet order");

    private OrderType(String code, String name) {
        super(code, name);
    }

    public OrderType() {
    }

    /**
     * Creates a fresh instance from a raw value, never identical to any constant above.
     */
    public OrderType(String value) {
        super(value);
    }
}
