/*
 * Mutable Serializable bean for one row of catalogue and monthly-deal entries of a major group for
 * a month. Each of the two kinds has three fields, an id and two file names. The major group is
 * held both as the string cdsMajorGrpId and as an optional MajorGroup object that callers attach
 * with setMajorGroup.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_DEALS: the catalogue (TC) and monthly deals (MD) pages, PDFs and tiles of a major group for a month; a null branch stands for every branch. */
public class CustomerDeals implements Serializable {

    private String cdsPillarId;
    private String cdsStateId;
    private String cdsBranchId;
    private String cdsMajorGrpId;
    /**
     * Month and year are two separate ints that both stay 0 until set, so a row never given a
     * period reads as month 0 of year 0.
     */
    private int cdsMonth;
    private int cdsYear;
    private String cdsTcId;
    private String cdsTcFile;
    private String cdsTctFile;
    private String cdsMdId;
    private String cdsMdFile;
    private String cdsMdtFile;
    /**
     * This field is transient and filled only through setMajorGroup, and nothing keeps it in step
     * with cdsMajorGrpId. After serialization it is null even when cdsMajorGrpId is set, so code
     * that reads it must attach the group again.
     */
    private transient MajorGroup majorGroup;

    public String getCdsPillarId() { return cdsPillarId; }
    public void setCdsPillarId(String v) { cdsPillarId = v; }
    public String getCdsStateId() { return cdsStateId; }
    public void setCdsStateId(String v) { cdsStateId = v; }
    public String getCdsBranchId() { return cdsBranchId; }
    public void setCdsBranchId(String v) { cdsBranchId = v; }
    public String getCdsMajorGrpId() { return cdsMajorGrpId; }
    public void setCdsMajorGrpId(String v) { cdsMajorGrpId = v; }
    public int getCdsMonth() { return cdsMonth; }
    public void setCdsMonth(int v) { cdsMonth = v; }
    public int getCdsYear() { return cdsYear; }
    public void setCdsYear(int v) { cdsYear = v; }
    public String getCdsTcId() { return cdsTcId; }
    public void setCdsTcId(String v) { cdsTcId = v; }
    public String getCdsTcFile() { return cdsTcFile; }
    public void setCdsTcFile(String v) { cdsTcFile = v; }
    public String getCdsTctFile() { return cdsTctFile; }
    public void setCdsTctFile(String v) { cdsTctFile = v; }
    public String getCdsMdId() { return cdsMdId; }
    public void setCdsMdId(String v) { cdsMdId = v; }
    public String getCdsMdFile() { return cdsMdFile; }
    public void setCdsMdFile(String v) { cdsMdFile = v; }
    public String getCdsMdtFile() { return cdsMdtFile; }
    public void setCdsMdtFile(String v) { cdsMdtFile = v; }
    public MajorGroup getMajorGroup() { return majorGroup; }
    public void setMajorGroup(MajorGroup v) { majorGroup = v; }
}
