/*
 * Client for three operations of a JAX-WS generated report service: report listing, report data
 * download and account report. The constructor takes the endpoint address from Config. Each public
 * method independently builds a service proxy from endpointURL plus ?wsdl, redirects the port to
 * endpointURL and invokes one operation, with no proxy reused between calls. getReportList and
 * getReportDownload print errors and return null. getAccountReport instead raises a MetException.
 */
package com.quaronor.eai.webservices;

import com.quaronor.config.Config;
import com.quaronor.exception.MetException;
import com.quaronor.webservices.report2web.AccountReportRequest;
import com.quaronor.webservices.report2web.AccountReportResponse;
import com.quaronor.webservices.report2web.ReportDataRequest;
import com.quaronor.webservices.report2web.ReportDataResponse;
import com.quaronor.webservices.report2web.ReportListRequest;
import com.quaronor.webservices.report2web.ReportListResponse;
import com.quaronor.webservices.report2web.ReportWebServiceV2Interface;
import com.quaronor.webservices.report2web.ReportWebServiceV2Serviceagent;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class Report2WebWSClient {

    private String endpointURL;
    /**
     * Together with serviceName, this forms the QName that must match the service element declared
     * in the fetched WSDL.
     */
    private static final String serviceNamespaceURL = "http://services.corp.example/ReportWebService/v2/Concrete";
    private static final String serviceName = "ReportWebServiceV2.serviceagent";

    //SERVICE NAMES
    private static final String SERVICE_REPORT_LISTING = "reportListing";
    /**
     * The label placed on every MetException that getAccountReport throws, whatever the failing
     * step.
     */
    private static final String SERVICE_REPORT_DOWNLOAD = "reportDownload";

    public Report2WebWSClient() throws MetException {
        setEndPointURL();
    }

    public String getEndpointURL() {
        return endpointURL;
    }

    public void setEndPointURL() {
        this.endpointURL = Config.WEB_SERVICES_URL_R2W;
    }

    /**
     * Returns the listing response, or null if the WSDL URL cannot be built or the call throws;
     * the stack trace is printed first.
     */
    public ReportListResponse getReportList(ReportListRequest reportListRequest) {
        URL baseUrl;
        URL wsdlURL = null;
        baseUrl = ReportWebServiceV2Serviceagent.class.getResource(".");
        try {
            wsdlURL = new URL(baseUrl, endpointURL + "?wsdl");
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        ReportWebServiceV2Serviceagent service = new ReportWebServiceV2Serviceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
        ReportWebServiceV2Interface port = service.getReportWebServiceV2InterfaceEndpoint0();
        BindingProvider bp = (BindingProvider) port;
        // Overrides the address inside the WSDL so the request goes to the configured endpoint.
        bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointURL);
        ReportListResponse reportListResponse = null;

        try {
            reportListResponse = port.getReportList(reportListRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return reportListResponse;

    }

    /**
     * Invokes the service's getReportData operation. Like getReportList, it returns null after
     * printing the stack trace on any failure.
     */
    public ReportDataResponse getReportDownload(ReportDataRequest reportDataRequest) {
        URL baseUrl;
        URL wsdlURL = null;
        baseUrl = ReportWebServiceV2Serviceagent.class.getResource(".");
        try {
            wsdlURL = new URL(baseUrl, endpointURL + "?wsdl");
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        ReportWebServiceV2Serviceagent service = new ReportWebServiceV2Serviceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
        ReportWebServiceV2Interface port = service.getReportWebServiceV2InterfaceEndpoint0();
        BindingProvider bp = (BindingProvider) port;
        bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointURL);
        ReportDataResponse reportDataResponse = null;

        try {
            reportDataResponse = port.getReportData(reportDataRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return reportDataResponse;

    }
    
    /**
     * Unlike the other two methods, any failure surfaces as a MetException. A returned value
     * therefore always comes from a completed call, though the service itself may still answer
     * with null.
     */
    public AccountReportResponse getAccountReport(AccountReportRequest accountReportRequest) throws MetException {
    	URL baseUrl;
        URL wsdlURL = null;
        baseUrl = ReportWebServiceV2Serviceagent.class.getResource(".");
        try {
            wsdlURL = new URL(baseUrl, endpointURL + "?wsdl");
        } catch (MalformedURLException ex) {
        	// The malformed-URL cause is kept inside the MetException, so the caller sees the
        	// original error.
        	MetException ex2 = new MetException(Report2WebWSClient.SERVICE_REPORT_DOWNLOAD, ex);
        	throw ex2;
        }

        ReportWebServiceV2Serviceagent service = new ReportWebServiceV2Serviceagent(wsdlURL, new QName(serviceNamespaceURL, serviceName));
        ReportWebServiceV2Interface port = service.getReportWebServiceV2InterfaceEndpoint0();
        BindingProvider bp = (BindingProvider) port;
        bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointURL);
        AccountReportResponse accountReportResponse = null;

        try {
            accountReportResponse = port.getAccountReport(accountReportRequest);
        }
        catch (Exception e) {
        	// The catch covers every Exception thrown by the port call, including service faults
        	// and transport errors.
        	MetException ex = new MetException(Report2WebWSClient.SERVICE_REPORT_DOWNLOAD, e);
        	throw ex;
        	
        }

        return accountReportResponse;

    }

}
