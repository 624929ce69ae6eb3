package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_QDA: each field is a column (Firestorm naming). */
public class CustomerQda implements Serializable {

    private String cqdPillarId;
    private String cqdStateId;
    private String cqdCustomerId;
    private String cqdProductId;
    private String cqdParcelDealId;
    private int cqdLineNumber;
    private int cqdFromQty;
    private String cqdUnitOfMeasure;
    private int cqdBasePriceIncGst;
    private int cqdBasepriceExGst;
    private java.util.Date cqdQdaStart;
    private java.util.Date cqdQdaEnd;

    public CustomerQdaPk createPk() {
        return new CustomerQdaPk(cqdPillarId, cqdStateId, cqdCustomerId, cqdProductId);
    }

    public String getCqdPillarId() { return cqdPillarId; }
    public void setCqdPillarId(String v) { cqdPillarId = v; }
    public String getCqdStateId() { return cqdStateId; }
    public void setCqdStateId(String v) { cqdStateId = v; }
    public String getCqdCustomerId() { return cqdCustomerId; }
    public void setCqdCustomerId(String v) { cqdCustomerId = v; }
    public String getCqdProductId() { return cqdProductId; }
    public void setCqdProductId(String v) { cqdProductId = v; }
    public String getCqdParcelDealId() { return cqdParcelDealId; }
    public void setCqdParcelDealId(String v) { cqdParcelDealId = v; }
    public int getCqdLineNumber() { return cqdLineNumber; }
    public void setCqdLineNumber(int v) { cqdLineNumber = v; }
    public int getCqdFromQty() { return cqdFromQty; }
    public void setCqdFromQty(int v) { cqdFromQty = v; }
    public String getCqdUnitOfMeasure() { return cqdUnitOfMeasure; }
    public void setCqdUnitOfMeasure(String v) { cqdUnitOfMeasure = v; }
    public int getCqdBasePriceIncGst() { return cqdBasePriceIncGst; }
    public void setCqdBasePriceIncGst(int v) { cqdBasePriceIncGst = v; }
    public int getCqdBasepriceExGst() { return cqdBasepriceExGst; }
    public void setCqdBasepriceExGst(int v) { cqdBasepriceExGst = v; }
    public java.util.Date getCqdQdaStart() { return cqdQdaStart; }
    public void setCqdQdaStart(java.util.Date v) { cqdQdaStart = v; }
    public java.util.Date getCqdQdaEnd() { return cqdQdaEnd; }
    public void setCqdQdaEnd(java.util.Date v) { cqdQdaEnd = v; }
}
