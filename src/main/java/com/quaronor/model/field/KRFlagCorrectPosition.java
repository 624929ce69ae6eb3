/*
 * Wraps a boolean as a KRFlagCorrectPosition field by extending BooleanField; both constructors
 * simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagCorrectPosition field (boolean value). */
public class KRFlagCorrectPosition extends BooleanField {
    public KRFlagCorrectPosition() {
    }

    public KRFlagCorrectPosition(boolean value) {
        super(value);
    }
}
