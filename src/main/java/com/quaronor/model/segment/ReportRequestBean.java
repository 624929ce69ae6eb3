/*
 * Holds request parameters as plain strings, filled by setters and returned unchanged by getters;
 * no value is checked or converted. getStartDateLastSeven is the one computed value, and it comes
 * from the system clock rather than from the fields.
 */
package com.quaronor.model.segment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A customer's request for the Report2Web report list, a report or an account report. Dates are yyyy-MM-dd. */
public class ReportRequestBean implements Serializable {

    private String reportType;
    private String customerId;
    private String pillar;
    private String state;
    /**
     * Both dates are kept as text; nothing here parses them or checks that they follow the
     * yyyy-MM-dd form.
     */
    private String startDate;
    private String endDate;
    private String reportDisplayName;
    private String documentId;

    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getPillar() { return pillar; }
    public void setPillar(String pillar) { this.pillar = pillar; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getReportDisplayName() { return reportDisplayName; }
    public void setReportDisplayName(String reportDisplayName) { this.reportDisplayName = reportDisplayName; }
    public String getDocumentId() { return documentId; }
    public void setDocumentId(String documentId) { this.documentId = documentId; }

    /** The start of the recent days shown: seven days before today. */
    public String getStartDateLastSeven() {
        // Calendar.getInstance uses the default time zone, so "today" is the server's local date.
        Calendar day = Calendar.getInstance();
        // Rolls back across month and year boundaries. For example, the 3rd of a month that
        // follows a 30-day month gives the 26th of that earlier month.
        day.add(Calendar.DATE, -7);
        // A new formatter is built on each call, and the pattern drops the time of day, matching
        // the date form of the other fields.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}
