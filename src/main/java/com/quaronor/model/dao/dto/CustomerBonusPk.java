package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_BONUS. */
public class CustomerBonusPk implements Serializable {

    /**
     * Six key columns. The bonus dates and quantities are not part of it.
     */
    private String cboPillarId;
    private String cboStateId;
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    private Integer cboLineNumber;

    public CustomerBonusPk(String cboPillarId, String cboStateId, String cboCustomerId, String cboProductId, String cboParcelDealId, Integer cboLineNumber) {
        this.cboPillarId = cboPillarId;
        this.cboStateId = cboStateId;
        this.cboCustomerId = cboCustomerId;
        this.cboProductId = cboProductId;
        this.cboParcelDealId = cboParcelDealId;
        this.cboLineNumber = cboLineNumber;
    }
}
