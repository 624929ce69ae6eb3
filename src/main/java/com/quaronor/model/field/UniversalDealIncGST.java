/*
 * Holds a UniversalDealIncGST value as an int; unset reads as 0 through IntegerField.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** UniversalDealIncGST field (int value). */
public class UniversalDealIncGST extends IntegerField {
    public UniversalDealIncGST() {
    }

    public UniversalDealIncGST(int value) {
        super(value);
    }
}
