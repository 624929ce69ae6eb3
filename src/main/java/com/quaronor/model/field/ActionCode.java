package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** ActionCode field (code value). */
public class ActionCode extends CodeField {
    public static final ActionCode ADD = new ActionCode("A", "Add");
    public static final ActionCode MODIFY = new ActionCode("M", "Modify");
    public static final ActionCode DELETE = new ActionCode("D", "Delete");

    private ActionCode(String code, String name) {
        super(code, name);
    }

    public ActionCode() {
    }

    public ActionCode(String value) {
        super(value);
    }
}
