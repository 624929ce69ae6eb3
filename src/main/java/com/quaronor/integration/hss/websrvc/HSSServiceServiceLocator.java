/*
 * Builds HSSService clients: the caller sets the endpoint address first, then each getHSSService
 * call reads the WSDL at that address and wraps the new port in a stub bound to the same address.
 */
package com.quaronor.integration.hss.websrvc;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * Locates the HSSService port at the endpoint address set; the WSDL is read from that address.
 */
public class HSSServiceServiceLocator {

    /**
     * Must match the targetNamespace on HSSService, because both QNames below are built from it.
     */
    public static final String NAMESPACE = "http://websrvc.hss.integration.quaronor.com";

    private String endpointAddress;

    public void setHSSServiceEndpointAddress(String address) {
        endpointAddress = address;
    }

    public HSSService getHSSService() throws ServiceException {
        try {
            Service service = Service.create(new URL(endpointAddress + "?wsdl"), new QName(NAMESPACE, "HSSServiceService"));
            return new HSSServiceSoapBindingStub(service.getPort(new QName(NAMESPACE, "HSSService"), HSSService.class), endpointAddress);
        } catch (java.net.MalformedURLException | WebServiceException e) {
            // An unset address gives the URL "null?wsdl", which has no protocol and ends up here
            // as a ServiceException.
            throw new ServiceException("Host Support Server not available at " + endpointAddress, e);
        }
    }
}
