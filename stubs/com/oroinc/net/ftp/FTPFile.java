package com.oroinc.net.ftp;

/**
 * Stand-in for ORO NetComponents' FTPFile (not served by Maven Central): a commons-net FTPFile; callers read
 * getRawListing().
 */
public class FTPFile extends org.apache.commons.net.ftp.FTPFile {
}
