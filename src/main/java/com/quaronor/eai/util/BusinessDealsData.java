/*
 * Holds the values of one business-deals request as a plain mutable bean: the deal type, page,
 * upload files, dates, business and branch identifiers, most with an Orig-prefixed twin, plus
 * lists of target branches and target deal rows. Each accessor reads or writes only its own field.
 * The one exception is getBranchId, which fills in a default when its field is unset. No method
 * checks, converts or copies values, and nothing ties an Orig field to its counterpart, so callers
 * must set both sides themselves.
 */
package com.quaronor.eai.util;

import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.field.BranchSourceId;
import com.quaronor.model.field.DealsType;
import com.quaronor.model.field.EndDate;
import com.quaronor.model.field.OrigBranchSourceId;
import com.quaronor.model.field.OrigEndDate;
import com.quaronor.model.field.OrigPageId;
import com.quaronor.model.field.OrigStartDate;
import com.quaronor.model.field.OrigUploadFile;
import com.quaronor.model.field.OrigUploadImageFile;
import com.quaronor.model.field.OrigUploadOnlineFile;
import com.quaronor.model.field.OrigUploadOnlineImageFile;
import com.quaronor.model.field.PageId;
import com.quaronor.model.field.StartDate;
import com.quaronor.model.field.UploadFile;
import com.quaronor.model.field.UploadImageFile;
import com.quaronor.model.field.UploadOnlineFile;
import com.quaronor.model.field.UploadOnlineImageFile;
import com.quaronor.model.field.advertising.BusinessId;
import com.quaronor.model.segment.db.BusinessDeals;

import java.util.List;

public class BusinessDealsData {
	private DealsType item;
	private PageId pageId;
	private OrigPageId origPageId;
	private UploadFile uploadedFile;
	private UploadImageFile uploadTileFile;
	private StartDate startDate;
	private OrigStartDate origStartDate;
	private EndDate endDate;
	private OrigEndDate origEndDate;
	private BusinessId businessId;
	/**
	 * Unlike the single-valued branchId and origBranchSourceId, this holds an array. The setter
	 * keeps the caller's array itself, so later edits to that array show through the getter.
	 */
	private BranchSourceId[] branchSourceId;
	private OrigBranchSourceId  origBranchSourceId;
	/**
	 * Stays null until it is set or first read through getBranchId, which then fills it.
	 */
	private BranchSourceId branchId;
	private UploadOnlineFile  uploadedOnlineFile;
	private UploadOnlineImageFile uploadOnlineTileFile;
	private OrigUploadFile origUploadedFile;
	private OrigUploadImageFile origUploadTileFile;
	private OrigUploadOnlineFile origUploadedOnlineFile;
	private OrigUploadOnlineImageFile origUploadOnlineTileFile;
	
	/**
	 * Both target lists start null. The getters return whatever list reference was last set, never
	 * an empty list of their own.
	 */
	private List<Branch> targetBranchList;
	private List<BusinessDeals> targetBusinessDealsList;
	
	/**
	 * Apart from getBranchId, each accessor below returns or assigns its field directly, so a
	 * getter yields null for anything never set.
	 */
	public DealsType getItem() {
		return item;
	}
	
	public void setItem(DealsType item) {
		this.item = item;
	}
	
	public PageId getPageId() {
		return pageId;
	}
	
	public void setPageId(PageId pageId) {
		this.pageId = pageId;
	}
	
	public UploadFile getUploadedFile() {
		return uploadedFile;
	}
	
	public OrigPageId getOrigPageId() {
		return origPageId;
	}
	
	public void setOrigPageId(OrigPageId origPageId) {
		this.origPageId = origPageId;
	}
	
	public void setUploadedFile(UploadFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}
	
	public UploadImageFile getUploadTileFile() {
		return uploadTileFile;
	}
	
	public void setUploadTileFile(UploadImageFile uploadTileFile) {
		this.uploadTileFile = uploadTileFile;
	}
	
	public StartDate getStartDate() {
		return startDate;
	}
	
	public void setStartDate(StartDate startDate) {
		this.startDate = startDate;
	}
	
	public OrigStartDate getOrigStartDate() {
		return origStartDate;
	}
	
	public void setOrigStartDate(OrigStartDate origStartDate) {
		this.origStartDate = origStartDate;
	}
	
	public EndDate getEndDate() {
		return endDate;
	}
	
	public void setEndDate(EndDate endDate) {
		this.endDate = endDate;
	}

	public void setOrigEndDate(OrigEndDate origEndDate) {
		this.origEndDate = origEndDate;
	}

	public void setBusinessId(BusinessId businessId) {
		this.businessId = businessId;
	}

	public BusinessId getBusinessId() {
		return businessId;
	}

	public OrigEndDate getOrigEndDate() {
		return origEndDate;
	}

	/**
	 * Returns the stored array itself, possibly null; there is no defaulting here as in
	 * getBranchId.
	 */
	public BranchSourceId[] getBranchSourceId() {
		return branchSourceId;
	}

	public void setBranchSourceId(BranchSourceId[] branchSourceId) {
		this.branchSourceId = branchSourceId;
	}

	public OrigBranchSourceId getOrigBranchSourceId() {
		return origBranchSourceId;
	}

	/**
	 * Takes a single OrigBranchSourceId, although the non-Orig branch source field is an array;
	 * the two are never kept in step.
	 */
	public void setOrigBranchSourceId(
			OrigBranchSourceId origBranchSourceId) {
		this.origBranchSourceId = origBranchSourceId;
	}

	/**
	 * When no branch was set, this builds a BranchSourceId from an empty string and stores it in
	 * the field. The getter therefore never returns null, and repeated calls return the same
	 * object. A later setBranchId(null) makes the next read create a fresh one.
	 */
	public BranchSourceId getBranchId() {
		if(branchId == null)
			 branchId = new BranchSourceId("");
		return branchId;
	}

	public void setBranchId(BranchSourceId branchId) {
		this.branchId = branchId;
	}

	public UploadOnlineFile getUploadedOnlineFile() {
		return uploadedOnlineFile;
	}

	public void setUploadedOnlineFile(UploadOnlineFile uploadedOnlineFile) {
		this.uploadedOnlineFile = uploadedOnlineFile;
	}

	public UploadOnlineImageFile getUploadOnlineTileFile() {
		return uploadOnlineTileFile;
	}

	public void setUploadOnlineTileFile(
			UploadOnlineImageFile uploadOnlineTileFile) {
		this.uploadOnlineTileFile = uploadOnlineTileFile;
	}

	public OrigUploadFile getOrigUploadedFile() {
		return origUploadedFile;
	}

	public void setOrigUploadedFile(OrigUploadFile origUploadedFile) {
		this.origUploadedFile = origUploadedFile;
	}

	public OrigUploadImageFile getOrigUploadTileFile() {
		return origUploadTileFile;
	}

	public void setOrigUploadTileFile(OrigUploadImageFile origUploadTileFile) {
		this.origUploadTileFile = origUploadTileFile;
	}

	public OrigUploadOnlineFile getOrigUploadedOnlineFile() {
		return origUploadedOnlineFile;
	}

	public void setOrigUploadedOnlineFile(
			OrigUploadOnlineFile origUploadedOnlineFile) {
		this.origUploadedOnlineFile = origUploadedOnlineFile;
	}

	public OrigUploadOnlineImageFile getOrigUploadOnlineTileFile() {
		return origUploadOnlineTileFile;
	}

	public void setOrigUploadOnlineTileFile(
			OrigUploadOnlineImageFile origUploadOnlineTileFile) {
		this.origUploadOnlineTileFile = origUploadOnlineTileFile;
	}

	public List<Branch> getTargetBranchList() {
		return targetBranchList;
	}

	public void setTargetBranchList(List<Branch> targetBranchList) {
		this.targetBranchList = targetBranchList;
	}

	public List<BusinessDeals> getTargetBusinessDealsList() {
		return targetBusinessDealsList;
	}

	public void setTargetBusinessDealsList(
			List<BusinessDeals> targetBusinessDealsList) {
		this.targetBusinessDealsList = targetBusinessDealsList;
	}
}
