package com.quaronor.core.mvc;

import java.util.regex.Pattern;

/** Checks on field values and texts. */
public final class FieldUtility {

    private FieldUtility() {
    }

    /** True when the whole text matches the regular expression. */
    public static boolean isValid(String text, String regex) {
        // Pattern.matches requires the whole text to match. Null text gives false instead of an
        // exception.
        return text != null && Pattern.matches(regex, text);
    }

    /** True when the field holds a value with a non-empty text. */
    public static boolean isFieldPopulated(FieldBase field) {
        // Needs both a non-null value and a non-empty text.
        return field != null && field.getValue() != null && field.getAsText().length() > 0;
    }

    /** True when the field's text is not blank. */
    public static boolean isStringFieldPopulated(FieldBase field) {
        // Text of only blanks counts as unpopulated.
        return field != null && field.getAsText().trim().length() > 0;
    }
}
