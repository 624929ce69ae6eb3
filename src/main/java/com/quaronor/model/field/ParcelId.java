/*
 * Holds a ParcelId as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ParcelId field (int value). */
public class ParcelId extends IntegerField {
    public ParcelId() {
    }

    public ParcelId(int value) {
        super(value);
    }
}
