/*
 * Holds a SupplierDeal value as an int; IntegerField makes an unset value read 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** SupplierDeal field (int value). */
public class SupplierDeal extends IntegerField {
    public SupplierDeal() {
    }

    public SupplierDeal(int value) {
        super(value);
    }
}
