package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of RESERVED_STOCK. */
public class ReservedStockPk implements Serializable {

    private String rsPillarId;
    private String rsStateId;
    private String rsProductId;
    private String rsTargetType;
    private String rsTargetCode;

    public ReservedStockPk() {
    }

    public ReservedStockPk(String rsPillarId, String rsStateId, String rsProductId, String rsTargetType, String rsTargetCode) {
        this.rsPillarId = rsPillarId;
        this.rsStateId = rsStateId;
        this.rsProductId = rsProductId;
        this.rsTargetType = rsTargetType;
        this.rsTargetCode = rsTargetCode;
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
}
