package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_CUSTOMER_BONUS: a customer's own bonus deal with the bonus product's description and pack. */
public class VCustomerBonus implements Serializable {

    private String cboPillarId;
    private String cboStateId;
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    private int cboLineNumber;
    private String cboUnitOfMeasure;
    private int cboRequiredQty;
    private int cboBonusQty;
    private String cboBonusProductId;
    private String cboBonusProductDescription;
    private int cboBonusPackQty;
    private java.util.Date cboBonusStart;
    private java.util.Date cboBonusEnd;

    public String getCboPillarId() { return cboPillarId; }
    public void setCboPillarId(String v) { cboPillarId = v; }
    public String getCboStateId() { return cboStateId; }
    public void setCboStateId(String v) { cboStateId = v; }
    public String getCboCustomerId() { return cboCustomerId; }
    public void setCboCustomerId(String v) { cboCustomerId = v; }
    public String getCboProductId() { return cboProductId; }
    public void setCboProductId(String v) { cboProductId = v; }
    public String getCboParcelDealId() { return cboParcelDealId; }
    public void setCboParcelDealId(String v) { cboParcelDealId = v; }
    public int getCboLineNumber() { return cboLineNumber; }
    public void setCboLineNumber(int v) { cboLineNumber = v; }
    public String getCboUnitOfMeasure() { return cboUnitOfMeasure; }
    public void setCboUnitOfMeasure(String v) { cboUnitOfMeasure = v; }
    public int getCboRequiredQty() { return cboRequiredQty; }
    public void setCboRequiredQty(int v) { cboRequiredQty = v; }
    public int getCboBonusQty() { return cboBonusQty; }
    public void setCboBonusQty(int v) { cboBonusQty = v; }
    public String getCboBonusProductId() { return cboBonusProductId; }
    public void setCboBonusProductId(String v) { cboBonusProductId = v; }
    public String getCboBonusProductDescription() { return cboBonusProductDescription; }
    public void setCboBonusProductDescription(String v) { cboBonusProductDescription = v; }
    public int getCboBonusPackQty() { return cboBonusPackQty; }
    public void setCboBonusPackQty(int v) { cboBonusPackQty = v; }
    public java.util.Date getCboBonusStart() { return cboBonusStart; }
    public void setCboBonusStart(java.util.Date v) { cboBonusStart = v; }
    public java.util.Date getCboBonusEnd() { return cboBonusEnd; }
    public void setCboBonusEnd(java.util.Date v) { cboBonusEnd = v; }
}
