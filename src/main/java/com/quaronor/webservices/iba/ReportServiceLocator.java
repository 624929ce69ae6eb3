package com.quaronor.webservices.iba;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * Locates the report port of the IBA report service at an address; the WSDL is read from that address.
 */
public class ReportServiceLocator implements ReportService {

    public static final String NAMESPACE = "http://iba.webservices.quaronor.com";

    public static final String SERVICE_NAME = "ReportService";

    /** Name of the report port in the service description */
    private String reportCfcWSDDServiceName = "reportCfc";

    public String getReportCfcWSDDServiceName() {
        return reportCfcWSDDServiceName;
    }

    /**
     * Takes effect on later getReportCfc calls and must match a port in the WSDL.
     */
    public void setReportCfcWSDDServiceName(String name) {
        reportCfcWSDDServiceName = name;
    }

    public Report getReportCfc(URL portAddress) throws ServiceException {
        try {
            Service service = Service.create(new URL(portAddress + "?wsdl"), new QName(NAMESPACE, SERVICE_NAME));
            Report port = service.getPort(new QName(NAMESPACE, reportCfcWSDDServiceName), Report.class);
            ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, portAddress.toString());
            return port;
        } catch (java.net.MalformedURLException | WebServiceException e) {
            throw new ServiceException("IBA report service not available at " + portAddress, e);
        }
    }
}
