/*
 * Checks MailBoxFile.parse on listing lines. A line of flags, protocol, host, batch number, size,
 * timestamp and batch id yields those fields, and ordinary Unix listing lines and "total" lines
 * give null.
 */
package com.quaronor.eai.mailbox;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The mailbox listing line as MailBoxFile reads it. */
class MailBoxFileTest {

    @Test
    void readsABatchLineAndRejectsOtherFormats() {
        MailBoxFile f = MailBoxFile.parse("-ART------FTP ASC ALMHOST 6451 1234 Mar 05 10:22 elecinvc");
        assertEquals("-ART------", f.flags);
        assertEquals("FTP", f.protocol);
        assertEquals("6451", f.batch_no);
        assertEquals("1234", f.size);
        assertEquals("Mar 05 10:22", f.getTimestamp());
        assertEquals("elecinvc", f.batch_id);
        assertTrue(f.isTransmitted());
        // Flags without the T of the first line are expected to read as not transmitted.
        // Everything after the timestamp, including the space in "inv print", is expected as the
        // batch id.
        assertFalse(MailBoxFile.parse("-AR-------FTP ASC ALMHOST 7 9 Mar 05 10:22 inv print").isTransmitted());
        assertEquals("inv print", MailBoxFile.parse("-AR-------FTP ASC ALMHOST 7 9 Mar 05 10:22 inv print").batch_id);
        assertNull(MailBoxFile.parse("-rw-r--r-- 1 user group 1234 Mar 05 10:22 6451.elecinvc"));
        assertNull(MailBoxFile.parse("total 3"));
    }
}
