package com.quaronor.core.messaging.file;

import com.quaronor.core.messaging.MessageProcessor;
import com.quaronor.util.io.FileArchiver;
import com.quaronor.util.system.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A thread that polls a folder for files (oldest first) and hands each, as a FileMessage, to its
 * processors. A file still there afterwards is moved to &lt;dir&gt;/archive/&lt;name&gt;.&lt;yyyyMMddHHmmss&gt;,
 * or to &lt;dir&gt;/error/ when a processor threw or reported the message in error. A file that a
 * processor moved away is left alone.
 */
public class DirectoryMonitor extends Thread {

    private File directory;
    /**
     * Milliseconds; used unless setPollFrequency changes it.
     */
    private long pollFrequency = 5000;
    private final List processors = new ArrayList();
    private volatile boolean halted;
    private volatile boolean running;

    public DirectoryMonitor(String name) {
        super(name);
        // Must come before start(), which makes setDaemon throw IllegalThreadStateException. As a
        // daemon, the thread does not keep the JVM alive.
        setDaemon(true);
    }

    public void setDirectory(String directory) {
        this.directory = new File(directory);
    }

    /** Milliseconds between polls. */
    public void setPollFrequency(int millis) {
        this.pollFrequency = millis;
    }

    public synchronized void addMessageProcessor(MessageProcessor processor) {
        processors.add(processor);
    }

    /** Creates the folder when missing and starts monitoring it. */
    public void init() {
        // A failure here is not checked; listFiles then returns null and each poll does nothing.
        directory.mkdirs();
        Log.info(this, getName() + " monitoring " + directory.getAbsolutePath());
        start();
    }

    /** Stops monitoring after the file in hand. */
    public void halt() {
        halted = true;
        // Wakes the sleep so halting need not wait a full poll period; a file in progress still
        // finishes.
        interrupt();
    }

    public boolean isHalted() {
        return halted;
    }

    /** True while the monitoring loop runs. */
    public boolean isRunning() {
        return running;
    }

    public void run() {
        running = true;
        try {
            while (!halted) {
                try {
                    poll();
                } catch (Throwable t) {
                    Log.error(this, getName() + ": polling " + directory + " failed", t);
                }
                try {
                    sleep(pollFrequency);
                } catch (InterruptedException e) {
                    // halted, or woken to poll again
                }
            }
        } finally {
            running = false;
        }
    }

    private void poll() {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        // Oldest first; the file name orders files that have the same modification time.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        // halted is checked between files, never inside one.
        for (int i = 0; i < files.length && !halted; i++) {
            process(files[i]);
        }
    }

    private void process(File file) {
        boolean failed = false;
        MessageProcessor[] ps;
        synchronized (this) {
            // A copy taken under the lock, so processors added meanwhile do not change this file's
            // loop.
            ps = (MessageProcessor[]) processors.toArray(new MessageProcessor[0]);
        }
        // Once a processor has moved the file, the remaining processors skip it.
        for (int i = 0; i < ps.length && file.exists(); i++) {
            FileMessage msg = new FileMessage(file, file.getName());
            try {
                ps[i].processMsg(msg);
                // A failure sticks: one failing processor sends the file to error even if later
                // ones succeed.
                failed |= !msg.isErrorFree();
            } catch (Throwable t) {
                Log.error(this, getName() + ": processing " + msg + " failed", t);
                failed = true;
            } finally {
                msg.close();
            }
        }
        // A file a processor moved away is not archived again.
        if (file.exists()) {
            File moved = FileArchiver.moveTo(file, new File(directory, failed ? "error" : "archive"));
            Log.info(this, getName() + ": " + file.getName() + " moved to " + moved);
        }
    }
}
