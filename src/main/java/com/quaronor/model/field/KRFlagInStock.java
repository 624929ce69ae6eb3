/*
 * Wraps a boolean as a KRFlagInStock field by extending BooleanField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** KRFlagInStock field (boolean value). */
public class KRFlagInStock extends BooleanField {
    public KRFlagInStock() {
    }

    public KRFlagInStock(boolean value) {
        super(value);
    }
}
