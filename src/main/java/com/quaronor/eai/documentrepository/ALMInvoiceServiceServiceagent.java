/*
 * Creates JAX-WS Service objects for the invoice service and hands out ALMInvoice proxies. A
 * default WSDL location is resolved once, when the class loads, and the no-argument constructor
 * uses it. The two-argument constructor lets a caller give another WSDL URL and service name, as
 * DocumentRepositoryWSClient does.
 */
package com.quaronor.eai.documentrepository;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ALMInvoice-service.serviceagent", targetNamespace = "http://xmlns.example.com/1444197351772", wsdlLocation = "http://docrepo.example:6559/DocumentRepositoryService?wsdl")
public class ALMInvoiceServiceServiceagent
    extends Service
{

    /**
     * Set once by the static block below, and null if the URL could not be built.
     */
    private final static URL ALMINVOICESERVICESERVICEAGENT_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.quaronor.eai.documentrepository.ALMInvoiceServiceServiceagent.class.getName());

    static {
        // The spec string is an absolute URL, so new URL(base, spec) ignores the class-resource
        // base. On MalformedURLException both warnings are logged and url stays null.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.quaronor.eai.documentrepository.ALMInvoiceServiceServiceagent.class.getResource(".");
            url = new URL(baseUrl, "http://docrepo.example:6559/DocumentRepositoryService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://docrepo.example:6559/DocumentRepositoryService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        ALMINVOICESERVICESERVICEAGENT_WSDL_LOCATION = url;
    }

    public ALMInvoiceServiceServiceagent(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ALMInvoiceServiceServiceagent() {
        super(ALMINVOICESERVICESERVICEAGENT_WSDL_LOCATION, new QName("http://xmlns.example.com/1444197351772", "ALMInvoice-service.serviceagent"));
    }

    /**
     * 
     * @return
     *     returns ALMInvoice
     */
    @WebEndpoint(name = "ALMInvoiceEndpoint0")
    public ALMInvoice getALMInvoiceEndpoint0() {
        // Returns a proxy for the ALMInvoiceEndpoint0 port of the loaded WSDL. Its endpoint
        // address comes from the WSDL unless the caller overrides it through BindingProvider.
        return super.getPort(new QName("http://xmlns.example.com/1444197351772", "ALMInvoiceEndpoint0"), ALMInvoice.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ALMInvoice
     */
    @WebEndpoint(name = "ALMInvoiceEndpoint0")
    public ALMInvoice getALMInvoiceEndpoint0(WebServiceFeature... features) {
        return super.getPort(new QName("http://xmlns.example.com/1444197351772", "ALMInvoiceEndpoint0"), ALMInvoice.class, features);
    }

}
