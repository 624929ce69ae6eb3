package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_TOP_TEN_LINE: a line of the top ten products of an item type in a state. */
public class VTopTenLine implements Serializable {

    private String ttlPillarId;
    private String ttlStateId;
    private String ttlItemTypeId;
    private Integer ttlSequenceNumber;
    private String ttlProductId;
    private String prProductDescription;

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
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
}
