package com.quaronor.core.mvc;

import java.io.Serializable;
import java.util.Objects;

/**
 * Root of every model field: a value with a text form. Fields are equal when they are of the
 * same class and hold equal values.
 */
public abstract class FieldBase implements Serializable, Cloneable {

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /** The text form of the value; "" when unset. */
    public abstract String getAsText();

    /** Sets the value from its text form; "" or null unsets it. */
    public abstract void setAsText(String text);

    public String toString() {
        return getAsText();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps equals symmetric. Subclasses holding the same value are
        // not equal.
        if (o == null || o.getClass() != getClass()) return false;
        return Objects.equals(getValue(), ((FieldBase) o).getValue());
    }

    public int hashCode() {
        // Hashes the value alone, matching equals. A null value hashes to 0.
        return Objects.hashCode(getValue());
    }

    public Object clone() {
        try {
            // A shallow copy: the clone shares the value object with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /** A field holding any object; the base of the typed fields. */
    public static class ObjectProperty extends FieldBase {
        protected Object value;

        public ObjectProperty() {
        }

        public ObjectProperty(Object value) {
            setValue(value);
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getAsText() {
            return value == null ? "" : value.toString();
        }

        public void setAsText(String text) {
            // Both "" and null unset the value, so getAsText returns "" for either.
            setValue(text == null || text.length() == 0 ? null : text);
        }
    }
}
