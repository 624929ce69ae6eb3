/*
 * A code-list field of the one-digit codes "1" to "9", each registered with a short name through
 * CodeField. A StateId whose code is "2" reports the long name "VIC". Any code outside the list,
 * such as "10", has no registered name and falls back to its own text.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** StateId field (code value). */
public class StateId extends CodeField {
    public static final StateId NSW = new StateId("1", "NSW");
    public static final StateId VIC = new StateId("2", "VIC");
    public static final StateId QLD = new StateId("3", "QLD");
    public static final StateId SA = new StateId("4", "SA");
    public static final StateId WA = new StateId("5", "WA");
    public static final StateId TAS = new StateId("6", "TAS");
    public static final StateId NT = new StateId("7", "NT");
    public static final StateId ACT = new StateId("8", "ACT");
    public static final StateId NZ = new StateId("9", "NZ");

    private StateId(String code, String name) {
        super(code, name);
    }

    public StateId() {
    }

    public StateId(String value) {
        super(value);
    }
}
