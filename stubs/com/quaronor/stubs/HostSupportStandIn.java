/*
 * Serves each lookup through files(), which matches nothing for a null or empty key and sorts
 * files by modification time, then by name. getNextFileQueued moves the oldest queued file to
 * sent/ and restamps it with the current time, so getLastFileSent then returns it. Both moving
 * methods are synchronized on the instance.
 */
package com.quaronor.stubs;

import com.quaronor.integration.hss.websrvc.HSSService;
import com.quaronor.integration.hss.websrvc.HSSServiceServiceLocator;
import com.quaronor.integration.hss.websrvc.MetFile;
import com.quaronor.integration.hss.websrvc.WSResponse;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.jws.WebService;

/**
 * Stand-in for one Host Support Server (Config.WEB_SERVICES_URL_HSS_NSW, _VIC, _QLD). Its folder hss/&lt;region&gt;/
 * of the work folder holds queued/, sent/ and archive/; the files of a key (state prefix + customer id) are those
 * whose names start with the key. Taking the next queued file moves it to sent/; archiving moves a sent file to
 * archive/.
 */
@WebService(endpointInterface = "com.quaronor.integration.hss.websrvc.HSSService",
        serviceName = "HSSServiceService", portName = "HSSService", targetNamespace = HSSServiceServiceLocator.NAMESPACE)
public class HostSupportStandIn implements HSSService {

    private final String region;
    private final File queued, sent, archive;

    public HostSupportStandIn(File work, String region) {
        this.region = region;
        File root = new File(work, "hss/" + region);
        queued = new File(root, "queued");
        sent = new File(root, "sent");
        archive = new File(root, "archive");
        queued.mkdirs();
        sent.mkdirs();
        archive.mkdirs();
    }

    public String areYouThere() {
        return "Host Support Server " + region + " running";
    }

    /** Files of a key, oldest first */
    private static File[] files(File dir, String key) {
        File[] files = dir.listFiles(f -> f.isFile() && key != null && !key.isEmpty() && f.getName().startsWith(key));
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return files;
    }

    private static WSResponse response(boolean status, Object[] files, String message) {
        WSResponse r = new WSResponse();
        r.setStatus(status);
        r.setFiles(files);
        r.setMessage(message);
        return r;
    }

    private static WSResponse names(File[] files) {
        return response(true, Arrays.stream(files).map(File::getName).toArray(), files.length + " file(s)");
    }

    private static WSResponse metFile(File file, String none) {
        if (file == null) {
            return response(false, null, none);
        }
        MetFile m = new MetFile();
        m.setFileName(file.getName());
        return response(true, new Object[] {m}, null);
    }

    public WSResponse listFilesQueued(String key) {
        return names(files(queued, key));
    }

    public WSResponse listFileSent(String key) {
        return names(files(sent, key));
    }

    public synchronized WSResponse getNextFileQueued(String key) {
        File[] files = files(queued, key);
        if (files.length == 0) {
            return metFile(null, "No file queued for " + key);
        }
        File moved = new File(sent, files[0].getName());
        if (!files[0].renameTo(moved)) {
            return response(false, null, "Cannot move " + files[0].getName() + " to sent");
        }
        moved.setLastModified(System.currentTimeMillis());
        return metFile(moved, null);
    }

    public WSResponse getLastFileSent(String key) {
        File[] files = files(sent, key);
        return metFile(files.length == 0 ? null : files[files.length - 1], "No file sent for " + key);
    }

    public synchronized boolean archiveLastReadFile(String fileName) {
        File file = new File(sent, fileName);
        return !fileName.contains("/") && file.isFile() && file.renameTo(new File(archive, fileName));
    }
}
