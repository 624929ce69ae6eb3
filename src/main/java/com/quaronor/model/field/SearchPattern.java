/*
 * Holds a search pattern as a string; StringField supplies storage and text handling.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** SearchPattern field (String value). */
public class SearchPattern extends StringField {
    public SearchPattern() {
    }

    public SearchPattern(String value) {
        super(value);
    }
}
