package com.quaronor.core.messaging.file;

import com.quaronor.core.messaging.Message;
import com.quaronor.util.system.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A file read as a message. Its components are "1" (message start), then
 * "&lt;file name&gt;:&lt;line&gt;" for each non-empty line, then "2" (message end), then null.
 */
public class FileMessage implements Message {

    private final File file;
    private final String messageId;
    private final String prefix;
    private BufferedReader reader;
    /** 0 before the start component, 1 while reading lines, 2 after the end component. */
    private int state;
    private boolean errorFree = true;

    public FileMessage(File file, String messageId) {
        this.file = file;
        this.messageId = messageId;
        // Computed once per message. For example, file "orders.txt" and line "A1" give the
        // component "orders.txt:A1".
        this.prefix = file.getName() + ":";
    }

    public String getMessageId() {
        return messageId;
    }

    /** The absolute path of the file. */
    public String getAbsoluteIdPath() {
        return file.getAbsolutePath();
    }

    public String getNextComponent() {
        // The start component is returned before the file is opened, so a missing file still
        // yields "1" and then "2".
        if (state == 0) {
            state = 1;
            return "1";
        }
        if (state == 2) {
            return null;
        }
        try {
            // Opened lazily on the first line request, so constructing a message holds no file
            // open.
            if (reader == null) {
                reader = new BufferedReader(new FileReader(file));
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // Empty lines are skipped. A file holding only empty lines yields just "1" and
                // "2".
                if (line.length() > 0) {
                    return prefix + line;
                }
            }
        } catch (IOException e) {
            Log.error(this, "Could not read " + file, e);
            errorFree = false;
        }
        // Reached at end of file and after a read error alike, so an unreadable file still ends
        // with "2". The reader is closed first so the file is released.
        close();
        state = 2;
        return "2";
    }

    /**
     * The next component; false records that the processor found the message in error.
     */
    public String getNextComponent(boolean errorFree) {
        // This can only clear the flag. Passing true never restores an earlier false.
        if (!errorFree) {
            this.errorFree = false;
        }
        return getNextComponent();
    }

    /** False once the message could not be read or a processor reported it in error. */
    public boolean isErrorFree() {
        return errorFree;
    }

    /** Releases the file. */
    public void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // nothing left to do
            }
            reader = null;
        }
    }

    public String toString() {
        return messageId + "[" + file.getPath() + "]";
    }
}
