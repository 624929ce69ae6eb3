/*
 * Holds one V_CUSTOMER_BONUS row as a read-only object. It has the same deal columns as VBonusView
 * but is tied to a customer instead of a major group and branch, and it has no setters.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_CUSTOMER_BONUS: a customer's own bonus deal with the bonus product's description and pack. */
public class VCustomerBonus implements Serializable {

    private String cboPillarId;
    private String cboStateId;
    /**
     * This is the one column without a getter.
     */
    private String cboCustomerId;
    private String cboProductId;
    private String cboParcelDealId;
    /**
     * The primitive int quantities read as 0 when the row left them unset, unlike the nullable
     * boxed Integers in the table rows.
     */
    private int cboLineNumber;
    private String cboUnitOfMeasure;
    private int cboRequiredQty;
    private int cboBonusQty;
    private String cboBonusProductId;
    private String cboBonusProductDescription;
    private int cboBonusPackQty;
    /**
     * The date getters return the same Date objects held in the fields, so a caller changing a
     * returned date changes this object.
     */
    private java.util.Date cboBonusStart;
    private java.util.Date cboBonusEnd;

    public String getCboPillarId() { return cboPillarId; }
    public String getCboStateId() { return cboStateId; }
    public String getCboProductId() { return cboProductId; }
    public String getCboParcelDealId() { return cboParcelDealId; }
    public int getCboLineNumber() { return cboLineNumber; }
    public String getCboUnitOfMeasure() { return cboUnitOfMeasure; }
    public int getCboRequiredQty() { return cboRequiredQty; }
    public int getCboBonusQty() { return cboBonusQty; }
    public String getCboBonusProductId() { return cboBonusProductId; }
    public String getCboBonusProductDescription() { return cboBonusProductDescription; }
    public int getCboBonusPackQty() { return cboBonusPackQty; }
    public java.util.Date getCboBonusStart() { return cboBonusStart; }
    public java.util.Date getCboBonusEnd() { return cboBonusEnd; }
}
