/*
 * Registers a schedule with the shared Scheduler singleton and waits for its task to run twice:
 * once at the start time 200 ms ahead and once more one Calendar.SECOND later.
 */
package com.quaronor.util.scheduler;

import org.junit.jupiter.api.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class SchedulerTest {

    @Test
    void registeredScheduleRunsItsTaskAtStartAndAtItsFrequency() throws Exception {
        CountDownLatch runs = new CountDownLatch(2);
        Schedule schedule = new Schedule(new Date(System.currentTimeMillis() + 200), Calendar.SECOND, "test");
        schedule.addTask(runs::countDown);
        long registered = System.currentTimeMillis();
        Scheduler.getInstance().registerSchedule(schedule);
        assertTrue(runs.await(5, TimeUnit.SECONDS), "task ran at its start and one second later");
        // At least 1000 ms must pass, which shows the second run came from the frequency and not
        // from a repeated start.
        assertTrue(System.currentTimeMillis() - registered >= 1000);
    }
}
