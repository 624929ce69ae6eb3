package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of QDA. */
public class QdaPk implements Serializable {

    private String qdPillarId;
    private String qdStateId;
    private String qdMajorGroupId;
    private String qdWholesaleCode;
    private String qdBranchId;
    private String qdProductId;
    private String qdParcelDealId;
    private Integer qdLineNumber;

    public QdaPk() {
    }

    public QdaPk(String qdPillarId, String qdStateId, String qdMajorGroupId, String qdWholesaleCode, String qdBranchId, String qdProductId, String qdParcelDealId, Integer qdLineNumber) {
        this.qdPillarId = qdPillarId;
        this.qdStateId = qdStateId;
        this.qdMajorGroupId = qdMajorGroupId;
        this.qdWholesaleCode = qdWholesaleCode;
        this.qdBranchId = qdBranchId;
        this.qdProductId = qdProductId;
        this.qdParcelDealId = qdParcelDealId;
        this.qdLineNumber = qdLineNumber;
    }

    public String getQdPillarId() { return qdPillarId; }
    public void setQdPillarId(String v) { qdPillarId = v; }
    public String getQdStateId() { return qdStateId; }
    public void setQdStateId(String v) { qdStateId = v; }
    public String getQdMajorGroupId() { return qdMajorGroupId; }
    public void setQdMajorGroupId(String v) { qdMajorGroupId = v; }
    public String getQdWholesaleCode() { return qdWholesaleCode; }
    public void setQdWholesaleCode(String v) { qdWholesaleCode = v; }
    public String getQdBranchId() { return qdBranchId; }
    public void setQdBranchId(String v) { qdBranchId = v; }
    public String getQdProductId() { return qdProductId; }
    public void setQdProductId(String v) { qdProductId = v; }
    public String getQdParcelDealId() { return qdParcelDealId; }
    public void setQdParcelDealId(String v) { qdParcelDealId = v; }
    public Integer getQdLineNumber() { return qdLineNumber; }
    public void setQdLineNumber(Integer v) { qdLineNumber = v; }
}
