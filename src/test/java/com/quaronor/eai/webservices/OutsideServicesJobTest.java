/*
 * Exercises the clients of outside services against a StandIns instance built once for the class:
 * the mailbox over FTP and its web service, Report2Web, host support, the IBA report port and
 * portal single sign-on. start points every Config URL at one free loopback port and writes the
 * files under the temporary work folder whose contents the assertions expect back. StandIns is
 * built over that folder and stopped after all tests. The tests share these static settings and
 * files, and two of them change that state: the mailbox test marks downloaded invoices as
 * transmitted, and the host-support test archives a queued file.
 */
package com.quaronor.eai.webservices;

import static org.junit.jupiter.api.Assertions.*;

import com.quaronor.common.services.InvoiceService;
import com.quaronor.common.services.Report2WebService;
import com.quaronor.config.Config;
import com.quaronor.config.MailConfig;
import com.quaronor.eai.hostsupport.wsclient.HostSupportWSClient;
import com.quaronor.eai.mailbox.MailBoxFile;
import com.quaronor.eai.mailbox.MailBoxFtpClient;
import com.quaronor.eai.mailbox.MailBoxWSJBossClient;
import com.quaronor.exception.MetException;
import com.quaronor.integration.hss.websrvc.MetFile;
import com.quaronor.integration.mailbox.services.MailboxStub;
import com.quaronor.model.dao.jdbc.ResourceManager;
import com.quaronor.model.field.CustomerId;
import com.quaronor.model.field.InvoiceBatchNumber;
import com.quaronor.model.field.PillarId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.ReportRequestBean;
import com.quaronor.model.segment.ReportResponseBean;
import com.quaronor.stubs.StandIns;
import com.quaronor.webservices.epsso.EnterprisePortalAccessReq;
import com.quaronor.webservices.iba.QueryBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clients of outside systems, each job from its call, against the stand-ins. */
class OutsideServicesJobTest {

    @TempDir
    static Path work;

    static StandIns standIns;

    /**
     * Binding port 0 lets the system pick a free port. The socket is closed before the number is
     * returned, so the port is not held.
     */
    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Writes text to a path relative to work, creating parent folders as needed. It then sets the
     * modification time back by age milliseconds, giving the files the ages the listings are
     * checked against.
     */
    static void write(String path, String text, long age) throws IOException {
        File f = work.resolve(path).toFile();
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        f.setLastModified(System.currentTimeMillis() - age);
    }

    @BeforeAll
    static void start() throws IOException {
        // One free port serves every web service URL, and the services differ only by path.
        String base = "http://127.0.0.1:" + freePort() + "/";
        Config.WEB_SERVICES_URL_R2W = base + "report2web";
        Config.WEB_SERVICES_URL_EP_SSO = base + "portalsso";
        Config.WEB_SERVICES_URL_DR = base + "documentrepository";
        Config.WEB_SERVICES_URL_MB = base + "mailbox";
        Config.WEB_SERVICES_URL_HSS_NSW = base + "hostsupport/nsw";
        Config.WEB_SERVICES_URL_HSS_VIC = base + "hostsupport/vic";
        Config.WEB_SERVICES_URL_HSS_QLD = base + "hostsupport/qld";
        Config.IBA_WEB_SERVICES_REPORT_URL = base + "ibareport";
        Config.WEB_SERVICES_URL_ORDER_PROCESSING = base + "orderprocessing";
        // the mailbox port is fixed (1027) in MailBoxFtpClient: a loopback address of its own avoids clashes
        ThreadLocalRandom r = ThreadLocalRandom.current();
        Config.MAILBOX_SERVER = "127." + r.nextInt(1, 255) + "." + r.nextInt(0, 256) + "." + r.nextInt(2, 255);
        MailConfig.MAIL_SMTP_HOST = "127.0.0.1";
        MailConfig.MAIL_SMTP_PORT = String.valueOf(freePort());
        long day = 86400000L;
        // These passwords match the logins used by the tests: "secret" for mb1, and pw2 and pw3 in
        // the CUSTOMER_MAILBOX rows inserted later.
        write("mailbox/mb1/.password", "secret\n", 0);
        // The ages are three, two and one days. Of these files only the .elecinvc ones are
        // expected in the invoice listing, and only the .invprint one in the printable listing.
        write("mailbox/mb1/6451.elecinvc", "INVOICE 6451\n", 3 * day);
        write("mailbox/mb1/6452.invprint", "PRINT 6452\n", 2 * day);
        write("mailbox/mb1/6453.elecinvc", "INVOICE 6453\n", day);
        write("mailbox/mb1/6454.ordrsp", "ORDER RESPONSE\n", day);
        write("mailbox/mb2/.password", "pw2\n", 0);
        write("mailbox/mb2/7001.elecinvc", "INVOICE 7001\n", 3 * day);
        write("mailbox/mb2/7002.invprint", "PRINT 7002\n", 2 * day);
        write("mailbox/mb2/7003.elecinvc", "INVOICE 7003\n", day);
        write("mailbox/mb3/.password", "pw3\n", 0);
        write("mailbox/mb3/8002.invprint", "PRINT 8002\n", day);
        // Laid out as pillar, customer and report type. inv-new.pdf is one day old and is the only
        // one expected among the recent days.
        write("report2web/CCC/123456/INVOICE/inv-old.pdf", "old", 30 * day);
        write("report2web/CCC/123456/INVOICE/inv-new.pdf", "new", day);
        write("report2web/CCC/123456/ACCTSTATEMENT/VIC-2024-05.pdf", "vic may", 40 * day);
        write("report2web/CCC/123456/ACCTSTATEMENT/VIC-2024-06.pdf", "vic june", 10 * day);
        write("report2web/CCC/123456/ACCTSTATEMENT/NSW-2024-06.pdf", "nsw june", day);
        // SA files sit under the vic folder, matching the expectation below that state SA is
        // served by the VIC endpoint. SA654321 belongs to another customer.
        write("hss/vic/queued/SA123456.001", "a", 2 * day);
        write("hss/vic/queued/SA123456.002", "b", day);
        write("hss/vic/queued/SA654321.001", "other customer", day);
        // The header row gives the column list. The second data row has an empty payment but still
        // a store id.
        write("iba/payments.csv", "IRA_STORE_ID,REPORT_TOTAL_PAYMENT\n17,120.50\n18,\n", 0);
        // Lists, one per line, the applications jsmith is expected to be granted.
        write("epsso/jsmith", "orders\ninvoices\n", 0);
        // Built last, so every file above exists before it is constructed.
        standIns = new StandIns(work.toFile());
    }

    @AfterAll
    static void stop() throws IOException {
        standIns.stop();
    }

    @Test
    void mailboxInvoicesOverFtp() throws Exception {
        MailBoxFtpClient mbox = new MailBoxFtpClient(Config.MAILBOX_SERVER, "mb1", "secret");
        MailBoxFile[] invoices = mbox.getInvoiceListing();
        // The listing is expected to hold 6451 and 6453 only, leaving out 6452.invprint and
        // 6454.ordrsp.
        assertEquals(List.of("6451", "6453"), Arrays.stream(invoices).map(f -> f.batch_no).toList());
        // Before any download the invoices are not transmitted. After downloadAllInvoices, the
        // next listing shows them as transmitted.
        assertFalse(invoices[0].isTransmitted());
        assertEquals("6452", mbox.getPrintableInvoiceListing()[0].batch_no);
        // Downloads a single batch by its number, and the returned stream's toString gives the
        // file text.
        assertEquals("PRINT 6452\n", mbox.downloadInvoice("6452").toString());
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        mbox.downloadAllInvoices(all);
        // Both electronic invoices are written in listing order into the one stream.
        assertEquals("INVOICE 6451\nINVOICE 6453\n", all.toString());
        assertTrue(mbox.getInvoiceListing()[1].isTransmitted());
        mbox.close();

        // A wrong password makes the listing null rather than throwing.
        MailBoxFtpClient refused = new MailBoxFtpClient(Config.MAILBOX_SERVER, "mb1", "wrong");
        assertNull(refused.getInvoiceListing());
        refused.close();
    }

    @Test
    void customerInvoicesFromTheMailboxTheDocumentRepositoryAndTheMailboxService() throws Exception {
        // Points ResourceManager at an H2 database file under work, in SQL Server mode. The
        // DBO.CUSTOMER_MAILBOX table is expected to exist there.
        Config.JDBC_URL = "jdbc:sqlserverstandin:h2:" + work.resolve("db") + ";MODE=MSSQLServer";
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            // Maps pillar ALM, customer 123456 and state code '2' to mailbox mb2 with password
            // pw2. The customer built below is expected to find this row.
            s.execute("INSERT INTO DBO.CUSTOMER_MAILBOX VALUES ('ALM', '123456', '2', 'mb2', 'pw2')");
        }
        Customer customer = new Customer(PillarId.ALM, new CustomerId("123456"), StateId.VIC);
        InvoiceService invoices = new InvoiceService();
        assertEquals(List.of("7001", "7003"), Arrays.stream(invoices.getInvoiceListing(customer)).map(f -> f.batch_no).toList());
        assertEquals("invprint", invoices.getPrintableInvoiceListing(customer)[0].batch_id);
        assertEquals("INVOICE 7003\n", invoices.invoiceDownload(customer, new InvoiceBatchNumber("7003")).toString());
        // The printable download is looked up by the batch id "invprint", not by a number.
        assertEquals("PRINT 7002\n", invoices.printableInvoiceDownload(customer, new InvoiceBatchNumber("invprint")).toString());
        // invoiceDocumentDownload takes either a batch number, giving one invoice, or the batch id
        // "elecinvc", giving all electronic invoices concatenated in order.
        assertEquals("INVOICE 7001\n", new String(invoices.invoiceDocumentDownload(customer, new InvoiceBatchNumber("7001"))));
        assertEquals("INVOICE 7001\nINVOICE 7003\n", new String(invoices.invoiceDocumentDownload(customer, new InvoiceBatchNumber("elecinvc"))));
        // a mailbox without electronic invoices gives no bytes, not a file of 1024 zeros
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            s.execute("INSERT INTO DBO.CUSTOMER_MAILBOX VALUES ('ALM', '654321', '2', 'mb3', 'pw3')");
        }
        // mb3 holds only a printable file, so the expected length is zero.
        assertEquals(0, invoices.invoiceDocumentDownload(new Customer(PillarId.ALM, new CustomerId("654321"), StateId.VIC), new InvoiceBatchNumber("elecinvc")).length);

        // All three transmissions are expected as previously transmitted, because each one was
        // downloaded earlier in this test.
        MailboxStub.TransmissionDetails[] details = new MailBoxWSJBossClient(customer).getInvoiceDetails();
        assertEquals(List.of("7001 elecinvc true", "7002 invprint true", "7003 elecinvc true"), Arrays.stream(details)
                .map(t -> t.getTransmissionId() + " " + t.getTransmissionName() + " " + t.isPreviouslyTransmitted()).toList());
        try (Connection c = ResourceManager.getConnection(); Statement s = c.createStatement()) {
            // Changing the password of every row makes the web service login fail, which is
            // expected to surface as MetException.
            s.execute("UPDATE DBO.CUSTOMER_MAILBOX SET CMB_MAILBOX_PASSWORD = 'old'");
        }
        assertThrows(MetException.class, () -> new MailBoxWSJBossClient(customer).getInvoiceDetails());
    }

    @Test
    void report2WebListingDownloadAndAccountStatement() throws Exception {
        Report2WebService service = new Report2WebService();
        ReportRequestBean request = new ReportRequestBean();
        request.setReportType("INVOICE");
        request.setCustomerId("123456");
        request.setPillar("CCC");
        request.setStartDate("2000-01-01");
        // The start date lies far in the past. Only the one-day-old invoice is expected among the
        // recent days, and two entries among the other days.
        ReportResponseBean listing = service.getReportListing(null, request);
        assertEquals(List.of("inv-new.pdf"), listing.getRecentDays().getReport().stream().map(x -> x.getDocumentId()).toList());
        assertEquals(2, listing.getOtherDays().getReport().size());

        request.setDocumentId("inv-old.pdf");
        // A download is found by the document id set on the same request.
        assertEquals("old", new String(service.reportDownload(null, request)));

        request.setReportType("ACCTSTATEMENT");
        request.setState("VIC");
        // With state VIC, the account statement expected is the June VIC file, not the older May
        // one nor the NSW one.
        assertEquals("vic june", new String(service.accountReport(null, request)));
    }

    @Test
    void hostSupportQueueOfACustomerAtTheEndpointOfItsState() throws Exception {
        HostSupportWSClient client = new HostSupportWSClient("123456", StateId.SA);
        // The endpoint is chosen by state: SA maps to the VIC URL, NT to QLD and WA to NSW.
        assertEquals(Config.WEB_SERVICES_URL_HSS_VIC, client.getEndpointURL());
        assertEquals(Config.WEB_SERVICES_URL_HSS_QLD, new HostSupportWSClient("123456", StateId.NT).getEndpointURL());
        assertEquals(Config.WEB_SERVICES_URL_HSS_NSW, new HostSupportWSClient("123456", StateId.WA).getEndpointURL());

        // The raw Map is keyed by state prefix. Only files of customer 123456 are expected, so
        // SA654321.001 is left out.
        Map queued = client.getFileNameMap();
        assertEquals(List.of("SA123456.001", "SA123456.002"), queued.get(Config.HSS_STATE_PREFIX_SA));
        // Taking the next file moves it from the queued list to the sent list, which is what the
        // two asserts below check.
        MetFile next = client.getNextFileQueued("SA");
        assertEquals("SA123456.001", next.getFileName());
        assertEquals(List.of("SA123456.002"), client.getFileNameList("SA"));
        assertEquals(List.of("SA123456.001"), client.getSentFileNameList("SA"));
        assertEquals("SA123456.001", client.getLastFileQueued("SA").getFileName());
        // Archiving moves the file to hss/vic/archive, after which no last queued file remains.
        client.archiveLastReadFile("SA123456.001");
        assertTrue(work.resolve("hss/vic/archive/SA123456.001").toFile().isFile());
        assertNull(client.getLastFileQueued("SA"));
    }

    @Test
    void ibaReportPortAndPortalSso() throws Exception {
        // The report named "payments" is expected to be read from iba/payments.csv, with the
        // columns from its header row.
        QueryBean payments = IBAWebServiceClient.getInstance().getDynamicReportCfc().getReport("payments");
        assertEquals(List.of("IRA_STORE_ID", "REPORT_TOTAL_PAYMENT"), Arrays.asList(payments.getColumnList()));
        assertEquals("120.50", payments.getData()[0][1]);
        // The row with an empty payment still yields its store id 18.
        assertEquals("18", payments.getData()[1][0]);

        EnterprisePortalAccessReq request = new EnterprisePortalAccessReq();
        request.setUserId("jsmith");
        request.setApplication("invoices");
        EnterprisePortalSSOWSClient sso = new EnterprisePortalSSOWSClient();
        assertTrue(sso.enterprisePortalAccessReq(request).isAccessGranted());
        request.setApplication("admin");
        // "admin" is not listed in epsso/jsmith, so access is refused.
        assertFalse(sso.enterprisePortalAccessReq(request).isAccessGranted());
    }
}
