package com.quaronor.util;

/**
 * Text formatting helpers.
 */
public class StringFormat {

    /**
     * Mixed case: the first letter of each word upper case, the rest lower case
     * ("FROZEN PEAS" gives "Frozen Peas"). Null gives null.
     */
    public static String mixCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Letters, digits and apostrophes keep a word going, so "O'BRIEN" gives "O'brien" and
            // "3RD" gives "3rd".
            wordStart = !Character.isLetterOrDigit(c) && c != '\'';
        }
        return sb.toString();
    }
}
