/*
 * Service endpoint interface of the Report2Web port, implemented at run time by the JAX-WS proxy
 * that ReportWebServiceV2Serviceagent returns. Each operation uses BARE style, so the request bean
 * is the whole SOAP body and the response bean comes back as the whole body. All of them are
 * qualified by the agent's namespace.
 */
package com.quaronor.webservices.report2web;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Port of the Report2Web report service (version 2): report listings, report documents and account statements.
 */
@WebService(name = "ReportWebServiceV2Interface", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ReportWebServiceV2Interface {

    /**
     * The documentId and reportDisplayName of each listed entry are the values getReportData asks
     * for.
     */
    @WebMethod(action = "/ReportWebServiceV2/getReportList")
    @WebResult(name = "reportListResponse", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
    ReportListResponse getReportList(
        @WebParam(name = "reportListRequest", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
        ReportListRequest request);

    /**
     * Returns one document as bytes, chosen by type, customer, pillar and the ids taken from a
     * listing.
     */
    @WebMethod(action = "/ReportWebServiceV2/getReportData")
    @WebResult(name = "reportDataResponse", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
    ReportDataResponse getReportData(
        @WebParam(name = "reportDataRequest", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
        ReportDataRequest request);

    /**
     * Here the request names a state instead of a document, and the reply is the account report's
     * bytes.
     */
    @WebMethod(action = "/ReportWebServiceV2/getAccountReport")
    @WebResult(name = "accountReportResponse", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
    AccountReportResponse getAccountReport(
        @WebParam(name = "accountReportRequest", targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE, partName = "parameter")
        AccountReportRequest request);
}
