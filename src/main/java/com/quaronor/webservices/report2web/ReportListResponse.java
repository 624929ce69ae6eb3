/*
 * JAXB reply of getReportList, holding a list of nested Report entries. Each entry holds the
 * document id and display name that a ReportDataRequest sends back to fetch that document.
 */
package com.quaronor.webservices.report2web;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The reports found for a listing request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reportListResponse", propOrder = {"report"})
public class ReportListResponse {

    protected List<Report> report;

    // The list is created on first call and the live list is handed back, so callers add to it
    // directly and there is no setter. An empty reply therefore yields an empty list rather than
    // null, while JAXB fills the field itself through field access.
    public List<Report> getReport() {
        if (report == null) {
            report = new ArrayList<Report>();
        }
        return report;
    }

    /**
     * One report of a listing: its document id, display name and date (yyyy-MM-dd).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "report", propOrder = {"documentId", "reportDisplayName", "reportDate"})
    public static class Report {
        // All three values stay strings as they arrive, the date included; none is parsed or
        // checked.
        protected String documentId;
        protected String reportDisplayName;
        protected String reportDate;

        public String getDocumentId() { return documentId; }
        public void setDocumentId(String value) { documentId = value; }
        public String getReportDisplayName() { return reportDisplayName; }
        public void setReportDisplayName(String value) { reportDisplayName = value; }
        public String getReportDate() { return reportDate; }
        public void setReportDate(String value) { reportDate = value; }
    }
}
