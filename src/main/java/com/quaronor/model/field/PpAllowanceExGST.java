/*
 * Holds a PpAllowanceExGST amount as an int by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** PpAllowanceExGST field (int value). */
public class PpAllowanceExGST extends IntegerField {
    public PpAllowanceExGST() {
    }

    public PpAllowanceExGST(int value) {
        super(value);
    }
}
