/*
 * Wraps a boolean as a KRFlagOnPromo field by extending BooleanField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagOnPromo field (boolean value). */
public class KRFlagOnPromo extends BooleanField {
    public KRFlagOnPromo() {
    }

    public KRFlagOnPromo(boolean value) {
        super(value);
    }
}
