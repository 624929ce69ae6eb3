/*
 * Names a BooleanField subtype; the no-argument constructor relies on the parent's own no-argument
 * constructor.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.BooleanField;

/** BlockTurninFlag field (boolean value). */
public class BlockTurninFlag extends BooleanField {
    public BlockTurninFlag() {
    }

    public BlockTurninFlag(boolean value) {
        super(value);
    }
}
