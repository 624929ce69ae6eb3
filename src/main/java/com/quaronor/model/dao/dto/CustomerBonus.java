/*
 * Customer-specific bonus row. createPk copies the six key fields, ending with the Integer line
 * number, into a CustomerBonusPk.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_BONUS: each field is a column (Firestorm naming). */
public class CustomerBonus implements Serializable {

    private String cboPillarId;
    private String cboStateId;
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    /**
     * An Integer, so it may be null, and it is passed into the key unchanged.
     */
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

    public String getCboBonusProductId() { return cboBonusProductId; }
}
