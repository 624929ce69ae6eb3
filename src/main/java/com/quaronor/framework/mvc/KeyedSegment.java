package com.quaronor.framework.mvc;

/**
 * A segment with a primary key, itself a segment. Keyed segments sort and compare by key, member by
 * member in declaration order; their canonical text starts with the key's.
 */
public abstract class KeyedSegment extends Segment implements Comparable {

    protected Segment key;

    protected KeyedSegment(Segment key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    public int compareTo(Object o) {
        // The limit of -1 keeps trailing empty members, so "A|" splits into two parts rather than
        // one.
        String[] mine = key.toShortString().split("\\|", -1);
        String[] other = ((KeyedSegment) o).key.toShortString().split("\\|", -1);
        for (int i = 0; i < Math.min(mine.length, other.length); i++) {
            // Members compare as text, not numbers: "10" sorts before "9".
            int c = mine[i].compareTo(other[i]);
            if (c != 0) return c;
        }
        // When all shared members are equal, the key with fewer members sorts first.
        return mine.length - other.length;
    }

    public String toShortString() {
        // key is not public, so members() skips it and it is added in front here.
        String own = super.toShortString();
        // For key "A|1" with own text "x" the result is "A|1|x". With no own members it is just
        // "A|1".
        return key.toShortString() + (own.length() > 0 ? "|" + own : "");
    }

    public String toString() {
        return super.toString() + "{key=" + key + "}";
    }

    public Object clone() {
        KeyedSegment copy = (KeyedSegment) super.clone();
        // The key is copied too, so changing the copy's key leaves the original untouched.
        copy.key = (Segment) key.clone();
        return copy;
    }
}
