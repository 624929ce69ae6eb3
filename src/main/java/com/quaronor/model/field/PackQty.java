/*
 * Holds a PackQty as an int value by extending IntegerField and delegating to it.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.IntegerField;

/** PackQty field (int value). */
public class PackQty extends IntegerField {
    public PackQty() {
    }

    public PackQty(int value) {
        super(value);
    }
}
