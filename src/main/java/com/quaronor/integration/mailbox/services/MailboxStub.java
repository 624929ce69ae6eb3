/*
 * Calls the mailbox web service to list the transmissions in a mailbox. The constructor reads the
 * WSDL at the endpoint plus "?wsdl", gets the nested Mailbox port and points it at the endpoint,
 * so construction fails early when the service cannot be reached. getInvoiceDetails unwraps the
 * request element, sends the bare credentials object and wraps the returned object in a response
 * element. The E classes are plain holders with no JAXB annotations and never go on the wire.
 */
package com.quaronor.integration.mailbox.services;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * Client of the mailbox web service (JBoss): the transmissions (invoice batches) in a customer's mailbox.
 * The WSDL is read from the endpoint.
 */
public class MailboxStub {

    /**
     * Shared by the service QName, the port QName and every bound type, so all of them must match
     * the namespace in the WSDL.
     */
    public static final String NAMESPACE = "http://services.mailbox.integration.quaronor.com/";

    /**
     * Created once per stub and reused for every call.
     */
    private final Mailbox port;

    public MailboxStub(String endpoint) throws RemoteException {
        try {
            Service service = Service.create(new URL(endpoint + "?wsdl"), new QName(NAMESPACE, "MailboxService"));
            port = service.getPort(new QName(NAMESPACE, "MailboxPort"), Mailbox.class);
            ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
        } catch (MalformedURLException | WebServiceException e) {
            // A malformed endpoint, an unreadable WSDL and an unknown port all end up here, so
            // callers see one checked exception type.
            throw new RemoteException("Mailbox service not available at " + endpoint, e);
        }
    }

    public GetInvoiceDetailsResponseE getInvoiceDetails(GetInvoiceDetailsE request) throws RemoteException {
        try {
            GetInvoiceDetailsResponseE response = new GetInvoiceDetailsResponseE();
            // The request element must not be null: a null one fails with a NullPointerException,
            // which is not turned into a RemoteException.
            response.setGetInvoiceDetailsResponse(port.getInvoiceDetails(request.getGetInvoiceDetails()));
            return response;
        } catch (WebServiceException e) {
            // Only WebServiceException is wrapped; the message names the operation and the cause
            // keeps the detail.
            throw new RemoteException("getInvoiceDetails", e);
        }
    }

    /** The port of the mailbox service */
    @WebService(name = "Mailbox", targetNamespace = NAMESPACE)
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    public interface Mailbox {
        /**
         * Bare parameter style: the credentials object itself is the SOAP body, under the element
         * name given in WebParam.
         */
        @WebMethod
        @WebResult(name = "getInvoiceDetailsResponse", targetNamespace = NAMESPACE, partName = "parameter")
        GetInvoiceDetailsResponse getInvoiceDetails(
            @WebParam(name = "getInvoiceDetails", targetNamespace = NAMESPACE, partName = "parameter") GetInvoiceDetails request);
    }

    /** Request: the mailbox credentials */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "getInvoiceDetails", namespace = NAMESPACE, propOrder = {"mailboxid", "password"})
    public static class GetInvoiceDetails {
        // The mailbox identifier and its password are sent in this order, as propOrder fixes.
        protected String mailboxid;
        protected String password;

        public String getMailboxid() { return mailboxid; }
        public void setMailboxid(String value) { mailboxid = value; }
        public String getPassword() { return password; }
        public void setPassword(String value) { password = value; }
    }

    /** Request element */
    public static class GetInvoiceDetailsE {
        private GetInvoiceDetails getInvoiceDetails;

        public GetInvoiceDetails getGetInvoiceDetails() { return getInvoiceDetails; }
        public void setGetInvoiceDetails(GetInvoiceDetails value) { getInvoiceDetails = value; }
    }

    /** Response: the transmissions of the mailbox */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "getInvoiceDetailsResponse", namespace = NAMESPACE)
    public static class GetInvoiceDetailsResponse {
        /**
         * Bound to the XML element named return; the Java name needs the underscore because return
         * is a keyword.
         */
        @XmlElement(name = "return")
        protected TransmissionDetails[] _return;

        public TransmissionDetails[] get_return() { return _return; }
        public void set_return(TransmissionDetails[] value) { _return = value; }
    }

    /** Response element */
    public static class GetInvoiceDetailsResponseE {
        private GetInvoiceDetailsResponse getInvoiceDetailsResponse;

        public GetInvoiceDetailsResponse getGetInvoiceDetailsResponse() { return getInvoiceDetailsResponse; }
        public void setGetInvoiceDetailsResponse(GetInvoiceDetailsResponse value) { getInvoiceDetailsResponse = value; }
    }

    /** One transmission (batch) in the mailbox */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "transmissionDetails", namespace = NAMESPACE,
             propOrder = {"transmissionId", "transmissionName", "timeCreated", "previouslyTransmitted"})
    public static class TransmissionDetails {
        // timeCreated is kept as the text the service sends; no date parsing happens here.
        protected String transmissionId;
        protected String transmissionName;
        protected String timeCreated;
        // A primitive, so an absent element reads as false.
        protected boolean previouslyTransmitted;

        public String getTransmissionId() { return transmissionId; }
        public void setTransmissionId(String value) { transmissionId = value; }
        public String getTransmissionName() { return transmissionName; }
        public void setTransmissionName(String value) { transmissionName = value; }
        public String getTimeCreated() { return timeCreated; }
        public void setTimeCreated(String value) { timeCreated = value; }
        public boolean isPreviouslyTransmitted() { return previouslyTransmitted; }
        public void setPreviouslyTransmitted(boolean value) { previouslyTransmitted = value; }
    }
}
