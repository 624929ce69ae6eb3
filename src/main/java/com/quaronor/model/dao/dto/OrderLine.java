/*
 * Holds one order line, keyed through createPk by order id and line number; the other fields hold
 * the product, quantities, status, flags, and price and deal amounts.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ORDER_LINE: each field is a column (Firestorm naming). */
public class OrderLine implements Serializable {

    /**
     * olOrderId and olLineNum together form the key, so the same line number can recur across
     * different orders.
     */
    private Integer olOrderId;
    private Integer olLineNum;
    private String olPillarId;
    private Long olMfOrderId;
    private String olProductId;
    /**
     * Quantities and money amounts are boxed Integers, so an unset value is null rather than 0.
     */
    private Integer olOrderQty;
    private Integer olReserveQty;
    private String olStatus;
    private String olIsBonus;
    private String olNoClaimBonus;
    private String olDeletedLine;
    private String olTurnInOrderType;
    private Integer olApplicablePrice;
    private Integer olDealAmount;
    private Integer olOngoingDealAmount;
    private Integer olSuppDeal;

    public OrderLinePk createPk() {
        return new OrderLinePk(olOrderId, olLineNum);
    }

    public Integer getOlOrderId() { return olOrderId; }
    public void setOlOrderId(Integer v) { olOrderId = v; }
    public Integer getOlLineNum() { return olLineNum; }
    public void setOlLineNum(Integer v) { olLineNum = v; }
    /**
     * Setters cover only some columns, and fields such as olIsBonus and the price amounts have no
     * accessor here.
     */
    public void setOlPillarId(String v) { olPillarId = v; }
    public void setOlMfOrderId(Long v) { olMfOrderId = v; }
    public void setOlProductId(String v) { olProductId = v; }
    public void setOlOrderQty(Integer v) { olOrderQty = v; }
    public void setOlReserveQty(Integer v) { olReserveQty = v; }
    public void setOlStatus(String v) { olStatus = v; }
    public void setOlDeletedLine(String v) { olDeletedLine = v; }
}
