/*
 * Holds three totals as primitives: a page count, a final payment amount and a record count. Unset
 * values read as zero, not null.
 */
package com.quaronor.eai.util;

public class IBAWSData {

	private int totalNoOfPages;
	private double finalPayment;
	private int totalNoofRecords;

	public int getTotalNoOfPages() {
		return totalNoOfPages;
	}

	public void setTotalNoOfPages(int totalNoOfPages) {
		this.totalNoOfPages = totalNoOfPages;
	}

	public double getFinalPayment() {
		return finalPayment;
	}

	public void setFinalPayment(double finalPayment) {
		this.finalPayment = finalPayment;
	}
	public int getTotalNoofRecords() {
		return totalNoofRecords;
	}

	public void setTotalNoofRecords(int totalNoofRecords) {
		this.totalNoofRecords = totalNoofRecords;
	}
}
