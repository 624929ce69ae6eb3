/*
 * Sends ALM messages to the portal's order-processing service. The constructor only checks the
 * endpoint URL; the JAX-WS port is built on the first executeALMService call and kept for later
 * ones. Each call unwraps the request element, sends the bare ExecuteALMService body with its
 * key/value parameters and XML text, and wraps the returned text in a response element. Calls on
 * one stub are serialized by synchronized, because the lazily created port is shared state.
 */
package com.quaronor.integration.ws.portal;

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
 * Client of the portal's order-processing RequestHandlerService: executeALMService hands an ALM message
 * (key/value parameters and the XML message) to the integration layer, which answers with a text.
 * The WSDL is read from the endpoint when the first message is sent.
 */
public class RequestHandlerServiceStub {

    /**
     * Used by the service QName, the port QName and every bound type; if it does not match the
     * WSDL, port creation fails.
     */
    public static final String NAMESPACE = "http://portal.ws.integration.quaronor.com/";

    /**
     * The endpoint plus "?wsdl", checked in the constructor and read only when the port is first
     * built.
     */
    private final URL wsdl;
    private final String endpoint;
    /**
     * Null until the first successful creation; guarded by the stub's monitor.
     */
    private RequestHandlerService port;

    public RequestHandlerServiceStub(String endpoint) throws RemoteException {
        try {
            this.wsdl = new URL(endpoint + "?wsdl");
            this.endpoint = endpoint;
        } catch (MalformedURLException e) {
            // A null endpoint becomes "null?wsdl", which has no protocol, so it is rejected here.
            throw new RemoteException("Order processing service: bad endpoint " + endpoint, e);
        }
    }

    public synchronized ExecuteALMServiceResponseE executeALMService(ExecuteALMServiceE request) throws RemoteException {
        try {
            // If Service.create or getPort throws, port stays null and the next call tries again,
            // reading the WSDL anew.
            if (port == null) {
                Service service = Service.create(wsdl, new QName(NAMESPACE, "RequestHandlerService"));
                port = service.getPort(new QName(NAMESPACE, "RequestHandlerServicePort"), RequestHandlerService.class);
                ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
            }
            ExecuteALMServiceResponseE response = new ExecuteALMServiceResponseE();
            response.setExecuteALMServiceResponse(port.executeALMService(request.getExecuteALMService()));
            return response;
        } catch (WebServiceException e) {
            // Covers both port creation and the call itself; the message carries the endpoint, so
            // the failing address is visible.
            throw new RemoteException("executeALMService at " + endpoint, e);
        }
    }

    /** The port of the order-processing service */
    @WebService(name = "RequestHandlerService", targetNamespace = NAMESPACE)
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    public interface RequestHandlerService {
        @WebMethod
        @WebResult(name = "executeALMServiceResponse", targetNamespace = NAMESPACE, partName = "parameter")
        ExecuteALMServiceResponse executeALMService(
            @WebParam(name = "executeALMService", targetNamespace = NAMESPACE, partName = "parameter") ExecuteALMService request);
    }

    /** Request: the message parameters and the XML message */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "executeALMService", namespace = NAMESPACE, propOrder = {"params", "xmlMessage"})
    public static class ExecuteALMService {
        // The message parameters are key/value pairs sent before the XML message, as propOrder
        // fixes; the XML travels as one string, not as nested elements.
        protected KvPair[] params;
        protected String xmlMessage;

        public KvPair[] getParams() { return params; }
        public void setParams(KvPair[] value) { params = value; }
        public String getXmlMessage() { return xmlMessage; }
        public void setXmlMessage(String value) { xmlMessage = value; }
    }

    /** Request element */
    public static class ExecuteALMServiceE {
        private ExecuteALMService executeALMService;

        public ExecuteALMService getExecuteALMService() { return executeALMService; }
        public void setExecuteALMService(ExecuteALMService value) { executeALMService = value; }
    }

    /** Response: the text the integration layer answers */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "executeALMServiceResponse", namespace = NAMESPACE)
    public static class ExecuteALMServiceResponse {
        /**
         * The answer text, bound to the element named return; the underscore is needed because
         * return is a Java keyword.
         */
        @XmlElement(name = "return")
        protected String _return;

        public String get_return() { return _return; }
        public void set_return(String value) { _return = value; }
    }

    /** Response element */
    public static class ExecuteALMServiceResponseE {
        /**
         * A plain holder with no JAXB annotations; only the inner response object crosses the
         * wire.
         */
        private ExecuteALMServiceResponse executeALMServiceResponse;

        public ExecuteALMServiceResponse getExecuteALMServiceResponse() { return executeALMServiceResponse; }
        public void setExecuteALMServiceResponse(ExecuteALMServiceResponse value) { executeALMServiceResponse = value; }
    }

    /** A message parameter */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "kvPair", namespace = NAMESPACE, propOrder = {"key", "value"})
    public static class KvPair {
        protected String key;
        protected String value;

        public String getKey() { return key; }
        public void setKey(String value) { key = value; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
