/*
 * JAXB registry that creates the package's request and response beans and wraps them as named XML
 * elements in one shared service namespace. The no-argument create methods return empty beans with
 * every field null. The overloads that take a value wrap it in a JAXBElement, using the matching
 * QName constant, the declared class and a null scope. JAXB reads the @XmlElementDecl on each
 * overload to map a root element name to its bean class during unmarshalling, and uses the same
 * name when marshalling.
 */
package com.quaronor.eai.documentrepository;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _GetInvoiceAllDocDldResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "getInvoiceAllDocDldResponse");
    private final static QName _AuthenticateUserResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "authenticateUserResponse");
    private final static QName _GetInvoiceDetailsResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "getInvoiceDetailsResponse");
    private final static QName _GetInvoiceDocDldResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "getInvoiceDocDldResponse");
    private final static QName _AuthenticateUser_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "authenticateUser");
    private final static QName _Ping_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "ping");
    private final static QName _Fault_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "Fault");
    private final static QName _PingResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "pingResponse");
    private final static QName _OrderResponse_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "orderResponse");
    private final static QName _Order_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "order");
    private final static QName _GetInvoiceDetails_QNAME = new QName("http://services.mailbox.integration.quaronor.com/", "getInvoiceDetails");

    /**
     * JAXB creates the registry through reflection, so this public no-argument constructor has to
     * stay.
     */
    public ObjectFactory() {
    }

    /**
     * Returns a fresh bean with all fields unset; callers fill it through its setters before
     * marshalling.
     */
    public GetInvoiceDocDldResponse createGetInvoiceDocDldResponse() {
        return new GetInvoiceDocDldResponse();
    }

    /**
     * No element declaration in this class covers TransmissionDetails, RetrieveDocDldResp or
     * Invoice. They can only be marshalled nested inside another bean, or through a JAXBElement
     * built by hand.
     */
    public TransmissionDetails createTransmissionDetails() {
        return new TransmissionDetails();
    }

    public GetInvoiceAllDocDldResponse createGetInvoiceAllDocDldResponse() {
        return new GetInvoiceAllDocDldResponse();
    }

    public RetrieveDocDldResp createRetrieveDocDldResp() {
        return new RetrieveDocDldResp();
    }

    public Fault createFault() {
        return new Fault();
    }

    public OrderResponse createOrderResponse() {
        return new OrderResponse();
    }

    public AuthenticateUserResponse createAuthenticateUserResponse() {
        return new AuthenticateUserResponse();
    }

    public AuthenticateUser createAuthenticateUser() {
        return new AuthenticateUser();
    }

    public PingResponse createPingResponse() {
        return new PingResponse();
    }

    public GetInvoiceDetails createGetInvoiceDetails() {
        return new GetInvoiceDetails();
    }

    public GetInvoiceDetailsResponse createGetInvoiceDetailsResponse() {
        return new GetInvoiceDetailsResponse();
    }

    public Invoice createInvoice() {
        return new Invoice();
    }

    public Ping createPing() {
        return new Ping();
    }

    public Order createOrder() {
        return new Order();
    }

    /**
     * A null scope makes this a global element declaration, which lets it appear as a document
     * root. The declared class tells JAXB which bean type the element's content binds to.
     */
    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "getInvoiceAllDocDldResponse")
    public JAXBElement<GetInvoiceAllDocDldResponse> createGetInvoiceAllDocDldResponse(GetInvoiceAllDocDldResponse value) {
        // Reuses the static QName rather than building a new one per call, so the element name
        // stays tied to the constant above.
        return new JAXBElement<GetInvoiceAllDocDldResponse>(_GetInvoiceAllDocDldResponse_QNAME, GetInvoiceAllDocDldResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "authenticateUserResponse")
    public JAXBElement<AuthenticateUserResponse> createAuthenticateUserResponse(AuthenticateUserResponse value) {
        return new JAXBElement<AuthenticateUserResponse>(_AuthenticateUserResponse_QNAME, AuthenticateUserResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "getInvoiceDetailsResponse")
    public JAXBElement<GetInvoiceDetailsResponse> createGetInvoiceDetailsResponse(GetInvoiceDetailsResponse value) {
        return new JAXBElement<GetInvoiceDetailsResponse>(_GetInvoiceDetailsResponse_QNAME, GetInvoiceDetailsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "getInvoiceDocDldResponse")
    public JAXBElement<GetInvoiceDocDldResponse> createGetInvoiceDocDldResponse(GetInvoiceDocDldResponse value) {
        return new JAXBElement<GetInvoiceDocDldResponse>(_GetInvoiceDocDldResponse_QNAME, GetInvoiceDocDldResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "authenticateUser")
    public JAXBElement<AuthenticateUser> createAuthenticateUser(AuthenticateUser value) {
        return new JAXBElement<AuthenticateUser>(_AuthenticateUser_QNAME, AuthenticateUser.class, null, value);
    }

    /**
     * Wraps the request side of the ping exchange; the reply goes through createPingResponse under
     * its own element name.
     */
    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "ping")
    public JAXBElement<Ping> createPing(Ping value) {
        return new JAXBElement<Ping>(_Ping_QNAME, Ping.class, null, value);
    }

    /**
     * Unlike the other elements, this local name starts with a capital letter, and both the
     * annotation and _Fault_QNAME use that exact spelling.
     */
    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "Fault")
    public JAXBElement<Fault> createFault(Fault value) {
        return new JAXBElement<Fault>(_Fault_QNAME, Fault.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "pingResponse")
    public JAXBElement<PingResponse> createPingResponse(PingResponse value) {
        return new JAXBElement<PingResponse>(_PingResponse_QNAME, PingResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "orderResponse")
    public JAXBElement<OrderResponse> createOrderResponse(OrderResponse value) {
        return new JAXBElement<OrderResponse>(_OrderResponse_QNAME, OrderResponse.class, null, value);
    }

    /**
     * The order element carries the Order bean, and its reply is bound through createOrderResponse
     * under orderResponse.
     */
    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "order")
    public JAXBElement<Order> createOrder(Order value) {
        return new JAXBElement<Order>(_Order_QNAME, Order.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.mailbox.integration.quaronor.com/", name = "getInvoiceDetails")
    public JAXBElement<GetInvoiceDetails> createGetInvoiceDetails(GetInvoiceDetails value) {
        return new JAXBElement<GetInvoiceDetails>(_GetInvoiceDetails_QNAME, GetInvoiceDetails.class, null, value);
    }

}
