/*
 * Carries the inputs and results of one customer-deals operation as a plain mutable bean. It holds
 * a state, month, year, item type and branch; arrays of major groups, pages, Orig pages, upload
 * files and tile images; lists of target branches and customer deal rows; and two free-text
 * strings. Each method reads or writes one field with no defaults, checks or copying, so unset
 * fields read back as null.
 */
package com.quaronor.eai.util;

import com.quaronor.model.dao.dto.Branch;
import com.quaronor.model.dao.dto.CustomerDeals;
import com.quaronor.model.field.BranchSourceId;
import com.quaronor.model.field.ItemTypeId;
import com.quaronor.model.field.MajorGroupId;
import com.quaronor.model.field.Month;
import com.quaronor.model.field.OrigPageId;
import com.quaronor.model.field.PageId;
import com.quaronor.model.field.StateId;
import com.quaronor.model.field.UploadFile;
import com.quaronor.model.field.UploadImageFile;
import com.quaronor.model.field.Year;

import java.util.List;

public class CustomerDealsData
{

  private StateId stateId;
  private Month month;
  private Year year;
  private ItemTypeId item;
  private BranchSourceId branchId;
  /**
   * The five array fields are independent. Nothing here ensures they have equal lengths or that
   * index i refers to the same entry in each.
   */
  private MajorGroupId[] majorGroupId;
  private PageId[] pageId;
  private OrigPageId[] origPageId;
  private UploadFile[] uploadedFile;
  private UploadImageFile[] uploadTileFile;

  private List <Branch> targetBranchList;
  private List <CustomerDeals> targetCustomerDealsList;
  
  private String business;
  /**
   * Held as a plain String alongside the typed month and year fields; the class never derives one
   * from the other.
   */
  private String monthYear;

  public StateId getStateId()
  {
    return stateId;
  }

  public void setStateId(StateId stateId)
  {
    this.stateId = stateId;
  }

  public Month getMonth()
  {
    return month;
  }

  public void setMonth(Month month)
  {
    this.month = month;
  }

  public Year getYear()
  {
    return year;
  }

  public void setYear(Year year)
  {
    this.year = year;
  }

  public ItemTypeId getItem()
  {
    return item;
  }

  public void setItem(ItemTypeId item)
  {
    this.item = item;
  }

  public BranchSourceId getBranchId()
  {
    return branchId;
  }

  public void setBranchId(BranchSourceId branchId)
  {
    this.branchId = branchId;
  }

  public MajorGroupId[] getMajorGroupId()
  {
    return majorGroupId;
  }

  /**
   * Stores the caller's array reference, so later changes to that array are seen by
   * getMajorGroupId. The other array and list setters behave the same way.
   */
  public void setMajorGroupId(MajorGroupId[] majorGroupId)
  {
    this.majorGroupId = majorGroupId;
  }

  public PageId[] getPageId()
  {
    return pageId;
  }

  public void setPageId(PageId[] pageId)
  {
    this.pageId = pageId;
  }

  public UploadFile[] getUploadedFile()
  {
    return uploadedFile;
  }

  public OrigPageId[] getOrigPageId()
  {
    return origPageId;
  }

  public void setOrigPageId(OrigPageId[] origPageId)
  {
    this.origPageId = origPageId;
  }

  public void setUploadedFile(UploadFile[] uploadedFile)
  {
    this.uploadedFile = uploadedFile;
  }

  public UploadImageFile[] getUploadTileFile()
  {
    return uploadTileFile;
  }

  public void setUploadTileFile(UploadImageFile[] uploadTileFile)
  {
    this.uploadTileFile = uploadTileFile;
  }
  
  public List <Branch> getTargetBranchList()
  {
    return targetBranchList;
  }

  public void setTargetBranchList(List <Branch> targetBranchList)
  {
    this.targetBranchList = targetBranchList;
  }

  public List <CustomerDeals> getTargetCustomerDealsList()
  {
    return targetCustomerDealsList;
  }

  public void setTargetCustomerDealsList( List <CustomerDeals> targetCustomerDealsList)
  {
    this.targetCustomerDealsList = targetCustomerDealsList;
  }
  
  public String getBusiness() {
    return business;
  }

  public void setBusiness(String business) {
    this.business = business;
  }
  
  public String getMonthYear() {
    return monthYear;
  }

  public void setMonthYear(String monthYear) {
    this.monthYear = monthYear;
  }

}
