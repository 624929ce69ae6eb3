/*
 * JAXB request bean for getReportList. Its five strings are written from the fields in the order
 * reportType, customerId, pillar, startDate, endDate and select one type of report for one
 * customer within a date window.
 */
package com.quaronor.webservices.report2web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks for the reports of one type of a customer, created between two dates (yyyy-MM-dd, either may be null).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reportListRequest", propOrder = {"reportType", "customerId", "pillar", "startDate", "endDate"})
public class ReportListRequest {

    protected String reportType;
    protected String customerId;
    protected String pillar;
    // Dates stay plain strings: nothing here parses or checks their form, so a malformed value
    // reaches the server unchanged.
    protected String startDate;
    protected String endDate;

    public String getReportType() { return reportType; }
    public void setReportType(String value) { reportType = value; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String value) { customerId = value; }
    public String getPillar() { return pillar; }
    public void setPillar(String value) { pillar = value; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String value) { startDate = value; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String value) { endDate = value; }
}
