/*
 * Wraps a boolean as a KRFlagInCoolroom field by extending BooleanField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagInCoolroom field (boolean value). */
public class KRFlagInCoolroom extends BooleanField {
    public KRFlagInCoolroom() {
    }

    public KRFlagInCoolroom(boolean value) {
        super(value);
    }
}
