package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of ORDER_LINE: each field is a column (Firestorm naming). */
public class OrderLine implements Serializable {

    private Integer olOrderId;
    private Integer olLineNum;
    private String olPillarId;
    private Long olMfOrderId;
    private String olProductId;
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
    public String getOlPillarId() { return olPillarId; }
    public void setOlPillarId(String v) { olPillarId = v; }
    public Long getOlMfOrderId() { return olMfOrderId; }
    public void setOlMfOrderId(Long v) { olMfOrderId = v; }
    public String getOlProductId() { return olProductId; }
    public void setOlProductId(String v) { olProductId = v; }
    public Integer getOlOrderQty() { return olOrderQty; }
    public void setOlOrderQty(Integer v) { olOrderQty = v; }
    public Integer getOlReserveQty() { return olReserveQty; }
    public void setOlReserveQty(Integer v) { olReserveQty = v; }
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
    public Integer getOlApplicablePrice() { return olApplicablePrice; }
    public void setOlApplicablePrice(Integer v) { olApplicablePrice = v; }
    public Integer getOlDealAmount() { return olDealAmount; }
    public void setOlDealAmount(Integer v) { olDealAmount = v; }
    public Integer getOlOngoingDealAmount() { return olOngoingDealAmount; }
    public void setOlOngoingDealAmount(Integer v) { olOngoingDealAmount = v; }
    public Integer getOlSuppDeal() { return olSuppDeal; }
    public void setOlSuppDeal(Integer v) { olSuppDeal = v; }
}
