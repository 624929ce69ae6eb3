/*
 * Holds a MIPCustomerComment as a String value by extending StringField; both constructors simply
 * delegate to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** MIPCustomerComment field (String value). */
public class MIPCustomerComment extends StringField {
    public MIPCustomerComment() {
    }

    public MIPCustomerComment(String value) {
        super(value);
    }
}
