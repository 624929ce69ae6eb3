/*
 * Holds one product-in-branch row as a mutable bean whose setters and getters store and return
 * values with no validation or conversion. Fields prefixed pr, pb, wp and sc sit side by side in
 * one flat object, and VPromoProduct repeats this same set of fields before adding its promotion
 * fields. Numeric columns are Integer rather than int, so each can be null.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PRODUCT_DETAIL: a product as stocked in a branch, with its price for a wholesale code and its sub-commodity description. */
public class VProductDetail implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String prProductId;
    private String prItemTypeId;
    private String prSubCommodityId;
    private String prProductDescription;
    /**
     * The Integer fields, prWetRate here and the quantities and prices below, can be null;
     * auto-unboxing a null one into an int, as in int q = getPbPackQty(), throws
     * NullPointerException.
     */
    private Integer prWetRate;
    private String prSupplierId;
    private String prNewItemFlag;
    private String prUnitOfMeasure;
    private String pbBranchId;
    private Integer pbMinOrdQty;
    private Integer pbPackQty;
    private String pbBrokenPackFlag;
    private String pbMultiPackFlag;
    private String pbSubProductId;
    /**
     * pbAvailability is held by reference: the setter keeps the array it is given and the getter
     * returns that same array, so a caller who changes its bytes changes this row too, and two
     * rows set from one array share it.
     */
    private byte[] pbAvailability;
    private String wpWsaleId;
    /**
     * wpCasePrice, wpUnitPrice and wpBaseCostPriceExGst are separate Integers with no arithmetic
     * between them in this class, so a unit price is not derived here from the case price and
     * pbPackQty.
     */
    private Integer wpCasePrice;
    private Integer wpUnitPrice;
    private Integer wpBaseCostPriceExGst;
    private String scSubCommodityDescription;

    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrItemTypeId() { return prItemTypeId; }
    public void setPrItemTypeId(String v) { prItemTypeId = v; }
    public String getPrSubCommodityId() { return prSubCommodityId; }
    public void setPrSubCommodityId(String v) { prSubCommodityId = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
    public Integer getPrWetRate() { return prWetRate; }
    public void setPrWetRate(Integer v) { prWetRate = v; }
    public String getPrSupplierId() { return prSupplierId; }
    public void setPrSupplierId(String v) { prSupplierId = v; }
    public String getPrNewItemFlag() { return prNewItemFlag; }
    public void setPrNewItemFlag(String v) { prNewItemFlag = v; }
    public String getPrUnitOfMeasure() { return prUnitOfMeasure; }
    public void setPrUnitOfMeasure(String v) { prUnitOfMeasure = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
    public Integer getPbMinOrdQty() { return pbMinOrdQty; }
    public void setPbMinOrdQty(Integer v) { pbMinOrdQty = v; }
    public Integer getPbPackQty() { return pbPackQty; }
    public void setPbPackQty(Integer v) { pbPackQty = v; }
    public String getPbBrokenPackFlag() { return pbBrokenPackFlag; }
    public void setPbBrokenPackFlag(String v) { pbBrokenPackFlag = v; }
    public String getPbMultiPackFlag() { return pbMultiPackFlag; }
    public void setPbMultiPackFlag(String v) { pbMultiPackFlag = v; }
    public String getPbSubProductId() { return pbSubProductId; }
    public void setPbSubProductId(String v) { pbSubProductId = v; }
    public byte[] getPbAvailability() { return pbAvailability; }
    public void setPbAvailability(byte[] v) { pbAvailability = v; }
    public String getWpWsaleId() { return wpWsaleId; }
    public void setWpWsaleId(String v) { wpWsaleId = v; }
    public Integer getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(Integer v) { wpCasePrice = v; }
    public Integer getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(Integer v) { wpUnitPrice = v; }
    public Integer getWpBaseCostPriceExGst() { return wpBaseCostPriceExGst; }
    public void setWpBaseCostPriceExGst(Integer v) { wpBaseCostPriceExGst = v; }
    public String getScSubCommodityDescription() { return scSubCommodityDescription; }
    public void setScSubCommodityDescription(String v) { scSubCommodityDescription = v; }
}
