package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_BONUS. */
public class CustomerBonusPk implements Serializable {

    private String cboPillarId;
    private String cboStateId;
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    private Integer cboLineNumber;

    public CustomerBonusPk() {
    }

    public CustomerBonusPk(String cboPillarId, String cboStateId, String cboCustomerId, String cboProductId, String cboParcelDealId, Integer cboLineNumber) {
        this.cboPillarId = cboPillarId;
        this.cboStateId = cboStateId;
        this.cboCustomerId = cboCustomerId;
        this.cboProductId = cboProductId;
        this.cboParcelDealId = cboParcelDealId;
        this.cboLineNumber = cboLineNumber;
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
}
