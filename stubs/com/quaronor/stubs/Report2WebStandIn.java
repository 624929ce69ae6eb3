package com.quaronor.stubs;

import com.quaronor.webservices.report2web.AccountReportRequest;
import com.quaronor.webservices.report2web.AccountReportResponse;
import com.quaronor.webservices.report2web.ReportDataRequest;
import com.quaronor.webservices.report2web.ReportDataResponse;
import com.quaronor.webservices.report2web.ReportListRequest;
import com.quaronor.webservices.report2web.ReportListResponse;
import com.quaronor.webservices.report2web.ReportWebServiceV2Interface;
import com.quaronor.webservices.report2web.ReportWebServiceV2Serviceagent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the Report2Web report service (Config.WEB_SERVICES_URL_R2W). The reports of a customer are the
 * files of report2web/&lt;pillar&gt;/&lt;customer id&gt;/&lt;report type&gt;/ in the work folder: document id and
 * display name = file name, report date = the file's date. An account report is the newest file there whose name
 * starts with the state id.
 */
@WebService(endpointInterface = "com.quaronor.webservices.report2web.ReportWebServiceV2Interface",
        serviceName = "ReportWebServiceV2.serviceagent", portName = "ReportWebServiceV2InterfaceEndpoint0",
        targetNamespace = ReportWebServiceV2Serviceagent.NAMESPACE)
public class Report2WebStandIn implements ReportWebServiceV2Interface {

    private final File root;

    public Report2WebStandIn(File work) {
        root = new File(work, "report2web");
    }

    private File[] reports(String pillar, String customerId, String reportType) {
        File[] files = new File(root, pillar + "/" + customerId + "/" + reportType).listFiles(File::isFile);
        if (files == null) {
            throw new WebServiceException("No reports of type " + reportType + " for customer " + customerId);
        }
        return files;
    }

    public ReportListResponse getReportList(ReportListRequest request) {
        ReportListResponse response = new ReportListResponse();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (File f : reports(request.getPillar(), request.getCustomerId(), request.getReportType())) {
            String date = day.format(new Date(f.lastModified()));
            if ((request.getStartDate() == null || date.compareTo(request.getStartDate()) >= 0)
                    && (request.getEndDate() == null || date.compareTo(request.getEndDate()) <= 0)) {
                ReportListResponse.Report r = new ReportListResponse.Report();
                r.setDocumentId(f.getName());
                r.setReportDisplayName(f.getName());
                r.setReportDate(date);
                response.getReport().add(r);
            }
        }
        response.getReport().sort((a, b) -> b.getReportDate().compareTo(a.getReportDate()));
        return response;
    }

    public ReportDataResponse getReportData(ReportDataRequest request) {
        for (File f : reports(request.getPillar(), request.getCustomerId(), request.getReportType())) {
            if (f.getName().equals(request.getDocumentId())) {
                ReportDataResponse response = new ReportDataResponse();
                response.setReportData(read(f));
                return response;
            }
        }
        throw new WebServiceException("No report " + request.getDocumentId());
    }

    public AccountReportResponse getAccountReport(AccountReportRequest request) {
        File newest = null;
        for (File f : reports(request.getPillar(), request.getCustomerId(), request.getReportType())) {
            if (f.getName().startsWith(request.getStateId()) && (newest == null || f.lastModified() > newest.lastModified())) {
                newest = f;
            }
        }
        if (newest == null) {
            throw new WebServiceException("No account report for state " + request.getStateId());
        }
        AccountReportResponse response = new AccountReportResponse();
        response.setReportData(read(newest));
        return response;
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }
}
