/*
 * Wraps a boolean as an IBASupplier field by extending BooleanField; both constructors defer to
 * it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** IBASupplier field (boolean value). */
public class IBASupplier extends BooleanField {
    public IBASupplier() {
    }

    public IBASupplier(boolean value) {
        super(value);
    }
}
