/*
 * Checks mail delivery end to end against a GreenMail SMTP server started on a free local port.
 * The static MailConfig fields are pointed at that server before any MailService is built, two
 * sends are made, and the received copies are inspected. After the server stops, a further send
 * must fail with MetException.
 */
package com.quaronor.common.services;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.quaronor.config.MailConfig;

import java.net.ServerSocket;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

/** MailService delivers to the SMTP server MailConfig names; a refused SMTP server fails with MetException. */
class MailServiceTest {

    @Test
    void deliversToEachRecipientThroughTheConfiguredServer() throws Exception {
        int port;
        // Port 0 lets the operating system choose a free port. The socket is closed before
        // GreenMail binds that same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        MailConfig.MAIL_SMTP_HOST = "127.0.0.1";
        MailConfig.MAIL_SMTP_PORT = String.valueOf(port);
        MailConfig.MAIL_SMS_RECIPIENTS = "sms@localhost";
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try {
            new MailService().sendMessageToMultipleRecipients("a@localhost, b@localhost", "c@localhost", "admin@localhost",
                    "Data Load", "CORRUPT DATA FILE RECEIVED", "Following corrupt file was not loaded.");
            new MailService().sendSMS("Reconciliator Error!!", "OutOfMemoryError");
            // Four deliveries are expected: GreenMail keeps one copy per recipient, so the first
            // message gives three (a, b and the CC c), and the SMS gives one more.
            assertTrue(mail.waitForIncomingEmail(5000, 4));
            MimeMessage first = mail.getReceivedMessages()[0];
            assertEquals("CORRUPT DATA FILE RECEIVED", first.getSubject());
            assertEquals("Data Load <admin@localhost>", first.getFrom()[0].toString());
            assertEquals(2, first.getRecipients(Message.RecipientType.TO).length);
            assertEquals("c@localhost", first.getRecipients(Message.RecipientType.CC)[0].toString());
            assertEquals("Following corrupt file was not loaded.", GreenMailUtil.getBody(first).trim());
            assertEquals(1, mail.getReceivedMessagesForDomain("sms@localhost").length);
        } finally {
            mail.stop();
        }
        // This runs after mail.stop(), so nothing is listening on the configured port and the send
        // must surface as MetException.
        assertThrows(com.quaronor.exception.MetException.class, () -> new MailService()
                .sendMessageToMultipleRecipients("a@localhost", null, "admin@localhost", "Data Load", "s", "b"));
    }
}
