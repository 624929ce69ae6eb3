package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ORDER_LINE. */
public class OrderLinePk implements Serializable {

    private int olOrderId;
    private int olLineNum;

    public OrderLinePk() {
    }

    public OrderLinePk(int olOrderId, int olLineNum) {
        this.olOrderId = olOrderId;
        this.olLineNum = olLineNum;
    }

    public int getOlOrderId() { return olOrderId; }
    public void setOlOrderId(int v) { olOrderId = v; }
    public int getOlLineNum() { return olLineNum; }
    public void setOlLineNum(int v) { olLineNum = v; }
}
