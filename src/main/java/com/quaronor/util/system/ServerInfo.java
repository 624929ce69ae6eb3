package com.quaronor.util.system;

import java.net.InetAddress;

/**
 * Facts about the machine this program runs on.
 */
public class ServerInfo {

    /**
     * The local host name followed by " - ", ready to prefix an alert subject; "unknown - " when
     * the name cannot be had.
     */
    public static String getHostName() {
        // Any failure, not only an unknown host, yields the fallback, so callers never see an
        // exception.
        try {
            return InetAddress.getLocalHost().getHostName() + " - ";
        } catch (Exception e) {
            return "unknown - ";
        }
    }
}
