package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_PRODUCT_HISTORY: a customer's monthly count of a product with its description. */
public class VProductHistory implements Serializable {

    private String phPillarId;
    private String phCustomerId;
    private String phStateId;
    private String phProductId;
    private int phMonth;
    private int phYear;
    private int phCount;
    private String prProductDescription;

    public String getPhPillarId() { return phPillarId; }
    public void setPhPillarId(String v) { phPillarId = v; }
    public String getPhCustomerId() { return phCustomerId; }
    public void setPhCustomerId(String v) { phCustomerId = v; }
    public String getPhStateId() { return phStateId; }
    public void setPhStateId(String v) { phStateId = v; }
    public String getPhProductId() { return phProductId; }
    public void setPhProductId(String v) { phProductId = v; }
    public int getPhMonth() { return phMonth; }
    public void setPhMonth(int v) { phMonth = v; }
    public int getPhYear() { return phYear; }
    public void setPhYear(int v) { phYear = v; }
    public int getPhCount() { return phCount; }
    public void setPhCount(int v) { phCount = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
}
