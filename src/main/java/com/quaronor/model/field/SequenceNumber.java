/*
 * Holds a sequence number as an int, read as 0 while unset via IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** SequenceNumber field (int value). */
public class SequenceNumber extends IntegerField {
    public SequenceNumber() {
    }

    public SequenceNumber(int value) {
        super(value);
    }
}
