/*
 * Wraps a JAX-WS port for the Host Support Server. The constructor points the port at the given
 * address, and setTimeout adds connect and request timeouts to the same request context. Each
 * operation passes straight through to the port and turns a WebServiceException into a
 * RemoteException named after that operation.
 */
package com.quaronor.integration.hss.websrvc;

import java.rmi.RemoteException;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

/**
 * The SOAP binding of HSSService: hands each call on to the port, with a timeout, and reports failures as
 * RemoteException.
 */
public class HSSServiceSoapBindingStub implements HSSService {

    private final HSSService port;

    /**
     * Package-private, so stubs come from HSSServiceServiceLocator; overriding the endpoint sends
     * calls to the given address, whatever address the WSDL declares.
     */
    HSSServiceSoapBindingStub(HSSService port, String endpointAddress) {
        this.port = port;
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);
    }

    /** Connect and request timeout in milliseconds */
    public void setTimeout(int timeout) {
        ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.connect.timeout", timeout);
        ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.request.timeout", timeout);
    }

    /**
     * Only WebServiceException is wrapped: other runtime exceptions, and a RemoteException from
     * the port, reach the caller unchanged. The same holds for every operation below.
     */
    public String areYouThere() throws RemoteException {
        try { return port.areYouThere(); } catch (WebServiceException e) { throw new RemoteException("areYouThere", e); }
    }

    public WSResponse listFilesQueued(String key) throws RemoteException {
        try { return port.listFilesQueued(key); } catch (WebServiceException e) { throw new RemoteException("listFilesQueued", e); }
    }

    public WSResponse listFileSent(String key) throws RemoteException {
        try { return port.listFileSent(key); } catch (WebServiceException e) { throw new RemoteException("listFileSent", e); }
    }

    public WSResponse getNextFileQueued(String key) throws RemoteException {
        try { return port.getNextFileQueued(key); } catch (WebServiceException e) { throw new RemoteException("getNextFileQueued", e); }
    }

    public WSResponse getLastFileSent(String key) throws RemoteException {
        try { return port.getLastFileSent(key); } catch (WebServiceException e) { throw new RemoteException("getLastFileSent", e); }
    }

    public boolean archiveLastReadFile(String fileName) throws RemoteException {
        try { return port.archiveLastReadFile(fileName); } catch (WebServiceException e) { throw new RemoteException("archiveLastReadFile", e); }
    }
}
