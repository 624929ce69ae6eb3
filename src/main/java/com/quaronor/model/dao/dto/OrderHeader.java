package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ORDER_HEADER: each field is a column (Firestorm naming). */
public class OrderHeader implements Serializable {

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

    public OrderHeaderPk createPk() {
        return new OrderHeaderPk(ohOrderId);
    }

    public Integer getOhOrderId() { return ohOrderId; }
    public void setOhOrderId(Integer v) { ohOrderId = v; }
    public String getOhPillarId() { return ohPillarId; }
    public void setOhPillarId(String v) { ohPillarId = v; }
    public String getOhStateId() { return ohStateId; }
    public void setOhStateId(String v) { ohStateId = v; }
    public String getOhCustomerId() { return ohCustomerId; }
    public void setOhCustomerId(String v) { ohCustomerId = v; }
    public Long getOhMfOrderId() { return ohMfOrderId; }
    public void setOhMfOrderId(Long v) { ohMfOrderId = v; }
    public String getOhCustomerRef() { return ohCustomerRef; }
    public void setOhCustomerRef(String v) { ohCustomerRef = v; }
    public String getOhStage() { return ohStage; }
    public void setOhStage(String v) { ohStage = v; }
    public String getOhStatus() { return ohStatus; }
    public void setOhStatus(String v) { ohStatus = v; }
    public String getOhOrderType() { return ohOrderType; }
    public void setOhOrderType(String v) { ohOrderType = v; }
    public String getOhSource() { return ohSource; }
    public void setOhSource(String v) { ohSource = v; }
    public java.util.Date getOhCreatedDate() { return ohCreatedDate; }
    public void setOhCreatedDate(java.util.Date v) { ohCreatedDate = v; }
    public java.util.Date getOhDateSent() { return ohDateSent; }
    public void setOhDateSent(java.util.Date v) { ohDateSent = v; }
    public java.util.Date getOhProcessedDate() { return ohProcessedDate; }
    public void setOhProcessedDate(java.util.Date v) { ohProcessedDate = v; }
    public java.util.Date getOhOrderConfUploadDate() { return ohOrderConfUploadDate; }
    public void setOhOrderConfUploadDate(java.util.Date v) { ohOrderConfUploadDate = v; }
    public String getOhContractWarehouseId() { return ohContractWarehouseId; }
    public void setOhContractWarehouseId(String v) { ohContractWarehouseId = v; }
    public String getOhAlternativeOrder() { return ohAlternativeOrder; }
    public void setOhAlternativeOrder(String v) { ohAlternativeOrder = v; }
    public String getOhSpecialInstructions() { return ohSpecialInstructions; }
    public void setOhSpecialInstructions(String v) { ohSpecialInstructions = v; }
    public String getOhSupplierRepId() { return ohSupplierRepId; }
    public void setOhSupplierRepId(String v) { ohSupplierRepId = v; }
    public String getOhRefSupplierRepId() { return ohRefSupplierRepId; }
    public void setOhRefSupplierRepId(String v) { ohRefSupplierRepId = v; }
    public String getOhSuppRepStateId() { return ohSuppRepStateId; }
    public void setOhSuppRepStateId(String v) { ohSuppRepStateId = v; }
    public String getOhSupplierRefCode() { return ohSupplierRefCode; }
    public void setOhSupplierRefCode(String v) { ohSupplierRefCode = v; }
    public Integer getOhTrnParentId() { return ohTrnParentId; }
    public void setOhTrnParentId(Integer v) { ohTrnParentId = v; }
    public String getOhTurnInOrderType() { return ohTurnInOrderType; }
    public void setOhTurnInOrderType(String v) { ohTurnInOrderType = v; }
    public String getOhTrnApproved() { return ohTrnApproved; }
    public void setOhTrnApproved(String v) { ohTrnApproved = v; }
    public String getOhTurnInSource() { return ohTurnInSource; }
    public void setOhTurnInSource(String v) { ohTurnInSource = v; }
    public java.util.Date getOhTrnApprovedDate() { return ohTrnApprovedDate; }
    public void setOhTrnApprovedDate(java.util.Date v) { ohTrnApprovedDate = v; }
    public String getOhTrnApprovedSuppRepId() { return ohTrnApprovedSuppRepId; }
    public void setOhTrnApprovedSuppRepId(String v) { ohTrnApprovedSuppRepId = v; }
    public String getOhTrnApprovedSuppRepStateId() { return ohTrnApprovedSuppRepStateId; }
    public void setOhTrnApprovedSuppRepStateId(String v) { ohTrnApprovedSuppRepStateId = v; }
}
