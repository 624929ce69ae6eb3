/*
 * Runs a DirectoryMonitor over a temp folder with a recording processor and checks where files end
 * up: a processed file moves to archive, and a file whose processing throws moves to error. Files
 * are written elsewhere and then moved in, and each test halts the monitor in finally so its
 * polling stops.
 */
package com.quaronor.core.messaging.file;

import com.quaronor.core.messaging.Message;
import com.quaronor.core.messaging.MessageProcessor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DirectoryMonitorTest {

    /** Records every component; throws on the line "boom". */
    static class Recorder extends MessageProcessor {
        final List<String> components = new ArrayList<>();

        /**
         * Pulls components until null and records the null too, so the expected list ends with it.
         */
        public void processMsg(Message msg) {
            String c;
            do {
                c = msg.getNextComponent();
                components.add(c);
                if (c != null) processMsgComponent(c);
            } while (c != null);
        }

        public void processMsgComponent(String c) {
            // Components arrive prefixed with the file name and a colon, hence the suffix check.
            if (c.endsWith(":boom")) throw new IllegalStateException("bad line");
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, for a file to appear.
     */
    private static File[] awaitFiles(File dir) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) return files;
            Thread.sleep(50);
        }
        fail("nothing arrived in " + dir);
        // Never reached, because fail throws, but the compiler needs a return.
        return null;
    }

    private static DirectoryMonitor monitor(Path dir, Recorder r) {
        DirectoryMonitor dm = new DirectoryMonitor("test-monitor");
        dm.setDirectory(dir.toString());
        dm.setPollFrequency(50);
        dm.addMessageProcessor(r);
        dm.init();
        return dm;
    }

    private static void drop(Path dir, Path tmp, String name, String text) throws Exception {
        Path f = Files.writeString(tmp.resolve(name), text);
        // Moving a finished file in keeps the monitor from picking up a half-written one.
        Files.move(f, dir.resolve(name));
    }

    @Test
    void fileReachesProcessorFramedAndIsArchived(@TempDir Path tmp) throws Exception {
        Path dir = tmp.resolve("in");
        Recorder r = new Recorder();
        DirectoryMonitor dm = monitor(dir, r);
        try {
            drop(dir, tmp, "load.dat", "00|05|R|P|\n\n05|A\n99|1\n");
            File[] archived = awaitFiles(dir.resolve("archive").toFile());
            assertEquals(1, archived.length);
            assertTrue(archived[0].getName().matches("load\\.dat\\.\\d{14}"), archived[0].getName());
            // Each non-blank line arrives prefixed by the file name; the blank line gives no
            // component.
            assertEquals(Arrays.asList("1", "load.dat:00|05|R|P|", "load.dat:05|A", "load.dat:99|1", "2", null),
                    r.components);
            assertFalse(dir.resolve("load.dat").toFile().exists());
            assertFalse(dir.resolve("error").toFile().exists());
        } finally {
            dm.halt();
        }
    }

    @Test
    void fileGoesToErrorWhenProcessorThrows(@TempDir Path tmp) throws Exception {
        Path dir = tmp.resolve("in");
        DirectoryMonitor dm = monitor(dir, new Recorder());
        try {
            drop(dir, tmp, "bad.dat", "first\nboom\nlast\n");
            File[] failed = awaitFiles(dir.resolve("error").toFile());
            assertTrue(failed[0].getName().startsWith("bad.dat"));
            assertFalse(dir.resolve("archive").toFile().exists());
            // The monitor keeps running after its processor throws.
            assertTrue(dm.isRunning(), "the monitor survives a failing processor");
        } finally {
            dm.halt();
        }
    }
}
