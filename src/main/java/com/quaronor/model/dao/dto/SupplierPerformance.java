package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of SUPPLIER_PERFORMANCE: each field is a column (Firestorm naming). */
public class SupplierPerformance implements Serializable {

    private String spPillarId;
    private String spStateId;
    private String spSupplierId;
    private String spSupplierName;
    private String spServiceLevel;
    private Integer spRank;

    public String getSpPillarId() { return spPillarId; }
    public void setSpPillarId(String v) { spPillarId = v; }
    public String getSpStateId() { return spStateId; }
    public void setSpStateId(String v) { spStateId = v; }
    public String getSpSupplierId() { return spSupplierId; }
    public void setSpSupplierId(String v) { spSupplierId = v; }
    public String getSpSupplierName() { return spSupplierName; }
    public void setSpSupplierName(String v) { spSupplierName = v; }
    public String getSpServiceLevel() { return spServiceLevel; }
    public void setSpServiceLevel(String v) { spServiceLevel = v; }
    public Integer getSpRank() { return spRank; }
    public void setSpRank(Integer v) { spRank = v; }
}
