package com.quaronor.webservices.iba;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Report port of the IBA report service: runs a named report and returns its rows.
 */
@WebService(name = "Report", targetNamespace = ReportServiceLocator.NAMESPACE)
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface Report {

    /**
     * With RPC style the argument travels as a part named reportName; renaming it changes the
     * message.
     */
    @WebMethod
    QueryBean getReport(@WebParam(name = "reportName") String reportName);
}
