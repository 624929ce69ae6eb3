/*
 * Holds a MandatoryStacks count as an int by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** MandatoryStacks field (int value). */
public class MandatoryStacks extends IntegerField {
    public MandatoryStacks() {
    }

    public MandatoryStacks(int value) {
        super(value);
    }
}
