/*
 * Wraps a boolean as a KRFlagStoreCatSignOff field by extending BooleanField; both constructors
 * simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagStoreCatSignOff field (boolean value). */
public class KRFlagStoreCatSignOff extends BooleanField {
    public KRFlagStoreCatSignOff() {
    }

    public KRFlagStoreCatSignOff(boolean value) {
        super(value);
    }
}
