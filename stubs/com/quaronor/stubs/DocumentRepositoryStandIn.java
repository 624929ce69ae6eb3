/*
 * Resolves the mailbox folder through MailboxFtpServer.login before each request, turning a null
 * folder into a Fault and I/O errors into a WebServiceException. A batch is marked transmitted
 * only after it has been zipped in memory, so a read failure leaves it unmarked.
 */
package com.quaronor.stubs;

import com.quaronor.eai.documentrepository.ALMInvoice;
import com.quaronor.eai.documentrepository.Fault;
import com.quaronor.eai.documentrepository.Fault_Exception;
import com.quaronor.eai.documentrepository.GetInvoiceAllDocDldResponse;
import com.quaronor.eai.documentrepository.GetInvoiceDetails;
import com.quaronor.eai.documentrepository.GetInvoiceDetailsResponse;
import com.quaronor.eai.documentrepository.GetInvoiceDocDldResponse;
import com.quaronor.eai.documentrepository.RetrieveDocDldResp;
import com.quaronor.eai.documentrepository.TransmissionDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the ALMInvoice document repository service (Config.WEB_SERVICES_URL_DR). It serves the batches
 * of the mailbox folders (see MailboxFtpServer): docDetails lists them, docDownload sends the batch whose number is
 * the document GUID, docAllDownload every elecinvc batch; each document is zipped and base64-encoded. A wrong
 * password gives a Fault.
 */
@WebService(endpointInterface = "com.quaronor.eai.documentrepository.ALMInvoice",
        serviceName = "ALMInvoice-service.serviceagent", portName = "ALMInvoiceEndpoint0",
        targetNamespace = "http://xmlns.example.com/1444197351772")
public class DocumentRepositoryStandIn implements ALMInvoice {

    private final File root;

    public DocumentRepositoryStandIn(File work) {
        root = new File(work, "mailbox");
    }

    private File mailbox(GetInvoiceDetails request) throws Fault_Exception {
        try {
            File dir = MailboxFtpServer.login(root, request.getMailboxid(), request.getPassword());
            if (dir == null) {
                Fault fault = new Fault();
                fault.setMessage("Login incorrect for mailbox " + request.getMailboxid());
                throw new Fault_Exception(fault.getMessage(), fault);
            }
            return dir;
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }

    public GetInvoiceDetailsResponse docDetails(GetInvoiceDetails request) throws Fault_Exception {
        GetInvoiceDetailsResponse response = new GetInvoiceDetailsResponse();
        try {
            for (File b : MailboxFtpServer.batches(mailbox(request))) {
                TransmissionDetails t = new TransmissionDetails();
                t.setTransmissionId(MailboxFtpServer.batchNumber(b));
                t.setTransmissionName(MailboxFtpServer.batchId(b));
                t.setTimeCreated(new Date(b.lastModified()).toString());
                t.setPreviouslyTransmitted(MailboxFtpServer.isTransmitted(b));
                response.getReturn().add(t);
            }
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
        return response;
    }

    public GetInvoiceDocDldResponse docDownload(GetInvoiceDetails request) throws Fault_Exception {
        List<File> batches = MailboxFtpServer.select(mailbox(request), "#" + request.getDocGUID());
        if (batches.isEmpty()) {
            Fault fault = new Fault();
            fault.setMessage("No document " + request.getDocGUID());
            throw new Fault_Exception(fault.getMessage(), fault);
        }
        GetInvoiceDocDldResponse response = new GetInvoiceDocDldResponse();
        response.getReturn().add(document(batches.get(0)));
        return response;
    }

    public GetInvoiceAllDocDldResponse docAllDownload(GetInvoiceDetails request) throws Fault_Exception {
        GetInvoiceAllDocDldResponse response = new GetInvoiceAllDocDldResponse();
        for (File b : MailboxFtpServer.select(mailbox(request), "elecinvc")) {
            response.getReturn().add(document(b));
        }
        return response;
    }

    /** The batch zipped and base64-encoded, marked transmitted */
    private static RetrieveDocDldResp document(File batch) {
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                zip.putNextEntry(new ZipEntry(batch.getName()));
                zip.write(Files.readAllBytes(batch.toPath()));
                zip.closeEntry();
            }
            MailboxFtpServer.markTransmitted(batch);
            RetrieveDocDldResp doc = new RetrieveDocDldResp();
            doc.setPayload(Base64.getEncoder().encodeToString(zipped.toByteArray()));
            return doc;
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }
}
