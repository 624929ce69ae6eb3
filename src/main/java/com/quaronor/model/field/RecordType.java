/*
 * A code-list field for record types: seven constants register a two-digit code with a name
 * through CodeField, and the public constructors build values for other codes. The names are
 * shared, so codes "30", "35" and "36" all report the long name "CCC", and only the code tells
 * them apart.
 */
package com.quaronor.model.field;

import com.quaronor.model.field.base.CodeField;

/** RecordType field (code value). */
public class RecordType extends CodeField {
    public static final RecordType ALMHEADER = new RecordType("00", "ALM");
    public static final RecordType CCCHEADER = new RecordType("30", "CCC");
    public static final RecordType CSDHEADER = new RecordType("60", "CSD");
    public static final RecordType CCCORDER_HISTORY = new RecordType("35", "CCC");
    public static final RecordType CCCORDER_LINE = new RecordType("36", "CCC");
    public static final RecordType CSDORDER_HISTORY = new RecordType("65", "CSD");
    public static final RecordType CSDORDER_LINE = new RecordType("66", "CSD");

    private RecordType(String code, String name) {
        super(code, name);
    }

    public RecordType() {
    }

    public RecordType(String value) {
        super(value);
    }
}
