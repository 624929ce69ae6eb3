/*
 * Supplies a fixed list of fourteen report dates as dd/MM/yyyy strings, newest first, and a blank
 * report request.
 */
package com.quaronor.common.services;

import com.quaronor.model.segment.DawaReportRequest;
import com.quaronor.service.BusinessService;

import java.util.ArrayList;

public class DawaReportService extends BusinessService {
    private ArrayList months = new ArrayList();
		
    public void setDawaReportMonths() {
				months.add("22/02/2004");
				months.add("25/01/2004");
				months.add("28/12/2003");
				months.add("23/11/2003");
				months.add("26/10/2003");
				months.add("28/09/2003");
				months.add("24/08/2003");
				months.add("27/07/2003");
				months.add("29/06/2003");
				months.add("25/05/2003");
				months.add("27/04/2003");
				months.add("30/03/2003");
				months.add("23/02/2003");
				months.add("26/01/2003");				
    }

    public ArrayList findDawaReportMonths() {
        // Clearing first stops repeated calls from appending the dates again; the same list
        // instance goes to every caller.
        months.clear();
        setDawaReportMonths();
        return months;
    }

		public DawaReportRequest findDawaReportRequest() {
				return new DawaReportRequest();
		}

}
