package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of QDA: each field is a column (Firestorm naming). */
public class Qda implements Serializable {

    private String qdPillarId;
    private String qdStateId;
    private String qdMajorGroupId;
    private String qdWholesaleCode;
    private String qdBranchId;
    private String qdProductId;
    private String qdParcelDealId;
    private Integer qdLineNumber;
    private Integer qdFromQty;
    private String qdUnitOfMeasure;
    private Integer qdPriceIncGst;
    private Integer qdPriceExGst;
    private java.util.Date qdQdaStart;
    private java.util.Date qdQdaEnd;

    public QdaPk createPk() {
        return new QdaPk(qdPillarId, qdStateId, qdMajorGroupId, qdWholesaleCode, qdBranchId, qdProductId, qdParcelDealId, qdLineNumber);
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
    public Integer getQdFromQty() { return qdFromQty; }
    public void setQdFromQty(Integer v) { qdFromQty = v; }
    public String getQdUnitOfMeasure() { return qdUnitOfMeasure; }
    public void setQdUnitOfMeasure(String v) { qdUnitOfMeasure = v; }
    public Integer getQdPriceIncGst() { return qdPriceIncGst; }
    public void setQdPriceIncGst(Integer v) { qdPriceIncGst = v; }
    public Integer getQdPriceExGst() { return qdPriceExGst; }
    public void setQdPriceExGst(Integer v) { qdPriceExGst = v; }
    public java.util.Date getQdQdaStart() { return qdQdaStart; }
    public void setQdQdaStart(java.util.Date v) { qdQdaStart = v; }
    public java.util.Date getQdQdaEnd() { return qdQdaEnd; }
    public void setQdQdaEnd(java.util.Date v) { qdQdaEnd = v; }
}
