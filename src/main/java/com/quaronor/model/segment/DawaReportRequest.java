package com.quaronor.model.segment;

import java.io.Serializable;

/** A request for the DAWA report of a month (one of DawaReportService.findDawaReportMonths, dd/MM/yyyy). */
public class DawaReportRequest implements Serializable {

    private String month;

    public String getMonth() { return month; }
    /**
     * Stored as given; the dd/MM/yyyy form is not checked here.
     */
    public void setMonth(String month) { this.month = month; }
}
