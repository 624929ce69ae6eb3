package com.quaronor.eai.mailbox;

import java.util.StringTokenizer;

public class MailBoxFile {

    public String flags;
    public String protocol;
    public String batch_type;
    public String originator;
    public String batch_no;
    public String size;
    public String time;
    public String batch_id;


    /**
     * Instances are built only through parse.
     */
    private MailBoxFile() {
        flags = null;
        protocol = null;
        batch_type = null;
        originator = null;
        batch_no = null;
        size = null;
        time = null;
        batch_id = null;
    }


    public String getTimestamp() {
        return time;
    }

    /**
     * Relies on flags coming from parse, which always gives 10 characters, so index 3 is in range.
     */
    public boolean isTransmitted() {

        // If the fourth flag character is 'T' then the file has been transmitted
        return flags.charAt(3)=='T';
    }

    /**
     * Return an instance of the MailboxFile object from the given FTP listing,
     * or null if the listing is not in the expected format
     */
    public static MailBoxFile parse(String listing) {
        // Fewer than nine tokens in a matching listing throws NoSuchElementException, and so does
        // an empty listing.
        MailBoxFile file = null;

        StringTokenizer st = new StringTokenizer(listing);
        String flags = (String)st.nextElement();

        // Check to make sure this instance is in the right format
        if (flags.length() == 13 && flags.charAt(9)=='-') {
            file = new MailBoxFile();
            file.flags = flags.substring(0,10);
            file.protocol = flags.substring(10,13);
            file.batch_type = (String)st.nextElement();
            file.originator = (String)st.nextElement();
            file.batch_no = (String)st.nextElement();
            file.size = (String)st.nextElement();
            // The time spans three tokens joined by single spaces. batch_id then takes all
            // remaining tokens.
            file.time = (String)st.nextElement();
            file.time+=" " + st.nextElement();
            file.time+=" " + st.nextElement();
            file.batch_id = (String)st.nextElement();
            while (st.hasMoreElements()) {
                file.batch_id += " " + st.nextElement();
            }
        }

        return file;
    }

    public String toString() {
	    return batch_id + ": " + time;
    }
}
