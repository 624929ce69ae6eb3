/*
 * Holds a web order id as an int; an unset value reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** WebOrderId field (int value). */
public class WebOrderId extends IntegerField {
    public WebOrderId() {
    }

    public WebOrderId(int value) {
        super(value);
    }
}
