/*
 * Lazily creates one shared holder for a generated RPC service locator and hands out report stubs
 * from it. On every call, getDynamicReportCfc applies the service name and address from Config
 * before creating the stub.
 */
package com.quaronor.eai.webservices;

import com.quaronor.config.Config;
import com.quaronor.webservices.iba.Report;
import com.quaronor.webservices.iba.ReportService;
import com.quaronor.webservices.iba.ReportServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class IBAWebServiceClient {

	private static IBAWebServiceClient newInstance;

	private ReportService reportService;

	private IBAWebServiceClient() {
		super();
	}
	
	public ReportService getReportService() {
		return reportService;
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance and a single locator.
	 */
	public synchronized static IBAWebServiceClient getInstance(){
		if(newInstance == null){
			newInstance = new IBAWebServiceClient();
			newInstance.reportService = new ReportServiceLocator();
		}
		return newInstance;
	}
	
	public Report getDynamicReportCfc() throws MalformedURLException, ServiceException{
		((ReportServiceLocator)reportService).setReportCfcWSDDServiceName(Config.IBA_WEB_SERVICES_REPORT_WSDD_SERVICE_NAME);
		return reportService.getReportCfc(new URL(Config.IBA_WEB_SERVICES_REPORT_URL));
	}

}
