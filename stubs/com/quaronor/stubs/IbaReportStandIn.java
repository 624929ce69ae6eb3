package com.quaronor.stubs;

import com.quaronor.webservices.iba.QueryBean;
import com.quaronor.webservices.iba.Report;
import com.quaronor.webservices.iba.ReportServiceLocator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

/**
 * Stand-in for the IBA report service (Config.IBA_WEB_SERVICES_REPORT_URL, port name reportCfc). A report is the
 * file iba/&lt;report name&gt;.csv of the work folder: the first line the column names, then one row a line,
 * values separated by commas.
 */
@WebService(endpointInterface = "com.quaronor.webservices.iba.Report", serviceName = ReportServiceLocator.SERVICE_NAME,
        portName = "reportCfc", targetNamespace = ReportServiceLocator.NAMESPACE)
public class IbaReportStandIn implements Report {

    private final File root;

    public IbaReportStandIn(File work) {
        root = new File(work, "iba");
    }

    public QueryBean getReport(String reportName) {
        File file = new File(root, reportName + ".csv");
        if (reportName == null || reportName.contains("/") || !file.isFile()) {
            throw new WebServiceException("No report " + reportName);
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath());
            QueryBean bean = new QueryBean();
            bean.setColumnList(lines.get(0).split(",", -1));
            Object[][] data = new Object[lines.size() - 1][];
            for (int i = 1; i < lines.size(); i++) {
                String[] values = lines.get(i).split(",", -1);
                data[i - 1] = Arrays.copyOf(values, values.length, Object[].class);
            }
            bean.setData(data);
            return bean;
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }
}
