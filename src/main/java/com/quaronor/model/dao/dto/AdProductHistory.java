package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_PRODUCT_HISTORY: a product a customer ordered from an advertising booking (an order line). */
public class AdProductHistory implements Serializable {

    /**
     * The numeric columns are Integer, so a null database value stays null here instead of turning
     * into 0.
     */
    private String adhPillarId;
    private String adhStateId;
    private Integer adhBookingId;
    private String adhCustomerId;
    private String adhProductId;
    /**
     * The ad line number is a String, while the order-line number beside it is an Integer.
     */
    private String adhAdLineNumber;
    private Integer adhAdOlLineNumber;
    private String adhTurnInOrderType;
    private Integer adhAdOrderId;
    private java.util.Date adhOrderDate;
    private Integer adhOrderQty;
    private String adhOrderStatus;
}
