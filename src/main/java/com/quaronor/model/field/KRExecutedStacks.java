/*
 * Holds a KRExecutedStacks count as an int by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** KRExecutedStacks field (int value). */
public class KRExecutedStacks extends IntegerField {
    public KRExecutedStacks() {
    }

    public KRExecutedStacks(int value) {
        super(value);
    }
}
