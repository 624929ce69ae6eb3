/*
 * Wraps a boolean as a KRFlagPromoTicketed field by extending BooleanField; both constructors
 * simply delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagPromoTicketed field (boolean value). */
public class KRFlagPromoTicketed extends BooleanField {
    public KRFlagPromoTicketed() {
    }

    public KRFlagPromoTicketed(boolean value) {
        super(value);
    }
}
