package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of TOP_TEN_LINE: each field is a column (Firestorm naming). */
public class TopTenLine implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    private Integer ttlSequenceNumber;
    private String ttlProductId;

    public TopTenLinePk createPk() {
        return new TopTenLinePk(ttlPillarId, ttlStateId, ttlItemTypeId, ttlSequenceNumber);
    }

    public String getTtlPillarId() { return ttlPillarId; }
    public void setTtlPillarId(String v) { ttlPillarId = v; }
    public String getTtlStateId() { return ttlStateId; }
    public void setTtlStateId(String v) { ttlStateId = v; }
    public String getTtlItemTypeId() { return ttlItemTypeId; }
    public void setTtlItemTypeId(String v) { ttlItemTypeId = v; }
    public Integer getTtlSequenceNumber() { return ttlSequenceNumber; }
    public void setTtlSequenceNumber(Integer v) { ttlSequenceNumber = v; }
    public String getTtlProductId() { return ttlProductId; }
    public void setTtlProductId(String v) { ttlProductId = v; }
}
