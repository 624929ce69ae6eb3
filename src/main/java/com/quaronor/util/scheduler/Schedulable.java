package com.quaronor.util.scheduler;

/**
 * A task the Scheduler starts.
 */
public interface Schedulable {

    /**
     * Runs in a scheduler thread. A thrown exception is logged, and the schedule's next task still
     * starts.
     */
    void startTask();
}
