/*
 * JAXB reply of getAccountReport, holding one document as bytes.
 */
package com.quaronor.webservices.report2web;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The document of an account report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountReportResponse", propOrder = {"reportData"})
public class AccountReportResponse {

    // By JAXB's default for byte[] this travels as base64 in the XML, and it stays null when the
    // reply omits it.
    protected byte[] reportData;

    public byte[] getReportData() { return reportData; }
    public void setReportData(byte[] value) { reportData = value; }
}
