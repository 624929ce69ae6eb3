package com.quaronor.util;

/**
 * The time between two instants, in words.
 */
public class DateDiff {

    /**
     * @param start start in milliseconds
     * @param end end in milliseconds
     * @param mode 0: the full breakdown, "W Weeks, D Days, H Hours, M Minutes, S Seconds" (the
     *        only mode)
     */
    public static String getDiff(long start, long end, int mode) {
        // Math.abs makes the order of the arguments irrelevant, and integer division drops partial
        // seconds. 90061000 ms gives "0 Weeks, 1 Days, 1 Hours, 1 Minutes, 1 Seconds".
        long seconds = Math.abs(end - start) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        return (days / 7) + " Weeks, " + (days % 7) + " Days, " + (hours % 24) + " Hours, "
                + (minutes % 60) + " Minutes, " + (seconds % 60) + " Seconds";
    }
}
