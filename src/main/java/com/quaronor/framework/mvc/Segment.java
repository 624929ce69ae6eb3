/*
 * Gives segments value semantics by reflection: members() collects the public instance fields of
 * the class chain below Segment, text() renders each one, and toShortString, toString, equals and
 * hashCode are all built from those renderings. Two segments of the same class are therefore equal
 * exactly when their pipe-joined texts match. Nothing is cached, so every call walks the fields
 * again.
 */
package com.quaronor.framework.mvc;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.quaronor.core.mvc.FieldBase;

/**
 * Root of every segment: a value object whose public members are fields (or nested segments).
 * Its canonical text, equality and hash come from those members in declaration order.
 */
public abstract class Segment implements Serializable, Cloneable {

    /** The public instance members, superclass members first, in declaration order. */
    protected List<Field> members() {
        // Walks from the runtime class up to, but not including, Segment; inserting at index 0
        // puts superclass fields first. Protected fields such as KeyedSegment's key fail the
        // public check and are not members.
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = getClass(); c != Segment.class && c != null; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m)) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    private Object member(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null renders as empty and a nested segment is flattened into its own pipe-joined text, so
     * members " 12 ", null and a nested "a|b" give "12||a|b".
     */
    private static String text(Object value) {
        if (value instanceof FieldBase) return ((FieldBase) value).getAsText().trim();
        if (value instanceof Segment) return ((Segment) value).toShortString();
        return value == null ? "" : value.toString().trim();
    }

    /** Canonical compact text: the trimmed text of every member joined by "|". */
    public String toShortString() {
        StringBuilder sb = new StringBuilder();
        for (Field f : members()) {
            if (sb.length() > 0) sb.append('|');
            sb.append(text(member(f)));
        }
        return sb.toString();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('[');
        boolean first = true;
        for (Field f : members()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(f.getName()).append('=').append(text(member(f)));
        }
        return sb.append(']').toString();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the same runtime class, so a subclass never equals its parent even when the
        // texts match; hashCode hashes the same text, which keeps the two consistent.
        if (o == null || o.getClass() != getClass()) return false;
        return toShortString().equals(((Segment) o).toShortString());
    }

    public int hashCode() {
        return toShortString().hashCode();
    }

    /**
     * Shallow copy, so member fields still point at the same objects; the catch cannot fire
     * because Segment is Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
