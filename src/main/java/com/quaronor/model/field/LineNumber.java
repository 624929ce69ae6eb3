/*
 * Holds a LineNumber as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** LineNumber field (int value). */
public class LineNumber extends IntegerField {
    public LineNumber() {
    }

    public LineNumber(int value) {
        super(value);
    }
}
