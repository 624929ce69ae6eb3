/*
 * JAXB request bean for getReportData. Its five strings are written from the fields in propOrder
 * order and name one report of a customer by type and pillar plus a document id and display name.
 * Those last two match the two fields that each ReportListResponse.Report carries.
 */
package com.quaronor.webservices.report2web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks for the document of one report of a customer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reportDataRequest", propOrder = {"reportType", "customerId", "pillar", "reportDisplayName", "documentId"})
public class ReportDataRequest {

    protected String reportType;
    protected String customerId;
    protected String pillar;
    // Both identifying strings are sent exactly as set; nothing here checks that they belong
    // together or are non-null.
    protected String reportDisplayName;
    protected String documentId;

    public String getReportType() { return reportType; }
    public void setReportType(String value) { reportType = value; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String value) { customerId = value; }
    public String getPillar() { return pillar; }
    public void setPillar(String value) { pillar = value; }
    public String getReportDisplayName() { return reportDisplayName; }
    public void setReportDisplayName(String value) { reportDisplayName = value; }
    public String getDocumentId() { return documentId; }
    public void setDocumentId(String value) { documentId = value; }
}
