/*
 * Holds a StateIdIBA value as a plain string, unlike StateId, which is a code list.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.StringField;

/** StateIdIBA field (String value). */
public class StateIdIBA extends StringField {
    public StateIdIBA() {
    }

    public StateIdIBA(String value) {
        super(value);
    }
}
