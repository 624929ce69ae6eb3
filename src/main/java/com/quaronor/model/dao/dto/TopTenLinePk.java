package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of TOP_TEN_LINE. */
public class TopTenLinePk implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    private Integer ttlSequenceNumber;

    public TopTenLinePk() {
    }

    public TopTenLinePk(String ttlPillarId, String ttlStateId, String ttlItemTypeId, Integer ttlSequenceNumber) {
        this.ttlPillarId = ttlPillarId;
        this.ttlStateId = ttlStateId;
        this.ttlItemTypeId = ttlItemTypeId;
        this.ttlSequenceNumber = ttlSequenceNumber;
    }

    public String getTtlPillarId() { return ttlPillarId; }
    public void setTtlPillarId(String v) { ttlPillarId = v; }
    public String getTtlStateId() { return ttlStateId; }
    public void setTtlStateId(String v) { ttlStateId = v; }
    public String getTtlItemTypeId() { return ttlItemTypeId; }
    public void setTtlItemTypeId(String v) { ttlItemTypeId = v; }
    public Integer getTtlSequenceNumber() { return ttlSequenceNumber; }
    public void setTtlSequenceNumber(Integer v) { ttlSequenceNumber = v; }
}
