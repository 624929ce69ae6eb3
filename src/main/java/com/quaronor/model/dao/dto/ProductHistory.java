/*
 * Holds one monthly order count, with a getter and setter per column. The first six fields form
 * the key that createPk builds, and phCount is the only value outside it.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of PRODUCT_HISTORY: how many of a product a customer ordered in a month (month 0-based). */
public class ProductHistory implements Serializable {

    private String phPillarId;
    private String phCustomerId;
    private String phStateId;
    private String phProductId;
    private int phMonth;
    private int phYear;
    /**
     * Stored as given with no check, so a negative count is accepted.
     */
    private int phCount;

    /**
     * Month and year enter the key as ints, so one product can have a separate row for each
     * customer, state and month.
     */
    public ProductHistoryPk createPk() {
        return new ProductHistoryPk(phPillarId, phCustomerId, phStateId, phProductId, phMonth, phYear);
    }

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
}
