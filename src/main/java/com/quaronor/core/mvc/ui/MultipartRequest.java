package com.quaronor.core.mvc.ui;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * A multipart (file upload) form request. Each uploaded file is held as a {@link File}: the name the browser
 * gave and the temporary file the upload was written to, which the service then renames into its folder.
 */
public class MultipartRequest {

    /** An uploaded file, the value of an upload field (e.g. {@code UploadFile}). */
    public static class File implements Serializable {

        private final String name;
        private java.io.File content;

        /**
         * @param name the file name the browser sent ("" or null when the field was left empty)
         * @param content the temporary file holding the upload
         */
        public File(String name, java.io.File content) {
            this.name = name;
            this.content = content;
        }

        /** The file name the browser sent, possibly with the client's path. */
        public String getName() {
            return name;
        }

        /** Moves the uploaded content to {@code path}, replacing a file there. */
        public void renameFile(String path) throws IOException {
            // No content gives an IOException naming the file, not a NullPointerException.
            if (content == null) throw new IOException("No uploaded content for " + name);
            Path target = Paths.get(path);
            // REPLACE_EXISTING lets the move overwrite a file already at the target. Without it
            // the move fails there.
            Files.move(content.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            // Later calls move from the new location, so the file can be renamed again.
            content = target.toFile();
        }
    }
}
