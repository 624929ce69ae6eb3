/*
 * Holds a MIPStatePromoId as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** MIPStatePromoId field (int value). */
public class MIPStatePromoId extends IntegerField {
    public MIPStatePromoId() {
    }

    public MIPStatePromoId(int value) {
        super(value);
    }
}
