package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_QDA: each field is a column (Firestorm naming). */
public class CustomerQda implements Serializable {

    private String cqdPillarId;
    private String cqdStateId;
    private String cqdCustomerId;
    private String cqdProductId;
    private String cqdParcelDealId;
    private Integer cqdLineNumber;
    private Integer cqdFromQty;
    private String cqdUnitOfMeasure;
    private Integer cqdBasePriceIncGst;
    private Integer cqdBasepriceExGst;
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
    public Integer getCqdLineNumber() { return cqdLineNumber; }
    public void setCqdLineNumber(Integer v) { cqdLineNumber = v; }
    public Integer getCqdFromQty() { return cqdFromQty; }
    public void setCqdFromQty(Integer v) { cqdFromQty = v; }
    public String getCqdUnitOfMeasure() { return cqdUnitOfMeasure; }
    public void setCqdUnitOfMeasure(String v) { cqdUnitOfMeasure = v; }
    public Integer getCqdBasePriceIncGst() { return cqdBasePriceIncGst; }
    public void setCqdBasePriceIncGst(Integer v) { cqdBasePriceIncGst = v; }
    public Integer getCqdBasepriceExGst() { return cqdBasepriceExGst; }
    public void setCqdBasepriceExGst(Integer v) { cqdBasepriceExGst = v; }
    public java.util.Date getCqdQdaStart() { return cqdQdaStart; }
    public void setCqdQdaStart(java.util.Date v) { cqdQdaStart = v; }
    public java.util.Date getCqdQdaEnd() { return cqdQdaEnd; }
    public void setCqdQdaEnd(java.util.Date v) { cqdQdaEnd = v; }
}
