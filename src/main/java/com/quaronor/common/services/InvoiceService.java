/*
 * Fetches a customer's invoice listings and invoice files from an FTP mailbox, and invoice
 * documents from a document repository web service. Each mailbox method looks up the customer's
 * mailbox credentials through CustomerService, opens a MailBoxFtpClient against
 * Config.MAILBOX_SERVER, makes one listing or download call, then closes the client on both the
 * success path and the exception path. A batch number of "elecinvc", or "invprint" for printable
 * invoices, selects a download of everything instead of one batch, after which traceDownloadAll
 * lists the mailbox again to log each batch. Repository payloads arrive as MIME Base64 text
 * holding a zip archive, which retrieveOrigByteArr decodes and unZip unpacks.
 */
package com.quaronor.common.services;

import com.quaronor.config.Config;
import com.quaronor.eai.documentrepository.DocumentRepositoryWSClient;
import com.quaronor.eai.documentrepository.GetInvoiceAllDocDldResponse;
import com.quaronor.eai.documentrepository.GetInvoiceDocDldResponse;
import com.quaronor.eai.documentrepository.RetrieveDocDldResp;
import com.quaronor.eai.mailbox.MailBoxFile;
import com.quaronor.eai.mailbox.MailBoxFtpClient;
import com.quaronor.exception.MetException;
import com.quaronor.model.field.InvoiceBatchNumber;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerMailbox;
import com.quaronor.service.BusinessService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


/**
 * On failure each public method throws what processException returns, tagged with one of the
 * service name constants below.
 */
public class InvoiceService extends BusinessService {

    /**
     * Service names passed to processException; the mailbox, repository and printable download
     * paths all report under SERVICE_INVOICE_DOWNLOAD.
     */
    private static final String SERVICE_INVOICE_LISTING = "invoiceListing";

    private static final String SERVICE_INVOICE_DOWNLOAD = "invoiceDownload";

    private static final String SERVICE_PRINTABLE_INVOICE_LISTING = "printableInvoiceListing";

    private static final String SERVICE_PRINTABLE_INVOICE_DOWNLOAD = "printableInvoiceDownload";

    private Log log = LogFactory.getLog(InvoiceService.class);

    /**
     * Returns whatever the mailbox client lists, which may be null. If CustomerService finds no
     * mailbox record, the FTP login is still attempted, using empty strings for both username and
     * password.
     */
    public MailBoxFile[] getInvoiceListing(Customer customer) throws MetException {
        MailBoxFile[] invoices = null;

        MailBoxFtpClient mbox = null;
        try {
            String mailboxUsername = "";
            String mailboxPassword = "";

            CustomerService service = new CustomerService();
            CustomerMailbox credentials = service.findCustomerMailbox(customer);

            // A missing record leaves both credentials as empty strings rather than failing here.
            if (credentials != null) {
                mailboxUsername = credentials.mailboxId.internalValue();
                mailboxPassword = credentials.mailboxPassword.internalValue();
            }

            String server = Config.MAILBOX_SERVER;
            mbox = new MailBoxFtpClient(server, mailboxUsername, mailboxPassword);
            invoices = mbox.getInvoiceListing();

            // The null check only guards the debug loop; a null listing is still returned to the
            // caller unchanged.
            if (invoices != null) {
                for (int i = 0; i < invoices.length; i++) {
                    log.debug("MailBoxFtpClient: invoice " + i
                            + " timestamp = " + invoices[i].getTimestamp());
                }
            }

            // Closing before the return and again in the catch block means the FTP session is
            // released on every path.
            if (mbox != null)
                mbox.close();

            return invoices;
        } catch (Exception e) {
            if (mbox != null)
                mbox.close();
            throw processException(SERVICE_INVOICE_LISTING, e);
        }
    }

    /**
     * Same flow as getInvoiceListing, but asks the client for the printable listing and logs each
     * timestamp at info level.
     */
    public MailBoxFile[] getPrintableInvoiceListing(Customer customer)
            throws MetException {
        MailBoxFile[] printabeInvoices = null;
        MailBoxFtpClient mbox = null;
        try {

            String mailboxUsername = "";
            String mailboxPassword = "";

            CustomerService service = new CustomerService();
            CustomerMailbox credentials = service.findCustomerMailbox(customer);

            if (credentials != null) {
                mailboxUsername = credentials.mailboxId.internalValue();
                mailboxPassword = credentials.mailboxPassword.internalValue();
            }

            String server = Config.MAILBOX_SERVER;
            mbox = new MailBoxFtpClient(server, mailboxUsername, mailboxPassword);

            printabeInvoices = mbox.getPrintableInvoiceListing();
            if (printabeInvoices != null) {
                for (int i = 0; i < printabeInvoices.length; i++) {
                    log.info("MailBoxFtpClient: printalbe invoice " + i
                            + " timestamp = " + printabeInvoices[i].getTimestamp());
                }
            }
            if (mbox != null)
                mbox.close();
            return printabeInvoices;
        } catch (Exception e) {
            if (mbox != null)
                mbox.close();
            throw processException(SERVICE_PRINTABLE_INVOICE_LISTING, e);
        }
    }

    /**
     * Unlike the listing methods, this dereferences the mailbox record directly, so a customer
     * with no record raises a NullPointerException that the catch block turns into the thrown
     * MetException.
     */
    public ByteArrayOutputStream invoiceDownload(Customer customer,
            InvoiceBatchNumber invoiceBatchNumber) throws MetException {
        ByteArrayOutputStream buf = null;
        MailBoxFtpClient mbox = null;

        try {
            CustomerService service = new CustomerService();
            CustomerMailbox credentials = service.findCustomerMailbox(customer);
            String mailboxUsername = credentials.mailboxId.internalValue();
            String mailboxPassword = credentials.mailboxPassword.internalValue();

            String server = Config.MAILBOX_SERVER;
            mbox = new MailBoxFtpClient(server, mailboxUsername, mailboxPassword);
            // The match ignores case, so "ELECINVC" also selects the download-all path, where the
            // client writes every invoice into a fresh buffer.
            if ((invoiceBatchNumber != null) && (invoiceBatchNumber.internalValue().equalsIgnoreCase("elecinvc"))) {
                buf = new ByteArrayOutputStream();
                log.info("InvoiceService:InvoiceDownload - WebPortal Customer: " + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + invoiceBatchNumber.internalValue()
                        + "------------START");
                mbox.downloadAllInvoices(buf);
                log.info("InvoiceService:InvoiceDownload - WebPortal Customer: " + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + invoiceBatchNumber.internalValue()
                        + "------------END");

                // The client is closed before tracing because traceDownloadAll opens its own
                // mailbox session through getInvoiceListing.
                if (mbox != null)
                    mbox.close();

                traceDownloadAll(customer, credentials);
            } else {
                log.info("InvoiceService:InvoiceDownload - WebPortal Customer: " + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + invoiceBatchNumber.internalValue()
                        + "------------START");
                // The single-batch path keys the download on toString() of the batch number, while
                // the log lines use internalValue(); the client supplies the returned buffer.
                buf = mbox.downloadInvoice(invoiceBatchNumber.toString());
                log.info("InvoiceService:InvoiceDownload - WebPortal Customer: " + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + invoiceBatchNumber.internalValue()
                        + "------------END");

                if (mbox != null)
                    mbox.close();
            }
            return buf;
        } catch (Exception e) {
            log.error("MailBoxFtpClient: Customer#="
                    + customer.getCustomerKey().customerId + ";State="
                    + customer.getCustomerKey().stateId
                    + ";InvoiceBatchNumber="
                    + invoiceBatchNumber.internalValue()
                    + "EXCEPTION=" + e.getMessage());
            if (mbox != null)
                mbox.close();
            throw processException(SERVICE_INVOICE_DOWNLOAD, e);
        }
    }

    /**
     * Reads invoice documents from the repository client built from the customer rather than from
     * the FTP mailbox, returning decoded, unzipped bytes. When no usable payload comes back the
     * result is an empty array, not null.
     */
    public byte[] invoiceDocumentDownload(Customer customer,
            InvoiceBatchNumber invoiceBatchNumber) throws MetException {
        byte[] origFileBytes = new byte[0];
        String payload = null;
        try {
            CustomerService service = new CustomerService();
            CustomerMailbox credentials = service.findCustomerMailbox(customer);

            String server = Config.MAILBOX_SERVER;

            DocumentRepositoryWSClient invClient = new DocumentRepositoryWSClient(customer);
            GetInvoiceDocDldResponse getInvoiceDocDldResponse = null;

            GetInvoiceAllDocDldResponse getInvoiceAllDocDldResponse = null;

            // Download-all concatenates the unzipped contents of every response entry in list
            // order; entries with null or blank payloads are skipped. For example, three entries
            // where the second is blank yield the first and third files back to back.
            if ((invoiceBatchNumber != null)
                    && (invoiceBatchNumber.internalValue().equalsIgnoreCase(
                    "elecinvc")) ) {

                getInvoiceAllDocDldResponse = invClient.getDocAllDownload();
                if (getInvoiceAllDocDldResponse != null) {
                    List<RetrieveDocDldResp> retrieveDocDldRespList = getInvoiceAllDocDldResponse.getReturn();
                    if (retrieveDocDldRespList != null && retrieveDocDldRespList.size() > 0) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        for (RetrieveDocDldResp retrieveDocDldResp: retrieveDocDldRespList){
                            payload = retrieveDocDldResp.getPayload();
                            byte[] indOrigFileBytes = new byte[1024];
                            if (payload != null && !payload.trim().equals("")) {
	                           indOrigFileBytes = retrieveOrigByteArr(payload);
                               outputStream.write(indOrigFileBytes);
	                       }
	                    }
                        origFileBytes = outputStream.toByteArray();
	               }
                }

            } else {
                // Only the first entry of the returned list is used; a null response leaves
                // payload null, so the empty array is returned.
                getInvoiceDocDldResponse = invClient.getDocDownload(invoiceBatchNumber.toString());
                if (getInvoiceDocDldResponse != null) {
                    List<RetrieveDocDldResp> retrieveDocDldResp = getInvoiceDocDldResponse.getReturn();
                    payload = retrieveDocDldResp.get(0).getPayload();
                }
                // A payload of only whitespace counts as empty and also yields the empty array.
                if (payload != null && !payload.trim().equals("")) 
                	origFileBytes = retrieveOrigByteArr(payload);
            }
            return origFileBytes;
        } catch (Exception e) {
            log.error("MailBoxFtpClient: Customer#="
                    + customer.getCustomerKey().customerId + ";State="
                    + customer.getCustomerKey().stateId
                    + ";InvoiceBatchNumber="
                    + invoiceBatchNumber.internalValue()
                    + "EXCEPTION=" + e.getMessage());
            throw processException(SERVICE_INVOICE_DOWNLOAD, e);
        }
    }
	
	/**
	 * The MIME decoder accepts Base64 text broken into lines, as web service payloads often are.
	 * Malformed Base64 makes decode throw IllegalArgumentException, which the IOException handler
	 * does not catch, so it reaches the caller's catch block and becomes a MetException there.
	 */
	private static byte[] retrieveOrigByteArr(String payload) {
		java.util.Base64.Decoder decoder = java.util.Base64.getMimeDecoder();
		ByteArrayOutputStream bos = null;
		byte[] decodedBytes = null;
		try {
			decodedBytes = decoder.decode(payload);
			bos = new ByteArrayOutputStream(decodedBytes.length);
			bos.write(decodedBytes);
		} catch (IOException e) {
			com.quaronor.util.system.Log.error("InvoiceService.retrieveOrigByteArr(): ", e);
		}
		return unZip(decodedBytes);
	}	    
		
	/**
	 * Reads the archive entry by entry, copying each in 2048-byte chunks into a new output stream.
	 * Because the stream is replaced for every entry, only the last entry's bytes are returned: an
	 * archive holding a.pdf then b.pdf yields just b.pdf. Read errors are logged and swallowed,
	 * returning whatever the current stream holds.
	 */
	public static byte[] unZip (byte[] decodedBytes) {
		  //create a buffer to improve copy performance later.
		  byte[] buffer = new byte[2048];
		  ByteArrayInputStream zipContents = new ByteArrayInputStream(decodedBytes);
		  ZipInputStream zis = new ZipInputStream(zipContents);
		  ByteArrayOutputStream out = null;
		  int size;
		  try {
		      //loop through the zip entries. should just be one
			  ZipEntry entry;
				  // getNextEntry positions the stream at the next entry's data; the inner read
				  // returns -1 at the end of that entry, not at the end of the archive.
				  while ((entry = zis.getNextEntry()) != null) {
					 out = new ByteArrayOutputStream();
			  // don't overwrite, just buffer into the return stream.
				while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
		          out.write(buffer, 0, size);
		      }
			      // we are now done with the current entry.
			      out.close();
			  }
		
			  // we are done with the ZIP
			  zis.closeEntry();
		  } catch (Exception e) {
			  com.quaronor.util.system.Log.error("InvoiceService.unZip(): ", e);		  
		  }
	      return out.toByteArray();
	 }    
	/**
	 * Mirrors invoiceDownload: "invprint", matched ignoring case, streams every printable invoice
	 * into one buffer, and any other batch number goes through the client's downloadInvoice. A
	 * missing mailbox record fails at the credential lookup and is reported under
	 * SERVICE_INVOICE_DOWNLOAD.
	 */
	public ByteArrayOutputStream printableInvoiceDownload(Customer customer,
            InvoiceBatchNumber invoiceBatchNumber) throws MetException {
        ByteArrayOutputStream buf = null;
        MailBoxFtpClient mbox = null;
        try {
            CustomerService service = new CustomerService();

            CustomerMailbox credentials = service.findCustomerMailbox(customer);
            String mailboxUsername = credentials.mailboxId.internalValue();
            String mailboxPassword = credentials.mailboxPassword.internalValue();

            String server = Config.MAILBOX_SERVER;
            mbox = new MailBoxFtpClient(server, mailboxUsername, mailboxPassword);
            // "invprint" downloads all printable invoices as one archive
            if ((invoiceBatchNumber != null) && (invoiceBatchNumber.internalValue().equalsIgnoreCase("invprint"))) {
                buf = new ByteArrayOutputStream();
                mbox.downloadAllPrintableInvoices(buf);

                // Closed before tracing for the same reason as in invoiceDownload: tracing opens a
                // second session.
                if (mbox != null)
                    mbox.close();

                traceDownloadAll(customer, credentials);
            } else {
                buf = mbox.downloadInvoice(invoiceBatchNumber.toString());
                log.debug("InvoiceService:PrintableInvoiceDownload - WebPortal Customer: "
                        + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + invoiceBatchNumber.internalValue());
                if (mbox != null)
                    mbox.close();
            }

            return buf;
        } catch (Exception e) {
            log.error("MailBoxFtpClient: Customer#="
                    + customer.getCustomerKey().customerId + ";State="
                    + customer.getCustomerKey().stateId
                    + ";InvoiceBatchNumber="
                    + invoiceBatchNumber.internalValue()
                    + "EXCEPTION=" + e.getMessage());
            if (mbox != null)
                mbox.close();
            throw processException(SERVICE_INVOICE_DOWNLOAD, e);
        }
    }

    /**
     * Lists the mailbox again through getInvoiceListing and writes one debug line per file with
     * its batch number and batch id. Any exception, including one from a null listing, is logged
     * and printed rather than thrown, so tracing never fails the download that called it.
     */
    public void traceDownloadAll(Customer customer,
            CustomerMailbox credentials) {
        try {
            String mailboxUsername = credentials.mailboxId.internalValue();
            //double step: need to get mb batch number and batch id
            //step one: get mailbox batch number and batch id
            MailBoxFile[] mailboxFiles = getInvoiceListing(customer);
            String batchNumber = "unknown";
            String batchId = "unknown";

            for (int i = 0; i < mailboxFiles.length; i++) {
                batchNumber = mailboxFiles[i].batch_no;
                batchId = mailboxFiles[i].batch_id;

                //step two: log entry with new batchNumber and batchId values
                log.debug("InvoiceService: Download All - WebPortal Customer: "
                        + customer.customerId.internalValue()
                        + " MB User: " + mailboxUsername + " MB Batch number: "
                        + batchNumber + " MB Batch id: " + batchId);
            }
        } catch (Exception e) {
            log.error("InvoiceService:logDownloadAll():Problem Logging Download All!");
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless the date is strictly later than now minus numberOfDays days. With
     * numberOfDays 30 and now at 31 March 12:00, the cutoff is 1 March 12:00; a date of 1 March
     * 11:00 is archived, while 2 March is not. A date exactly at the cutoff also counts as
     * archived.
     */
    public boolean isArchived(Date date, int numberOfDays) {
        boolean isArchived = true;
        // current date + time
        Calendar createdDate = Calendar.getInstance();
        Calendar archiveDate = Calendar.getInstance();

        createdDate.setTime(date);
        // substract number of days from now
        archiveDate.add(Calendar.DAY_OF_MONTH, (-numberOfDays));

        // if creation date is after current date+time-number of days isArchived = false
        if (createdDate.after(archiveDate)) {
            isArchived = false;
        }
        return isArchived;
    }
}
