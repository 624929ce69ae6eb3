/*
 * Defines the two load-type codes, "R" for Refresh and "U" for Update, as CodeField constants.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** LoadType field (code value). */
public class LoadType extends CodeField {
    public static final LoadType REFRESH = new LoadType("R", "Refresh");
    public static final LoadType UPDATE = new LoadType("U", "Update");

    private LoadType(String code, String name) {
        super(code, name);
    }

    public LoadType() {
    }

    /**
     * Builds a separate instance from raw text that is not == to REFRESH or UPDATE.
     */
    public LoadType(String value) {
        super(value);
    }
}
