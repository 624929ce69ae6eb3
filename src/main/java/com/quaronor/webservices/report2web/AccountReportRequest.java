/*
 * JAXB request bean for getAccountReport on the Report2Web port. Its four strings are written from
 * the fields in the order reportType, customerId, pillar, stateId.
 */
package com.quaronor.webservices.report2web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Asks for the latest account report (statement) of a customer in a state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountReportRequest", propOrder = {"reportType", "customerId", "pillar", "stateId"})
public class AccountReportRequest {

    // Unlike ReportDataRequest and ReportListRequest, this bean carries a state id and has neither
    // a document id nor a date range.
    protected String reportType;
    protected String customerId;
    protected String pillar;
    protected String stateId;

    public String getReportType() { return reportType; }
    public void setReportType(String value) { reportType = value; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String value) { customerId = value; }
    public String getPillar() { return pillar; }
    public void setPillar(String value) { pillar = value; }
    public String getStateId() { return stateId; }
    public void setStateId(String value) { stateId = value; }
}
