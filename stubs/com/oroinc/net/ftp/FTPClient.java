package com.oroinc.net.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.FTPFileEntryParserImpl;
import org.apache.commons.net.ftp.parser.FTPFileEntryParserFactory;

/**
 * Stand-in for ORO NetComponents' FTP client (com.oroinc.net.ftp, not served by Maven Central): hands on to
 * Apache commons-net. listFiles() keeps each listing line as it came, for callers that parse it themselves.
 */
public class FTPClient extends org.apache.commons.net.ftp.FTPClient {

    /** Keeps the raw listing line of each entry */
    private static final FTPFileEntryParser RAW_PARSER = new FTPFileEntryParserImpl() {
        public FTPFile parseFTPEntry(String entry) {
            FTPFile file = new FTPFile();
            file.setRawListing(entry);
            // getName() returns the whole listing line, not the file name a parsing client gives.
            file.setName(entry);
            return file;
        }
    };

    public FTPClient() {
        setParserFactory(new FTPFileEntryParserFactory() {
            public FTPFileEntryParser createFileEntryParser(String key) {
                return RAW_PARSER;
            }

            public FTPFileEntryParser createFileEntryParser(FTPClientConfig config) {
                return RAW_PARSER;
            }
        });
    }

    public FTPFile[] listFiles() throws IOException {
        org.apache.commons.net.ftp.FTPFile[] files = super.listFiles();
        FTPFile[] result = new FTPFile[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = (FTPFile) files[i];
        }
        return result;
    }
}
