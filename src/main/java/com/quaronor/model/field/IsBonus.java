/*
 * Wraps a boolean as an IsBonus field by extending BooleanField with delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** IsBonus field (boolean value). */
public class IsBonus extends BooleanField {
    public IsBonus() {
    }

    public IsBonus(boolean value) {
        super(value);
    }
}
