package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of RESERVED_STOCK: each field is a column (Firestorm naming). */
public class ReservedStock implements Serializable {

    private String rsPillarId;
    private String rsStateId;
    private String rsProductId;
    private String rsTargetType;
    private String rsTargetCode;
    private Integer rsStockOnHand;

    public ReservedStockPk createPk() {
        return new ReservedStockPk(rsPillarId, rsStateId, rsProductId, rsTargetType, rsTargetCode);
    }

    public String getRsPillarId() { return rsPillarId; }
    public void setRsPillarId(String v) { rsPillarId = v; }
    public String getRsStateId() { return rsStateId; }
    public void setRsStateId(String v) { rsStateId = v; }
    public String getRsProductId() { return rsProductId; }
    public void setRsProductId(String v) { rsProductId = v; }
    public String getRsTargetType() { return rsTargetType; }
    public void setRsTargetType(String v) { rsTargetType = v; }
    public String getRsTargetCode() { return rsTargetCode; }
    public void setRsTargetCode(String v) { rsTargetCode = v; }
    public Integer getRsStockOnHand() { return rsStockOnHand; }
    public void setRsStockOnHand(Integer v) { rsStockOnHand = v; }
}
