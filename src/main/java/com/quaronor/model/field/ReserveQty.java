/*
 * Holds a reserve quantity as an int; an unset value reads as 0.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** ReserveQty field (int value). */
public class ReserveQty extends IntegerField {
    public ReserveQty() {
    }

    public ReserveQty(int value) {
        super(value);
    }
}
