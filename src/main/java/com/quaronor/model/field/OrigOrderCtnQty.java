/*
 * Holds an OrigOrderCtnQty as an int value by extending IntegerField; both constructors simply
 * delegate.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** OrigOrderCtnQty field (int value). */
public class OrigOrderCtnQty extends IntegerField {
    public OrigOrderCtnQty() {
    }

    public OrigOrderCtnQty(int value) {
        super(value);
    }
}
