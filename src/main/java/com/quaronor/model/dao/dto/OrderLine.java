package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ORDER_LINE: each field is a column (Firestorm naming). */
public class OrderLine implements Serializable {

    private int olOrderId;
    private int olLineNum;
    private String olPillarId;
    private long olMfOrderId;
    private String olProductId;
    private int olOrderQty;
    private int olReserveQty;
    private String olStatus;
    private String olIsBonus;
    private String olNoClaimBonus;
    private String olDeletedLine;
    private String olTurnInOrderType;
    private int olApplicablePrice;
    private int olDealAmount;
    private int olOngoingDealAmount;
    private int olSuppDeal;

    public OrderLinePk createPk() {
        return new OrderLinePk(olOrderId, olLineNum);
    }

    public int getOlOrderId() { return olOrderId; }
    public void setOlOrderId(int v) { olOrderId = v; }
    public int getOlLineNum() { return olLineNum; }
    public void setOlLineNum(int v) { olLineNum = v; }
    public String getOlPillarId() { return olPillarId; }
    public void setOlPillarId(String v) { olPillarId = v; }
    public long getOlMfOrderId() { return olMfOrderId; }
    public void setOlMfOrderId(long v) { olMfOrderId = v; }
    public String getOlProductId() { return olProductId; }
    public void setOlProductId(String v) { olProductId = v; }
    public int getOlOrderQty() { return olOrderQty; }
    public void setOlOrderQty(int v) { olOrderQty = v; }
    public int getOlReserveQty() { return olReserveQty; }
    public void setOlReserveQty(int v) { olReserveQty = v; }
    public String getOlStatus() { return olStatus; }
    public void setOlStatus(String v) { olStatus = v; }
    public String getOlIsBonus() { return olIsBonus; }
    public void setOlIsBonus(String v) { olIsBonus = v; }
    public String getOlNoClaimBonus() { return olNoClaimBonus; }
    public void setOlNoClaimBonus(String v) { olNoClaimBonus = v; }
    public String getOlDeletedLine() { return olDeletedLine; }
    public void setOlDeletedLine(String v) { olDeletedLine = v; }
    public String getOlTurnInOrderType() { return olTurnInOrderType; }
    public void setOlTurnInOrderType(String v) { olTurnInOrderType = v; }
    public int getOlApplicablePrice() { return olApplicablePrice; }
    public void setOlApplicablePrice(int v) { olApplicablePrice = v; }
    public int getOlDealAmount() { return olDealAmount; }
    public void setOlDealAmount(int v) { olDealAmount = v; }
    public int getOlOngoingDealAmount() { return olOngoingDealAmount; }
    public void setOlOngoingDealAmount(int v) { olOngoingDealAmount = v; }
    public int getOlSuppDeal() { return olSuppDeal; }
    public void setOlSuppDeal(int v) { olSuppDeal = v; }
}
