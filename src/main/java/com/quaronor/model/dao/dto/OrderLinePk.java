package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ORDER_LINE. */
public class OrderLinePk implements Serializable {

    private Integer olOrderId;
    private Integer olLineNum;

    public OrderLinePk() {
    }

    public OrderLinePk(Integer olOrderId, Integer olLineNum) {
        this.olOrderId = olOrderId;
        this.olLineNum = olLineNum;
    }

    public Integer getOlOrderId() { return olOrderId; }
    public void setOlOrderId(Integer v) { olOrderId = v; }
    public Integer getOlLineNum() { return olLineNum; }
    public void setOlLineNum(Integer v) { olLineNum = v; }
}
