/*
 * Wraps a report web-service client for online reports. Each public method copies fields from a
 * ReportRequestBean into a request object, creates a new Report2WebWSClient, makes the call and
 * returns the reply data. Any exception is passed through processException, tagged with that
 * method's monitoring name, so callers only ever see MetException.
 */
package com.quaronor.common.services;

import com.quaronor.exception.MetException;
import com.quaronor.model.segment.ReportRequestBean;
import com.quaronor.model.segment.ReportResponseBean;
import com.quaronor.model.segment.db.Customer;
import com.quaronor.service.BusinessService;
import com.quaronor.webservices.report2web.AccountReportRequest;
import com.quaronor.webservices.report2web.AccountReportResponse;
import com.quaronor.webservices.report2web.ReportDataRequest;
import com.quaronor.webservices.report2web.ReportDataResponse;
import com.quaronor.webservices.report2web.ReportListRequest;
import com.quaronor.webservices.report2web.ReportListResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * On line reports service
 *
 */
public class Report2WebService extends BusinessService {
    
    /**
     * These names are passed to processException in the matching method's catch block, so each
     * failure is reported against the operation that raised it.
     */
    private static final String SERVICE_REPORT_LISTING = "reportListing";
    private static final String SERVICE_REPORT_DOWNLOAD = "reportDownload";
    private static final String SERVICE_ACCOUNT_REPORT = "accountReport";
    
    private Log log = LogFactory.getLog(Report2WebService.class);

    
    /**
     * This method is used to serve the request to get the last 7 days and the other requested days of online reports
     */
    public ReportResponseBean getReportListing(Customer customer,ReportRequestBean reportRequestBean) throws MetException{
        ReportResponseBean reportResponseBean = new ReportResponseBean();
        try{
	    	// A fresh client is built on every call, so no client state is carried between
	    	// requests.
	    	com.quaronor.eai.webservices.Report2WebWSClient report2WebWSClient = new com.quaronor.eai.webservices.Report2WebWSClient();
	    	/* 
	    	 * Fetch report listing for the recent days and for the requested date range
	    	 * according to the criteria specified being :
	    	 * 		- Report Type
	    	 * 		- Start Date
	    	 * 		- End Date
	    	 */   	
	    	
	    	ReportListRequest reportListRequest = new ReportListRequest();
	    	reportListRequest.setReportType(reportRequestBean.getReportType());
	    	reportListRequest.setCustomerId(reportRequestBean.getCustomerId());
	    	reportListRequest.setPillar(reportRequestBean.getPillar());
	    	reportListRequest.setEndDate(reportRequestBean.getEndDate());
	    	
	    	// Stays null for account statements, in which case the recent-days part of the
	    	// response bean is never set.
	    	ReportListResponse reportListReplyForDaysPreceeding = null;
	    	
			// Account statements skip the recent-days query. Every other report type always gets
			// one, using the start date for the last seven days.
			if (!reportRequestBean.getReportType().equals("ACCTSTATEMENT")) {
				// The same request object is reused by both queries. Only the start date differs,
				// so it must be set here, before this call, and set again before the second call.
				reportListRequest.setStartDate(reportRequestBean.getStartDateLastSeven());
				reportListReplyForDaysPreceeding = report2WebWSClient.getReportList(reportListRequest);
				reportResponseBean.setRecentDays(reportListReplyForDaysPreceeding);
			}
			
			ReportListResponse reportListReplyForDaysAfter = null;
			
			//Fetch and add Account Statements, or other reports when a start date is given
			if (reportRequestBean.getReportType().equals("ACCTSTATEMENT") || reportRequestBean.getStartDate() != null){
				// This second query runs for account statements every time, and for other types
				// only when a start date was supplied. For example, a non-statement request with a
				// null start date makes just the recent-days call, and its otherDays stays unset.
				reportListRequest.setStartDate(reportRequestBean.getStartDate());
				reportListReplyForDaysAfter = report2WebWSClient.getReportList(reportListRequest);
				reportResponseBean.setOtherDays(reportListReplyForDaysAfter);
			}
			
			} catch (Exception e) {
				throw processException(SERVICE_REPORT_LISTING, e);			
			}
		
		return reportResponseBean;
		
    }
    
    
    public byte[] reportDownload(Customer customer, ReportRequestBean reportRequestBean) throws MetException {    	
    	// Starts as an empty array, so a null reply yields a zero-length result rather than null.
    	byte[] reportData = new byte[0];
    	try {
    		com.quaronor.eai.webservices.Report2WebWSClient report2WebWSClient = new com.quaronor.eai.webservices.Report2WebWSClient();
    		ReportDataRequest reportDataRequest = new ReportDataRequest();
    		ReportDataResponse reportDataResponse = null;
    		reportDataRequest.setReportType(reportRequestBean.getReportType());
    		reportDataRequest.setCustomerId(reportRequestBean.getCustomerId());
	    	reportDataRequest.setPillar(reportRequestBean.getPillar());
    		reportDataRequest.setReportDisplayName(reportRequestBean.getReportDisplayName());
    		reportDataRequest.setDocumentId(reportRequestBean.getDocumentId());
    		reportDataResponse = report2WebWSClient.getReportDownload(reportDataRequest);
    		// Only a non-null reply replaces the empty default.
    		if (reportDataResponse != null)
    			reportData =  reportDataResponse.getReportData();
    		 
    	}	catch (Exception e) {
    		throw processException(SERVICE_REPORT_DOWNLOAD, e);			
		}
    	return reportData;
    }
    
    public byte[] accountReport(Customer customer, ReportRequestBean reportRequestBean) throws MetException {    	
    	// Unlike reportDownload, this starts as null. It stays null when the reply carries null or
    	// zero-length data, so callers must check for null rather than for length.
    	byte[] reportData = null;
    	try {
    		com.quaronor.eai.webservices.Report2WebWSClient report2WebWSClient = new com.quaronor.eai.webservices.Report2WebWSClient();
    		AccountReportRequest accountReportRequest = new AccountReportRequest();
    		AccountReportResponse accountReportResponse = null;
    		accountReportRequest.setReportType(reportRequestBean.getReportType());
    		accountReportRequest.setCustomerId(reportRequestBean.getCustomerId());
	    	accountReportRequest.setPillar(reportRequestBean.getPillar());
    		// Only this request carries the state id, taken from the bean's state.
    		accountReportRequest.setStateId(reportRequestBean.getState());
    		accountReportResponse = report2WebWSClient.getAccountReport(accountReportRequest);
    		if (null != accountReportResponse.getReportData() && accountReportResponse.getReportData().length > 0)
    			reportData = accountReportResponse.getReportData();
    	}	catch (Exception e) {
    		throw processException(SERVICE_ACCOUNT_REPORT, e);			
		}
    	return reportData;
    }

}
