package com.oroinc.net.ftp;

/**
 * Stand-in for ORO NetComponents' FTPReply (not served by Maven Central): hands on to commons-net.
 */
public final class FTPReply {

    private FTPReply() {
    }

    public static boolean isPositiveCompletion(int reply) {
        return org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(reply);
    }
}
