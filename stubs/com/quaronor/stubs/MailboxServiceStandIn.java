package com.quaronor.stubs;

import com.quaronor.integration.mailbox.services.MailboxStub;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the JBoss mailbox web service (Config.WEB_SERVICES_URL_MB): the invoice details are the batches
 * of the mailbox folders (see MailboxFtpServer). A wrong password gives a SOAP fault.
 */
@WebService(endpointInterface = "com.quaronor.integration.mailbox.services.MailboxStub$Mailbox",
        serviceName = "MailboxService", portName = "MailboxPort", targetNamespace = MailboxStub.NAMESPACE)
public class MailboxServiceStandIn implements MailboxStub.Mailbox {

    private final File root;

    public MailboxServiceStandIn(File work) {
        root = new File(work, "mailbox");
    }

    public MailboxStub.GetInvoiceDetailsResponse getInvoiceDetails(MailboxStub.GetInvoiceDetails request) {
        try {
            File dir = MailboxFtpServer.login(root, request.getMailboxid(), request.getPassword());
            if (dir == null) {
                throw new WebServiceException("Login incorrect for mailbox " + request.getMailboxid());
            }
            File[] batches = MailboxFtpServer.batches(dir);
            MailboxStub.TransmissionDetails[] details = new MailboxStub.TransmissionDetails[batches.length];
            for (int i = 0; i < batches.length; i++) {
                details[i] = new MailboxStub.TransmissionDetails();
                details[i].setTransmissionId(MailboxFtpServer.batchNumber(batches[i]));
                details[i].setTransmissionName(MailboxFtpServer.batchId(batches[i]));
                details[i].setTimeCreated(new Date(batches[i].lastModified()).toString());
                details[i].setPreviouslyTransmitted(MailboxFtpServer.isTransmitted(batches[i]));
            }
            MailboxStub.GetInvoiceDetailsResponse response = new MailboxStub.GetInvoiceDetailsResponse();
            response.set_return(details);
            return response;
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }
}
