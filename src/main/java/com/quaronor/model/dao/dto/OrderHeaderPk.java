/*
 * Keys an order header by order id alone, a boxed Integer that may be null.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ORDER_HEADER. */
public class OrderHeaderPk implements Serializable {

    private Integer ohOrderId;

    public OrderHeaderPk(Integer ohOrderId) {
        this.ohOrderId = ohOrderId;
    }

    public Integer getOhOrderId() { return ohOrderId; }
}
