/*
 * Calls the invoice document service on behalf of one customer. Construction reads the endpoint
 * URL from Config, then looks up the customer's mailbox id and password through CustomerService,
 * and stores them in fields that are sent with every request. Each of the three request methods
 * builds its own Service and ALMInvoice proxy, forces the endpoint address to the configured URL
 * and sends a GetInvoiceDetails request. It returns the response, or null when the call fails.
 */
package com.quaronor.eai.documentrepository;

import com.quaronor.common.services.CustomerService;
import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.model.segment.db.CustomerMailbox;
import com.quaronor.util.system.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.ws.BindingProvider;

public class DocumentRepositoryWSClient {
    private Customer            customer;
    /**
     * These start empty and stay empty when no mailbox record is found for the customer, so
     * requests then carry empty credentials.
     */
    private String              mailboxUsername = "";
    private String              mailboxPassword = "";
    private String              endpointURL;
    
    private static final String serviceNamespaceURL = "http://xmlns.example.com/1444197351772";

    private static final String serviceName = "ALMInvoice-service.serviceagent";

    private static final String SERVICE_INVOICE_LISTING = "invoiceListing";

    public DocumentRepositoryWSClient(Customer newCust) throws MetException {
		super();
	
		// Runs before setCustomer so that the endpoint URL is available for the error message if
		// the credential lookup fails.
		setEndPointURL();
		
		try {
			setCustomer(newCust);
		} catch (Exception e) {
			throw new MetException("Connection failed. JBoss Document Repository Web Service - , URL: " + endpointURL + "]", e);
		}
    }

    /**
     * @return Returns the customer.
     */
    public final Customer getCustomer() {
        return customer;
    }

    /**
     * @param newCust
     *            The customer to set.
     */
    public final void setCustomer(final Customer newCust) throws RemoteException, ServiceException, MetException {
        // A null customer only logs a warning and leaves the current customer and credentials
        // unchanged. No exception is thrown.
        if (newCust != null){
	        this.customer = newCust;
	        // Credentials are fetched right after the customer is stored, because
	        // getMailboxCredentials reads this.customer.
	        getMailboxCredentials();
        }
        else {
        	Log.warn(this, "Attempted to set the customer object");
        }
    }

    /**
     * @return Returns the mailboxUsername.
     */
    public String getMailboxUsername() {
        return mailboxUsername;
    }

    /**
     * @param userName
     *            The mailboxUsername to set.
     */
    public void setMailboxUsername(String userName) {
        this.mailboxUsername = userName;
    }

    /**
     * @return Returns the mailboxPassword.
     */
    public String getMailboxPassword() {
        return mailboxPassword;
    }

    /**
     * @param password
     *            The mailboxPassword to set.
     */
    public void setMailboxPassword(String password) {
        this.mailboxPassword = password;
    }

    /**
     * @return Returns the endpointURL.
     */
    public String getEndpointURL() {
        return endpointURL;
    }

    /**
     * Sets the endpointURL from the configuration.
     */
    public void setEndPointURL() {
        // Takes the value straight from Config. The request methods append "?wsdl" to it to get
        // the WSDL, and also use it as the endpoint address.
        this.endpointURL = Config.WEB_SERVICES_URL_DR;
    }
    
    public final void getMailboxCredentials() throws RemoteException, ServiceException, MetException {
    	CustomerMailbox credentials = null;
    	CustomerService service = new CustomerService();
    	try {	
	    	credentials = service.findCustomerMailbox(this.customer);
	    	
		    // When findCustomerMailbox returns null, the previous username and password stay in
		    // place.
		    if(credentials != null) {
		    	String userName = credentials.mailboxId.internalValue();
		    	this.mailboxUsername = userName;
		    	
		    	String password = credentials.mailboxPassword.internalValue();
		    	this.mailboxPassword = password;
		    }
    	}
    	catch (Exception e) {
    		// Any failure, including one from internalValue, is wrapped in a MetException whose
    		// message is the fixed text of SERVICE_INVOICE_LISTING.
    		throw new MetException(SERVICE_INVOICE_LISTING , e);
    	}
    }

    
	public GetInvoiceDetailsResponse getDocDetails(){
		URL baseUrl;
		URL wsdlURL = null;
		baseUrl = ALMInvoiceServiceServiceagent.class.getResource(".");
	    try {
			wsdlURL = new URL(baseUrl, this.endpointURL + "?wsdl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    	// A new Service and proxy are built on every call, and nothing is kept between calls.
    	ALMInvoiceServiceServiceagent service =
	      new ALMInvoiceServiceServiceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
	     ALMInvoice port = service.getALMInvoiceEndpoint0();
	     BindingProvider bp = (BindingProvider) port;
	     // Overrides whatever address the WSDL declares, so the request goes to the configured
	     // endpoint URL.
	     bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, this.endpointURL);
	     
	     GetInvoiceDetails getInvoiceDetails = new GetInvoiceDetails();
	     getInvoiceDetails.setMailboxid(this.mailboxUsername);
	     getInvoiceDetails.setPassword(this.mailboxPassword);
	     GetInvoiceDetailsResponse getInvoiceDetailsResponse = null;
	     try {
	    	 // Any exception, including Fault_Exception, is logged and swallowed, so callers must
	    	 // treat a null return as failure.
	    	 getInvoiceDetailsResponse = port.docDetails(getInvoiceDetails);
	     }
	     catch(Exception ex) {
	    	 Log.warn(this, "Document details call failed, URL: " + endpointURL + " - " + ex);
	     }
	     return getInvoiceDetailsResponse;
	}
	
	public GetInvoiceDocDldResponse getDocDownload(String docGuid){
		URL baseUrl;
		URL wsdlURL = null;
		baseUrl = ALMInvoiceServiceServiceagent.class.getResource(".");
	    try {
			wsdlURL = new URL(baseUrl, this.endpointURL + "?wsdl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    	ALMInvoiceServiceServiceagent service =
	      new ALMInvoiceServiceServiceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
	     ALMInvoice port = service.getALMInvoiceEndpoint0();
	     BindingProvider bp = (BindingProvider) port;
	     bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, this.endpointURL);
	     
	     GetInvoiceDetails getInvoiceDetails = new GetInvoiceDetails();
	     getInvoiceDetails.setMailboxid(this.mailboxUsername);
	     getInvoiceDetails.setPassword(this.mailboxPassword);
	     // Only the single-document download sets a GUID; the details call and the bulk download
	     // call leave docGUID null.
	     getInvoiceDetails.setDocGUID(docGuid);
	     GetInvoiceDocDldResponse getInvoiceDocDldResponse = null;
	     try {
	    	 getInvoiceDocDldResponse = port.docDownload(getInvoiceDetails);
	     }
	     catch(Exception ex) {
	    	 Log.warn(this, "Document download call failed, URL: " + endpointURL + " - " + ex);
	     }
	     return getInvoiceDocDldResponse;
	}
	
	/**
	 * Follows the same steps as getDocDetails but calls docAllDownload with credentials only, and
	 * returns null on any failure.
	 */
	public GetInvoiceAllDocDldResponse getDocAllDownload(){
		URL baseUrl;
		URL wsdlURL = null;
		baseUrl = ALMInvoiceServiceServiceagent.class.getResource(".");
	    try {
			wsdlURL = new URL(baseUrl, this.endpointURL + "?wsdl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    	ALMInvoiceServiceServiceagent service =
	      new ALMInvoiceServiceServiceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
	     ALMInvoice port = service.getALMInvoiceEndpoint0();
	     BindingProvider bp = (BindingProvider) port;
	     bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, this.endpointURL);
	     
	     GetInvoiceDetails getInvoiceDetails = new GetInvoiceDetails();
	     getInvoiceDetails.setMailboxid(this.mailboxUsername);
	     getInvoiceDetails.setPassword(this.mailboxPassword);
	     GetInvoiceAllDocDldResponse getInvoiceAllDocDldResponse = null;
	     try {
	    	 getInvoiceAllDocDldResponse = port.docAllDownload(getInvoiceDetails);
	     }
	     catch(Exception ex) {
	    	 Log.warn(this, "Bulk document download call failed, URL: " + endpointURL + " - " + ex);
	     }
	     return getInvoiceAllDocDldResponse;
	}
}
