/*
 * Keys an order line by order id plus line number, both boxed and fixed at construction.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ORDER_LINE. */
public class OrderLinePk implements Serializable {

    private Integer olOrderId;
    private Integer olLineNum;

    public OrderLinePk(Integer olOrderId, Integer olLineNum) {
        this.olOrderId = olOrderId;
        this.olLineNum = olLineNum;
    }
}
