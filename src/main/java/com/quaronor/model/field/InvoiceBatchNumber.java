/*
 * Holds an InvoiceBatchNumber as a String rather than a number by extending StringField, with
 * delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** InvoiceBatchNumber field (String value). */
public class InvoiceBatchNumber extends StringField {
    public InvoiceBatchNumber() {
    }

    public InvoiceBatchNumber(String value) {
        super(value);
    }
}
