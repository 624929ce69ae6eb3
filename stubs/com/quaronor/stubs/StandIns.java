package com.quaronor.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.quaronor.config.Config;
import com.quaronor.config.MailConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.internet.MimeMessage;
import javax.xml.ws.Endpoint;

/**
 * Launcher of the stand-ins for the outside systems, each on the address its setting names (127.0.0.1):
 * SMTP (GreenMail, MailConfig.MAIL_SMTP_HOST/PORT), the mailbox FTP server (Config.MAILBOX_SERVER, port 1027)
 * and the SOAP services (Config.WEB_SERVICES_URL_R2W, _EP_SSO, _DR, _MB, _HSS_NSW/_VIC/_QLD,
 * IBA_WEB_SERVICES_REPORT_URL, WEB_SERVICES_URL_ORDER_PROCESSING = _WL), answering from the work folder (first argument, default "work").
 * main prints each mail received.
 */
public class StandIns {

    /** Port of the mailbox FTP server, as MailBoxFtpClient connects */
    public static final int MAILBOX_PORT = 1027;

    private final GreenMail mail;
    private final MailboxFtpServer ftp;
    private final List<Endpoint> endpoints = new ArrayList<>();

    public StandIns(File work) throws IOException {
        mail = new GreenMail(new ServerSetup(Integer.parseInt(MailConfig.MAIL_SMTP_PORT), MailConfig.MAIL_SMTP_HOST, ServerSetup.PROTOCOL_SMTP));
        mail.start();
        ftp = new MailboxFtpServer(work, Config.MAILBOX_SERVER, MAILBOX_PORT);
        publish(Config.WEB_SERVICES_URL_R2W, new Report2WebStandIn(work));
        publish(Config.WEB_SERVICES_URL_EP_SSO, new PortalSsoStandIn(work));
        publish(Config.WEB_SERVICES_URL_DR, new DocumentRepositoryStandIn(work));
        publish(Config.WEB_SERVICES_URL_MB, new MailboxServiceStandIn(work));
        publish(Config.WEB_SERVICES_URL_HSS_NSW, new HostSupportStandIn(work, "nsw"));
        publish(Config.WEB_SERVICES_URL_HSS_VIC, new HostSupportStandIn(work, "vic"));
        publish(Config.WEB_SERVICES_URL_HSS_QLD, new HostSupportStandIn(work, "qld"));
        publish(Config.IBA_WEB_SERVICES_REPORT_URL, new IbaReportStandIn(work));
        publish(Config.WEB_SERVICES_URL_ORDER_PROCESSING, new OrderProcessingStandIn(work));
    }

    private void publish(String url, Object implementor) {
        endpoints.add(Endpoint.publish(url, implementor));
        System.out.println(implementor.getClass().getSimpleName() + " at " + url);
    }

    public GreenMail getMail() {
        return mail;
    }

    public void stop() throws IOException {
        for (Endpoint e : endpoints) {
            e.stop();
        }
        ftp.stop();
        mail.stop();
    }

    public static void main(String[] args) throws Exception {
        File work = new File(args.length > 0 ? args[0] : "work");
        StandIns standIns = new StandIns(work);
        System.out.println("SMTP at " + MailConfig.MAIL_SMTP_HOST + ":" + MailConfig.MAIL_SMTP_PORT + ", mailbox FTP at "
                + Config.MAILBOX_SERVER + ":" + MAILBOX_PORT + ", work folder " + work.getAbsolutePath());
        // getReceivedMessages() is grouped by recipient mailbox and holds a copy a recipient: print each Message-ID once
        Set<String> printed = new HashSet<>();
        int seen = 0;
        while (true) {
            if (standIns.mail.waitForIncomingEmail(60000, seen + 1)) {
                MimeMessage[] received = standIns.mail.getReceivedMessages();
                seen = received.length;
                for (MimeMessage m : received) {
                    if (!printed.add(m.getMessageID())) {
                        continue;
                    }
                    System.out.println("MAIL from " + Arrays.toString(m.getFrom()) + " to " + Arrays.toString(m.getAllRecipients())
                            + "\nSubject: " + m.getSubject() + "\n" + GreenMailUtil.getBody(m) + "\n");
                }
            }
        }
    }
}
