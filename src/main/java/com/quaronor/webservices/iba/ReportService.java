package com.quaronor.webservices.iba;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * The IBA report service: hands out its report port.
 */
public interface ReportService {

    /**
     * Reaching the service, or failing to, is reported through ServiceException.
     */
    Report getReportCfc(URL portAddress) throws ServiceException;
}
