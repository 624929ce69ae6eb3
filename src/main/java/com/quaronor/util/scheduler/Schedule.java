package com.quaronor.util.scheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * When tasks run: first at the start time, then each time one unit of the frequency later. The
 * frequency is a java.util.Calendar field (Calendar.DATE, 5: daily; Calendar.HOUR_OF_DAY: hourly).
 */
public class Schedule {

    private final String name;
    private final int frequency;
    private final List tasks = new ArrayList();
    /**
     * Default time zone. DATE steps keep the wall-clock time across daylight-saving changes.
     */
    private final Calendar next = Calendar.getInstance();

    public Schedule(Date start, int frequency, String name) {
        this.name = name;
        this.frequency = frequency;
        next.setTime(start);
    }

    public synchronized void addTask(Schedulable task) {
        tasks.add(task);
    }

    public String getName() {
        return name;
    }

    public synchronized Date getNextRunTime() {
        return next.getTime();
    }

    synchronized List getTasks() {
        // A copy, so the launched thread iterates without the lock while tasks are added.
        return new ArrayList(tasks);
    }

    /** Moves the next run on by frequency units until it is after the given time. */
    synchronized void advancePast(long time) {
        // Advances at least once, even when next is already past time. A daily 06:00 run with time
        // 07:00 on the 3rd moves to 06:00 on the 4th.
        do {
            next.add(frequency, 1);
        } while (next.getTimeInMillis() <= time);
    }

    public String toString() {
        return name + "[next " + getNextRunTime() + "]";
    }
}
