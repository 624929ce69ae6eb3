package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_BONUS: each field is a column (Firestorm naming). */
public class CustomerBonus implements Serializable {

    private String cboPillarId;
    private String cboStateId;
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    private Integer cboLineNumber;
    private String cboUnitOfMeasure;
    private Integer cboRequiredQty;
    private Integer cboBonusQty;
    private String cboBonusProductId;
    private java.util.Date cboBonusStart;
    private java.util.Date cboBonusEnd;

    public CustomerBonusPk createPk() {
        return new CustomerBonusPk(cboPillarId, cboStateId, cboCustomerId, cboProductId, cboParcelDealId, cboLineNumber);
    }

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
    public Integer getCboLineNumber() { return cboLineNumber; }
    public void setCboLineNumber(Integer v) { cboLineNumber = v; }
    public String getCboUnitOfMeasure() { return cboUnitOfMeasure; }
    public void setCboUnitOfMeasure(String v) { cboUnitOfMeasure = v; }
    public Integer getCboRequiredQty() { return cboRequiredQty; }
    public void setCboRequiredQty(Integer v) { cboRequiredQty = v; }
    public Integer getCboBonusQty() { return cboBonusQty; }
    public void setCboBonusQty(Integer v) { cboBonusQty = v; }
    public String getCboBonusProductId() { return cboBonusProductId; }
    public void setCboBonusProductId(String v) { cboBonusProductId = v; }
    public java.util.Date getCboBonusStart() { return cboBonusStart; }
    public void setCboBonusStart(java.util.Date v) { cboBonusStart = v; }
    public java.util.Date getCboBonusEnd() { return cboBonusEnd; }
    public void setCboBonusEnd(java.util.Date v) { cboBonusEnd = v; }
}
