package com.quaronor.model.segment;

import java.io.Serializable;

import com.quaronor.webservices.report2web.ReportListResponse;

/** The report listing for a customer: the recent days and the other days asked for. */
public class ReportResponseBean implements Serializable {

    /**
     * The two listings are separate results, and each stays null until set.
     */
    private ReportListResponse recentDays;
    private ReportListResponse otherDays;

    public ReportListResponse getRecentDays() { return recentDays; }
    public void setRecentDays(ReportListResponse recentDays) { this.recentDays = recentDays; }
    public ReportListResponse getOtherDays() { return otherDays; }
    public void setOtherDays(ReportListResponse otherDays) { this.otherDays = otherDays; }
}
