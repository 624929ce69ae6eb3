/*
 * JAX-WS Service subclass for the Report2Web service. The constructor loads the WSDL at the given
 * location for the given service name, and the endpoint method returns a
 * ReportWebServiceV2Interface proxy for the named port.
 */
package com.quaronor.webservices.report2web;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client view of the Report2Web service; the WSDL is read from the location given.
 */
@WebServiceClient(name = "ReportWebServiceV2.serviceagent", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE)
public class ReportWebServiceV2Serviceagent extends Service {

    public static final String NAMESPACE = "http://services.corp.example/ReportWebService/v2/Concrete";

    public ReportWebServiceV2Serviceagent(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "ReportWebServiceV2InterfaceEndpoint0")
    public ReportWebServiceV2Interface getReportWebServiceV2InterfaceEndpoint0() {
        // The port name must match a port in the loaded WSDL; otherwise JAX-WS getPort throws a
        // WebServiceException.
        return super.getPort(new QName(NAMESPACE, "ReportWebServiceV2InterfaceEndpoint0"), ReportWebServiceV2Interface.class);
    }
}
