/*
 * Defines order-source codes as CodeField constants. Unlike most code types here, the codes are
 * three letters, for example "MFR" for Mainframe.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** OrderSource field (code value). */
public class OrderSource extends CodeField {
    public static final OrderSource WEB = new OrderSource("WEB", "Web");
    public static final OrderSource MFR = new OrderSource("MFR", "Mainframe");
    public static final OrderSource WSE = new OrderSource("WSE", "Web service");

    private OrderSource(String code, String name) {
        super(code, name);
    }

    public OrderSource() {
    }

    public OrderSource(String value) {
        // Builds a distinct object from raw text, never == to WEB, MFR or WSE.
        super(value);
    }
}
