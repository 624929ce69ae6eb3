/*
 * Runs every registered Schedule from one daemon thread. registerSchedule adds a schedule and
 * wakes the loop; run launches each due schedule and then sleeps until the earliest next run time;
 * launch runs that schedule's tasks one after another in a fresh thread. The schedule list is
 * guarded by the Scheduler's own monitor, which run gives up only while waiting.
 */
package com.quaronor.util.scheduler;

import com.quaronor.util.system.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The scheduler thread of the JVM: starts the tasks of each registered schedule, in their order
 * and in a thread of their own, at the schedule's next run time. A start time more than a
 * minute past is moved on to its next occurrence.
 */
public class Scheduler extends Thread {

    /**
     * A next run more than this many milliseconds in the past is advanced on registration; one
     * only 30 seconds past is kept and runs on the loop's next pass.
     */
    private static final long GRACE = 60 * 1000;
    private static Scheduler instance;

    private final List schedules = new ArrayList();

    private Scheduler() {
        super("Scheduler");
        setDaemon(true);
    }

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            instance = new Scheduler();
            instance.start();
        }
        return instance;
    }

    public synchronized void registerSchedule(Schedule schedule) {
        long now = System.currentTimeMillis();
        if (schedule.getNextRunTime().getTime() < now - GRACE) {
            schedule.advancePast(now);
        }
        schedules.add(schedule);
        Log.info(this, "Registered " + schedule);
        notifyAll();
    }

    public synchronized void run() {
        while (true) {
            long now = System.currentTimeMillis();
            long wake = Long.MAX_VALUE;
            for (Iterator it = schedules.iterator(); it.hasNext();) {
                Schedule s = (Schedule) it.next();
                long due = s.getNextRunTime().getTime();
                if (due <= now) {
                    launch(s);
                    // Advancing past now skips missed runs: an hourly schedule due at 08:00 and
                    // found at 10:30 launches once, then next runs at 11:00.
                    s.advancePast(now);
                    due = s.getNextRunTime().getTime();
                }
                wake = Math.min(wake, due);
            }
            try {
                // A zero timeout waits until notifyAll when there are no schedules; the minimum of
                // 1 stops a time already passed from becoming 0, which waits forever, or negative,
                // which throws.
                wait(wake == Long.MAX_VALUE ? 0 : Math.max(1, wake - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void launch(final Schedule schedule) {
        // Runs on a snapshot, and each launch gets a new thread, so a run that outlasts the next
        // due time overlaps with it.
        final List tasks = schedule.getTasks();
        Thread t = new Thread(schedule.getName()) {
            public void run() {
                for (Iterator it = tasks.iterator(); it.hasNext();) {
                    Schedulable task = (Schedulable) it.next();
                    try {
                        Log.info(Scheduler.this, "Starting " + schedule.getName());
                        task.startTask();
                    } catch (Throwable e) {
                        Log.error(Scheduler.this, "Task of " + schedule.getName() + " failed", e);
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }
}
