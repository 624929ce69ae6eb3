/*
 * Mutable Serializable bean for one business-deals row, holding start and end dates plus a second
 * pair of dates kept beside them. The orig dates are separate fields, so setBdsStartDate and
 * setBdsEndDate leave origStartDate and origEndDate unchanged. Callers that need the earlier
 * values must set the orig fields before changing the current ones.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of BUSINESS_DEALS: a business's flyer or web-expo (manual M / online O) file and tile for a date range. */
public class BusinessDeals implements Serializable {

    private String bdsPillarId;
    private String bdsBusinessId;
    private String bdsBranchId;
    private String bdsType;
    private Date bdsStartDate;
    private Date bdsEndDate;
    private String bdsFile;
    private String bdsTile;
    /**
     * These two fields are transient, so Java serialization skips them. After a round trip they
     * come back null while the bds dates survive.
     */
    private transient Date origStartDate;
    private transient Date origEndDate;

    public String getBdsPillarId() { return bdsPillarId; }
    public void setBdsPillarId(String v) { bdsPillarId = v; }
    public String getBdsBusinessId() { return bdsBusinessId; }
    public void setBdsBusinessId(String v) { bdsBusinessId = v; }
    public String getBdsBranchId() { return bdsBranchId; }
    public void setBdsBranchId(String v) { bdsBranchId = v; }
    public String getBdsType() { return bdsType; }
    public void setBdsType(String v) { bdsType = v; }
    /**
     * The getters hand out the stored Date objects themselves, so mutating one changes this row.
     */
    public Date getBdsStartDate() { return bdsStartDate; }
    public void setBdsStartDate(Date v) { bdsStartDate = v; }
    public Date getBdsEndDate() { return bdsEndDate; }
    public void setBdsEndDate(Date v) { bdsEndDate = v; }
    public String getBdsFile() { return bdsFile; }
    public void setBdsFile(String v) { bdsFile = v; }
    public String getBdsTile() { return bdsTile; }
    public void setBdsTile(String v) { bdsTile = v; }
    public Date getOrigStartDate() { return origStartDate; }
    public void setOrigStartDate(Date v) { origStartDate = v; }
    public Date getOrigEndDate() { return origEndDate; }
    public void setOrigEndDate(Date v) { origEndDate = v; }
}
