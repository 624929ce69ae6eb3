package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_PRODUCT_HISTORY: a product a customer ordered from an advertising booking (an order line). */
public class AdProductHistory implements Serializable {

    private String adhPillarId;
    private String adhStateId;
    private Integer adhBookingId;
    private String adhCustomerId;
    private String adhProductId;
    private String adhAdLineNumber;
    private Integer adhAdOlLineNumber;
    private String adhTurnInOrderType;
    private Integer adhAdOrderId;
    private java.util.Date adhOrderDate;
    private Integer adhOrderQty;
    private String adhOrderStatus;

    public String getAdhPillarId() { return adhPillarId; }
    public void setAdhPillarId(String v) { adhPillarId = v; }
    public String getAdhStateId() { return adhStateId; }
    public void setAdhStateId(String v) { adhStateId = v; }
    public Integer getAdhBookingId() { return adhBookingId; }
    public void setAdhBookingId(Integer v) { adhBookingId = v; }
    public String getAdhCustomerId() { return adhCustomerId; }
    public void setAdhCustomerId(String v) { adhCustomerId = v; }
    public String getAdhProductId() { return adhProductId; }
    public void setAdhProductId(String v) { adhProductId = v; }
    public String getAdhAdLineNumber() { return adhAdLineNumber; }
    public void setAdhAdLineNumber(String v) { adhAdLineNumber = v; }
    public Integer getAdhAdOlLineNumber() { return adhAdOlLineNumber; }
    public void setAdhAdOlLineNumber(Integer v) { adhAdOlLineNumber = v; }
    public String getAdhTurnInOrderType() { return adhTurnInOrderType; }
    public void setAdhTurnInOrderType(String v) { adhTurnInOrderType = v; }
    public Integer getAdhAdOrderId() { return adhAdOrderId; }
    public void setAdhAdOrderId(Integer v) { adhAdOrderId = v; }
    public java.util.Date getAdhOrderDate() { return adhOrderDate; }
    public void setAdhOrderDate(java.util.Date v) { adhOrderDate = v; }
    public Integer getAdhOrderQty() { return adhOrderQty; }
    public void setAdhOrderQty(Integer v) { adhOrderQty = v; }
    public String getAdhOrderStatus() { return adhOrderStatus; }
    public void setAdhOrderStatus(String v) { adhOrderStatus = v; }
}
