package com.quaronor.common.filters;

import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * Ranging: which major groups may buy a product. The availability is a bit array (bit n set when major
 * group n may buy; bit n is bit n % 8 of byte n / 8). The mainframe product-branch record carries it as a
 * string of 0/1 flags, character n for major group n; the IDS feed as a comma list of major-group ids.
 */
public class Ranging {

    /**
     * An IDS id of this length keeps only its last three digits.
     */
    private static final int IDS_MAJOR_GROUP_ID_SIZE = 5;

    private Ranging() {
    }

    /** The bit array of a mainframe availability string ("0110...": character n for major group n). */
    public static byte[] stringToAvailabilityArray(String flags) {
        // Bit i stands for character i, and any character but '1' leaves it clear. Trailing zero
        // bytes are dropped, so "0100" gives a single byte.
        BitSet bits = new BitSet();
        for (int i = 0; i < flags.length(); i++) {
            if (flags.charAt(i) == '1') bits.set(i);
        }
        return bits.toByteArray();
    }

    /**
     * The bit array of an IDS list of major-group ids ("101,205,"). A five-digit IDS id stands for the
     * group of its last three digits, as the range tests of the customers read it.
     */
    public static byte[] stringToAvailabilityArrayIDS(String majorGroupIds) {
        BitSet bits = new BitSet();
        for (StringTokenizer st = new StringTokenizer(majorGroupIds, ","); st.hasMoreTokens();) {
            String id = st.nextToken().trim();
            // Empty tokens from ",," or a trailing comma are skipped. A non-numeric id throws
            // NumberFormatException. Example: "12101" sets bit 101.
            if (id.length() == 0) continue;
            if (id.length() == IDS_MAJOR_GROUP_ID_SIZE) id = id.substring(2, IDS_MAJOR_GROUP_ID_SIZE);
            bits.set(Integer.parseInt(id));
        }
        return bits.toByteArray();
    }

    /** True when the availability lets the major group buy. */
    public static boolean isInRange(byte[] availability, int majorGroupId) {
        // A null array, or a group past the array's end, reads as not in range. A negative id
        // throws IndexOutOfBoundsException.
        return availability != null && BitSet.valueOf(availability).get(majorGroupId);
    }
}
