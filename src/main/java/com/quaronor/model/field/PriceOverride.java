/*
 * Holds a PriceOverride as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** PriceOverride field (int value). */
public class PriceOverride extends IntegerField {
    public PriceOverride() {
    }

    public PriceOverride(int value) {
        super(value);
    }
}
