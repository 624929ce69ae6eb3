package com.quaronor.util.io;

import com.quaronor.util.system.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Moves processed files into an archive folder, stamped with the time of the move.
 */
public class FileArchiver {

    public static final String ARCHIVE_FORMAT = "yyyyMMddHHmmss";

    /**
     * Moves the file into the archive folder as &lt;name&gt;.&lt;yyyyMMddHHmmss&gt; and deletes the
     * archived files older than keepDays days.
     */
    public static void archive(File file, File archiveDir, int keepDays) {
        moveTo(file, archiveDir);
        // Only files are listed, so subfolders are never deleted. A null listing skips the
        // cleanup.
        File[] old = archiveDir.listFiles(File::isFile);
        // 24L makes the product long; in int it would overflow past about 24 days. keepDays 7 puts
        // the limit 604800000 ms back.
        long limit = System.currentTimeMillis() - keepDays * 24L * 60 * 60 * 1000;
        for (int i = 0; old != null && i < old.length; i++) {
            if (old[i].lastModified() < limit && !old[i].delete()) {
                Log.warn(FileArchiver.class, "Could not delete old archive " + old[i]);
            }
        }
    }

    /**
     * Moves the file into the folder (created when missing) as &lt;name&gt;.&lt;yyyyMMddHHmmss&gt;.
     *
     * @return the moved file, or null when it could not be moved
     */
    public static File moveTo(File file, File dir) {
        // Its result is ignored. A folder that cannot be made shows up as the move's IOException.
        dir.mkdirs();
        // The stamp is to the second. Two moves of one name within a second target the same file,
        // and REPLACE_EXISTING overwrites the first.
        File target = new File(dir, file.getName() + "." + new SimpleDateFormat(ARCHIVE_FORMAT).format(new Date()));
        try {
            Files.move(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (IOException e) {
            Log.error(FileArchiver.class, "Could not move " + file + " to " + target, e);
            // Callers must check for null.
            return null;
        }
    }
}
