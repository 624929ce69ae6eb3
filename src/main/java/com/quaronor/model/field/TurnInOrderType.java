/*
 * A code-list field of four order types, each a one-character code registered with a name through
 * CodeField. Normal order uses the digit "0" and override order uses the letter "O". Swapping them
 * gives the wrong long name.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** TurnInOrderType field (code value). */
public class TurnInOrderType extends CodeField {
    public static final TurnInOrderType NORMAL_ORDER = new TurnInOrderType("0", "Normal order");
    public static final TurnInOrderType TURNIN_ORDER = new TurnInOrderType("T", "Turn-in order");
    public static final TurnInOrderType BONUS_ORDER = new TurnInOrderType("B", "Bonus order");
    public static final TurnInOrderType OVERRIDE_ORDER = new TurnInOrderType("O", "Override order");

    private TurnInOrderType(String code, String name) {
        super(code, name);
    }

    public TurnInOrderType() {
    }

    public TurnInOrderType(String value) {
        super(value);
    }
}
