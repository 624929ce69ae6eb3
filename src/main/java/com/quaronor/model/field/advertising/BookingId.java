/*
 * Holds an advertising booking id as an int; IntegerField makes an unset value read 0.
 */
package com.quaronor.model.field.advertising;

import com.quaronor.model.field.base.IntegerField;

/** BookingId field (int value). */
public class BookingId extends IntegerField {
    public BookingId() {
    }

    public BookingId(int value) {
        super(value);
    }
}
