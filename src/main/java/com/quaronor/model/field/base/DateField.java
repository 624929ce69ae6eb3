package com.quaronor.model.field.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.quaronor.core.mvc.FieldBase;

/**
 * A date and time. Its text is yyyyMMddHHmmss ("" when unset); yyyyMMdd is read too, and "" or all zeros
 * unset it.
 */
public class DateField extends FieldBase.ObjectProperty {

    public static final String FORMAT = "yyyyMMddHHmmss";

    public DateField() {
    }

    public DateField(Date value) {
        super(value);
    }

    public Date internalValue() {
        return (Date) value;
    }

    /** Keeps a plain java.util.Date (a java.sql.Timestamp is converted), so equal instants are equal. */
    public void internalValue(Date value) {
        // Copied, so later changes to the caller's Date don't reach the field. A Timestamp keeps
        // only its milliseconds.
        this.value = value == null ? null : new Date(value.getTime());
    }

    public void setValue(Object value) {
        if (value instanceof String) {
            setAsText((String) value);
        } else {
            // Anything that is neither a String nor a Date throws ClassCastException.
            internalValue((Date) value);
        }
    }

    public String getAsText() {
        // A new formatter per call, as SimpleDateFormat is not thread-safe. Milliseconds are
        // dropped from the text.
        return value == null ? "" : new SimpleDateFormat(FORMAT).format((Date) value);
    }

    public void setAsText(String text) {
        String s = text == null ? "" : text.trim();
        if (s.length() == 0 || s.matches("0+")) {
            value = null;
            return;
        }
        // Any length other than 8 is parsed with the full format. The default time zone applies
        // both here and in getAsText.
        SimpleDateFormat df = new SimpleDateFormat(s.length() == 8 ? "yyyyMMdd" : FORMAT);
        // Strict parsing: a month of 13 or an hour of 25 is rejected instead of rolling over.
        df.setLenient(false);
        try {
            value = df.parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date (" + FORMAT + "): " + text);
        }
    }

    /** The text of the XML messages: yyyyMMddHHmmss, "" when unset. */
    public String xmlFormat() {
        return getAsText();
    }
}
