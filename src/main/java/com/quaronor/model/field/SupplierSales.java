/*
 * Holds a SupplierSales flag; BooleanField gives the text "Y" or "N", and unset reads as false.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** SupplierSales field (boolean value). */
public class SupplierSales extends BooleanField {
    public SupplierSales() {
    }

    public SupplierSales(boolean value) {
        super(value);
    }
}
