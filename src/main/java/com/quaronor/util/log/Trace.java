package com.quaronor.util.log;

import com.quaronor.util.system.Log;

/**
 * A timing trace of an operation: each put adds a step with the milliseconds since the previous
 * one; write logs the line with the total and starts a new one.
 */
public class Trace {

    private final Class source;
    private final StringBuilder line = new StringBuilder();
    /**
     * Timing starts at construction, not at the first put.
     */
    private long start = System.currentTimeMillis();
    private long last = start;

    public Trace(Class source) {
        this.source = source;
    }

    /**
     * Synchronized so steps put from several threads do not interleave inside one step.
     */
    public synchronized void put(Object step) {
        long now = System.currentTimeMillis();
        line.append('[').append(step).append(' ').append(now - last).append("ms]");
        last = now;
    }

    public synchronized void write() {
        long now = System.currentTimeMillis();
        Log.info(source, "TRACE " + line + " total " + (now - start) + "ms");
        // Clears the line and restarts both clocks, so the next total is measured from here.
        line.setLength(0);
        start = now;
        last = now;
    }
}
