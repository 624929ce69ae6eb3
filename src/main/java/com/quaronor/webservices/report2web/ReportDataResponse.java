/*
 * JAXB reply of getReportData, holding one report document as bytes.
 */
package com.quaronor.webservices.report2web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The document of a report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reportDataResponse", propOrder = {"reportData"})
public class ReportDataResponse {

    // This is bound as base64 by JAXB's default for byte[], and it is null when the reply carries
    // no data.
    protected byte[] reportData;

    public byte[] getReportData() { return reportData; }
    public void setReportData(byte[] value) { reportData = value; }
}
