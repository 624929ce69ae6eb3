/*
 * Declares the client-side JAX-WS contract for an invoice document service: three SOAP operations
 * that all take the same GetInvoiceDetails request and each return their own response wrapper.
 * ALMInvoiceServiceServiceagent hands out proxies of this interface, and
 * DocumentRepositoryWSClient fills the request with mailbox credentials, plus a document GUID for
 * single downloads, before calling an operation. A remote fault surfaces as Fault_Exception.
 */
package com.quaronor.eai.documentrepository;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * BARE style sends the request object itself as the SOAP body element. The element names and
 * namespaces in the WebParam and WebResult annotations are therefore exactly what goes on the
 * wire, and each method's SOAPAction string selects the operation.
 */
@WebService(name = "ALMInvoice", targetNamespace = "http://xmlns.example.com/1444197351772")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // ObjectFactory is listed so the JAXB context built for this interface also knows the types it
    // registers.
    ObjectFactory.class
})
public interface ALMInvoice {


    /**
     * Gets the details of the file
     * 
     * @param aGetInvoiceDetails
     * @return
     *     returns com.quaronor.eai.documentrepository.GetInvoiceDetailsResponse
     * @throws Fault_Exception
     */
    @WebMethod(action = "/DocumentRepositoryClient/InterfaceServices/ALMInvoice-service0.serviceagent/ALMInvoiceEndpoint0/docDetails")
    @WebResult(name = "getInvoiceDetailsResponse", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
    public GetInvoiceDetailsResponse docDetails(
        @WebParam(name = "getInvoiceDetails", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
        GetInvoiceDetails aGetInvoiceDetails)
        throws Fault_Exception
    ;

    /**
     * 
     * @param aGetInvoiceDetails
     * @return
     *     returns com.quaronor.eai.documentrepository.GetInvoiceDocDldResponse
     * @throws Fault_Exception
     */
    @WebMethod(action = "/DocumentRepositoryClient/InterfaceServices/ALMInvoice-service0.serviceagent/ALMInvoiceEndpoint0/docDownload")
    @WebResult(name = "getInvoiceDocDldResponse", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
    public GetInvoiceDocDldResponse docDownload(
        @WebParam(name = "getInvoiceDetails", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
        GetInvoiceDetails aGetInvoiceDetails)
        throws Fault_Exception
    ;

    /**
     * 
     * @param aGetInvoiceDetails
     * @return
     *     returns com.quaronor.eai.documentrepository.GetInvoiceAllDocDldResponse
     * @throws Fault_Exception
     */
    @WebMethod(action = "/DocumentRepositoryClient/InterfaceServices/ALMInvoice-service0.serviceagent/ALMInvoiceEndpoint0/docAllDownload")
    @WebResult(name = "getInvoiceAllDocDldResponse", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
    public GetInvoiceAllDocDldResponse docAllDownload(
        @WebParam(name = "getInvoiceDetails", targetNamespace = "http://services.mailbox.integration.quaronor.com/", partName = "parameter")
        GetInvoiceDetails aGetInvoiceDetails)
        throws Fault_Exception
    ;

}
