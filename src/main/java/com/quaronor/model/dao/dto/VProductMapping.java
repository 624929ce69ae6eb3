/*
 * Holds one mapping row as a mutable bean with a getter and setter for each field and no checks.
 * Its fields are a subset of those in VProductDetail with the same names and types, so values can
 * be copied field by field between the two. Pack quantity and both prices are Integers and may be
 * null.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PRODUCT_MAPPING: a product code asked for (ALM) with the product it maps to in the branch and its price. */
public class VProductMapping implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String pbBranchId;
    private String wpWsaleId;
    private String prProductId;
    private String prProductDescription;
    /**
     * A null pbPackQty or price throws NullPointerException when unboxed to int, for example in
     * getWpCasePrice() / getPbPackQty().
     */
    private Integer pbPackQty;
    private Integer wpCasePrice;
    private Integer wpUnitPrice;

    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
    public String getWpWsaleId() { return wpWsaleId; }
    public void setWpWsaleId(String v) { wpWsaleId = v; }
    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
    public Integer getPbPackQty() { return pbPackQty; }
    public void setPbPackQty(Integer v) { pbPackQty = v; }
    public Integer getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(Integer v) { wpCasePrice = v; }
    public Integer getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(Integer v) { wpUnitPrice = v; }
}
