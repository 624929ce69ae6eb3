/*
 * Fetches invoice transmission details for one customer from the Mailbox web service. The
 * constructor reads the endpoint URL from Config. It then sets the customer, which looks up that
 * customer's mailbox id and password through CustomerService, and creates the stub for the
 * endpoint. getInvoiceDetails then sends those credentials in a wrapped request and unwraps the
 * returned transmission details. Any failure along the way is rethrown as a MetException.
 */
package com.quaronor.eai.mailbox;

import com.quaronor.common.services.CustomerService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.integration.mailbox.services.MailboxStub;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerMailbox;
import com.quaronor.util.system.Log;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * ==============================================================
 * This class is used to communicate with JBoss hosted Mailbox
 * Web Service. The web service connects to the mailbox and
 * retrieves the invoice details for the customer.
 * ==============================================================
 **/

public class MailBoxWSJBossClient {

    /**
     * Setting it through setCustomer also reloads the mailbox credentials below.
     */
    private Customer                              customer;

    /**
     * The credentials start as empty strings and stay that way until getMailboxCredentials finds a
     * mailbox record.
     */
    private String                                mailboxUsername = "";

    private String                                mailboxPassword = "";

    private String                                endpointURL;

    private MailboxStub                           mail_service_port = null;


    private static final  String                  SERVICE_INVOICE_LISTING = "invoiceListing";


    public MailBoxWSJBossClient(Customer newCust) throws MetException {

        // This runs outside the try so that the URL is already set when the failure message is
        // built.
        setEndPointURL();
        try {
            setCustomer(newCust);
            mail_service_port = locateService(endpointURL);
        }

        catch (Exception e) {
            throw new MetException("Connection failed. JBoss Mailbox Web Service - " +", URL: " + endpointURL + "]", e);
            }

        }


    public final Customer getCustomer() {
          return customer;
     }

    public final void setCustomer(Customer newCust) throws RemoteException, ServiceException, MetException {
        // A null customer only logs a warning, keeping the earlier customer and credentials.
        if (newCust != null) {
            customer = newCust;
            getMailboxCredentials();
        }
        else {
            Log.warn(this, "Attempted to set the customer object");
        }
    }

    public String getMailboxUsername() {
        return mailboxUsername;
    }

    public void setMailboxUsername(String userName) {
        this.mailboxUsername = userName;
    }

    public String getMailboxPassword() {
        return mailboxPassword;
    }

    public void setMailboxPassword(String password) {
        this.mailboxPassword = password;
    }

    public String getEndpointURL() {
        return endpointURL;
    }

   public void setEndPointURL() {

        endpointURL = Config.WEB_SERVICES_URL_MB;
   }

   public final void getMailboxCredentials() throws RemoteException, ServiceException, MetException {

	    CustomerMailbox credentials = null;
	    CustomerService service = new CustomerService();

	    try{
		credentials = service.findCustomerMailbox(customer);
		// When no mailbox record is found, the previous username and password are kept.
		if (credentials != null){
			mailboxUsername = credentials.mailboxId
					.internalValue();
			mailboxPassword = credentials.mailboxPassword
					.internalValue();
		}
	    }
	    catch (Exception e) {
			// Any lookup error is wrapped with the SERVICE_INVOICE_LISTING text as its message.
			throw new MetException(SERVICE_INVOICE_LISTING,e);
		}

    }

   public final MailboxStub.TransmissionDetails[] getInvoiceDetails() throws RemoteException, ServiceException, MetException {


        MailboxStub.TransmissionDetails[] transDetails = null;

        try {

            // populate GetInvoiceDetails object
            MailboxStub.GetInvoiceDetails inv = new MailboxStub.GetInvoiceDetails();
            // The request carries the credentials loaded by getMailboxCredentials; empty strings
            // are sent if none were found.
            inv.setMailboxid(mailboxUsername);
            inv.setPassword(mailboxPassword);

            // create a GetInvoiceDetailsE type object
            MailboxStub.GetInvoiceDetailsE invoiceDetails = new MailboxStub.GetInvoiceDetailsE();
            invoiceDetails.setGetInvoiceDetails(inv);

            // call the getInvoiceDetails method in the service interface
            MailboxStub.GetInvoiceDetailsResponseE invoiceDetailsResponse = mail_service_port.getInvoiceDetails(invoiceDetails);

            // extract the TransmissionDetails
            transDetails = invoiceDetailsResponse.getGetInvoiceDetailsResponse().get_return();
        }
        catch (Exception e) {
            e.printStackTrace();
            // All errors, including remote faults and a null reply, reach the caller as a
            // MetException.
            throw new MetException(SERVICE_INVOICE_LISTING, e);
        }
        return transDetails;
    }


  private final MailboxStub locateService(String endPointURL) throws ServiceException,IOException {

        MailboxStub mailserv = null;

        try {
            // create the MailboxStub object with the endpoint URL

            mailserv = new MailboxStub(endPointURL);

        }  
        catch (IOException io) {
            // The stack trace is printed, then the original IOException is rethrown; the
            // constructor wraps it.
            io.printStackTrace();
                throw io;
        }


	return mailserv;
   }

}//End of the class
