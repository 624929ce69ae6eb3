/*
 * Holds one order header: ids that tie it to a pillar, state and customer, its stage and status,
 * its creation, send, processing and upload dates, supplier rep details and turn-in fields.
 * createPk wraps the order id alone in an OrderHeaderPk. Each column that has an accessor gets
 * only a getter or only a setter, never both.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ORDER_HEADER: each field is a column (Firestorm naming). */
public class OrderHeader implements Serializable {

    /**
     * Id fields are boxed (Integer and Long), so they can be null, and a header with no order id
     * yields a key holding null.
     */
    private Integer ohOrderId;
    private String ohPillarId;
    private String ohStateId;
    private String ohCustomerId;
    private Long ohMfOrderId;
    private String ohCustomerRef;
    private String ohStage;
    private String ohStatus;
    private String ohOrderType;
    private String ohSource;
    private java.util.Date ohCreatedDate;
    private java.util.Date ohDateSent;
    private java.util.Date ohProcessedDate;
    private java.util.Date ohOrderConfUploadDate;
    private String ohContractWarehouseId;
    private String ohAlternativeOrder;
    private String ohSpecialInstructions;
    private String ohSupplierRepId;
    private String ohRefSupplierRepId;
    private String ohSuppRepStateId;
    private String ohSupplierRefCode;
    private Integer ohTrnParentId;
    private String ohTurnInOrderType;
    private String ohTrnApproved;
    private String ohTurnInSource;
    private java.util.Date ohTrnApprovedDate;
    private String ohTrnApprovedSuppRepId;
    private String ohTrnApprovedSuppRepStateId;

    /**
     * Returns a new key on each call, built from ohOrderId as it is at that moment.
     */
    public OrderHeaderPk createPk() {
        return new OrderHeaderPk(ohOrderId);
    }

    public Integer getOhOrderId() { return ohOrderId; }
    public String getOhStateId() { return ohStateId; }
    public String getOhCustomerId() { return ohCustomerId; }
    public void setOhMfOrderId(Long v) { ohMfOrderId = v; }
    public void setOhStage(String v) { ohStage = v; }
    public void setOhStatus(String v) { ohStatus = v; }
    public String getOhSource() { return ohSource; }
    public void setOhProcessedDate(java.util.Date v) { ohProcessedDate = v; }
    public void setOhSpecialInstructions(String v) { ohSpecialInstructions = v; }
    /**
     * Turn-in approval is recorded by four separate setters (flag, date, rep and rep state), and
     * nothing here sets them together.
     */
    public void setOhTrnApproved(String v) { ohTrnApproved = v; }
    public void setOhTrnApprovedDate(java.util.Date v) { ohTrnApprovedDate = v; }
    public void setOhTrnApprovedSuppRepId(String v) { ohTrnApprovedSuppRepId = v; }
    public void setOhTrnApprovedSuppRepStateId(String v) { ohTrnApprovedSuppRepStateId = v; }
}
