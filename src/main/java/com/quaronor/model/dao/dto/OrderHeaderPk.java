package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ORDER_HEADER. */
public class OrderHeaderPk implements Serializable {

    private int ohOrderId;

    public OrderHeaderPk() {
    }

    public OrderHeaderPk(int ohOrderId) {
        this.ohOrderId = ohOrderId;
    }

    public int getOhOrderId() { return ohOrderId; }
    public void setOhOrderId(int v) { ohOrderId = v; }
}
