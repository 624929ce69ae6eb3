/*
 * Holds an IBASearch value as a String by extending StringField with delegating constructors.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** IBASearch field (String value). */
public class IBASearch extends StringField {
    public IBASearch() {
    }

    public IBASearch(String value) {
        super(value);
    }
}
