/*
 * Holds a SearchField value as a string; StringField does all of its conversion.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SearchField field (String value). */
public class SearchField extends StringField {
    public SearchField() {
    }

    public SearchField(String value) {
        super(value);
    }
}
