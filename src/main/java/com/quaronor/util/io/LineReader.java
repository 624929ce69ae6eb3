package com.quaronor.util.io;

import com.quaronor.util.system.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads a text file line by line, without checked exceptions: a file that cannot be opened or
 * read raises an UncheckedIOException.
 */
public class LineReader {

    private BufferedReader reader;

    public void open(File file) {
        // Closes any open file first, so reopening does not leak the previous reader.
        close();
        try {
            // FileReader decodes with the JVM's default charset.
            reader = new BufferedReader(new FileReader(file));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not open " + file, e);
        }
    }

    /** @return the next line, or null at the end of the file */
    public String readLine() {
        try {
            // Before open, reader is null and this throws NullPointerException.
            return reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Log.warn(this, "Could not close file", e);
            }
            // Cleared even when close fails, so a second close does nothing.
            reader = null;
        }
    }
}
