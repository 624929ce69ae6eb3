package com.quaronor.core.mvc.ui;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A multipart/form-data request (servlet multipart support must be configured): its parameters
 * and its uploaded files.
 */
public class MultipartRequest {

    private final HttpServletRequest request;
    private final Map files = new HashMap();

    public MultipartRequest(HttpServletRequest request) throws IOException, ServletException {
        this.request = request;
        for (Iterator it = request.getParts().iterator(); it.hasNext();) {
            Part part = (Part) it.next();
            if (part.getSubmittedFileName() != null) {
                files.put(part.getName(), new File(part));
            }
        }
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    /** The file uploaded in the named form field, or null. */
    public File getFile(String name) {
        return (File) files.get(name);
    }

    /** An uploaded file, held by the container until renamed. */
    public static class File implements Serializable {

        private final transient Part part;

        public File(Part part) {
            this.part = part;
        }

        /** The file name the client gave; "" when no file was chosen. */
        public String getName() {
            return part.getSubmittedFileName();
        }

        /** Stores the upload at the given path, replacing any file there. */
        public void renameFile(String newPath) throws IOException {
            try (InputStream in = part.getInputStream()) {
                Files.copy(in, Paths.get(newPath), StandardCopyOption.REPLACE_EXISTING);
            }
            part.delete();
        }
    }
}
