/*
 * Checks that constructing DataLoadConfig fills its static fields from a DataLoadConfig.properties
 * file in the folder named by the config-directory system property. It also checks that the fields
 * return to the classpath values once that property is cleared and loading runs again.
 */
package com.quaronor.eai.dataload.config;

import com.quaronor.util.properties.ConfigurationProperties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class DataLoadConfigTest {

    /**
     * Runs the private no-argument constructor through reflection, which is why setAccessible is
     * needed. The test relies on each construction refilling the static fields.
     */
    private static void load() throws Exception {
        Constructor<DataLoadConfig> c = DataLoadConfig.class.getDeclaredConstructor();
        c.setAccessible(true);
        c.newInstance();
    }

    @Test
    void filledFromTheConfigDirectory(@TempDir Path tmp) throws Exception {
        Path refresh = tmp.resolve("refresh");
        // The spaces around the DB_BATCH_SIZE value are deliberate, because the assertion expects
        // the trimmed "42". The LO40_HEADER value keeps its inner space.
        Files.writeString(tmp.resolve("DataLoadConfig.properties"),
                "REFRESH_INPUT_DIRECTORY=" + refresh + "\nDB_BATCH_SIZE = 42 \nLO40_HEADER=LO40 REPORT\n");
        System.setProperty(ConfigurationProperties.CONFIG_DIR_PROPERTY, tmp.toString());
        try {
            load();
            assertEquals(refresh.toString(), DataLoadConfig.REFRESH_INPUT_DIRECTORY);
            assertEquals("42", DataLoadConfig.DB_BATCH_SIZE);
            assertEquals("LO40 REPORT", DataLoadConfig.LO40_HEADER);
            // The test never creates the refresh folder itself, so this checks that loading
            // created it.
            assertTrue(Files.isDirectory(refresh), "input folder created");
        } finally {
            // Clearing the property and loading again inside finally restores the classpath values
            // for later tests, even when an assertion above fails.
            System.clearProperty(ConfigurationProperties.CONFIG_DIR_PROPERTY);
            load();
        }
        // without the folder setting the classpath file applies again
        assertEquals("work/dataload/refresh", DataLoadConfig.REFRESH_INPUT_DIRECTORY);
    }
}
