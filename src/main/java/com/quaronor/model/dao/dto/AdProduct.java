/*
 * Mutable Serializable bean for one line of a booking: which product or parcel list, in which
 * branch, under which deal, and the required and bonus quantities with their units. It has no
 * createPk method, so callers build any key from its fields themselves.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_PRODUCT: a product (or parcel list, target type PL) of an advertising booking in a branch, with its deal. */
public class AdProduct implements Serializable {

    /**
     * Every int field defaults to 0, so an unset booking id, deal id or line number cannot be told
     * apart from a real 0.
     */
    private int adpBookingId;
    private String adpProductId;
    private int adpDealId;
    private int adpLineNumber;
    private String adpBranchId;
    private String adpTargetType;
    /**
     * Each quantity pairs with its own unit: adpReqQty with adpUom, and adpBnsQty with adpBnsUom.
     * The two quantities can therefore be counted in different units.
     */
    private int adpReqQty;
    private String adpUom;
    private int adpBnsQty;
    private String adpBnsUom;
    /**
     * Held as an int, so the deal value has no fractional part in this bean.
     */
    private int adpDealValue;
    private int adpSuppDeal;

    public int getAdpBookingId() { return adpBookingId; }
    public void setAdpBookingId(int v) { adpBookingId = v; }
    public String getAdpProductId() { return adpProductId; }
    public void setAdpProductId(String v) { adpProductId = v; }
    public int getAdpDealId() { return adpDealId; }
    public void setAdpDealId(int v) { adpDealId = v; }
    public int getAdpLineNumber() { return adpLineNumber; }
    public void setAdpLineNumber(int v) { adpLineNumber = v; }
    public String getAdpBranchId() { return adpBranchId; }
    public void setAdpBranchId(String v) { adpBranchId = v; }
    public String getAdpTargetType() { return adpTargetType; }
    public void setAdpTargetType(String v) { adpTargetType = v; }
    public int getAdpReqQty() { return adpReqQty; }
    public void setAdpReqQty(int v) { adpReqQty = v; }
    public String getAdpUom() { return adpUom; }
    public void setAdpUom(String v) { adpUom = v; }
    public int getAdpBnsQty() { return adpBnsQty; }
    public void setAdpBnsQty(int v) { adpBnsQty = v; }
    public String getAdpBnsUom() { return adpBnsUom; }
    public void setAdpBnsUom(String v) { adpBnsUom = v; }
    public int getAdpDealValue() { return adpDealValue; }
    public void setAdpDealValue(int v) { adpDealValue = v; }
    public int getAdpSuppDeal() { return adpSuppDeal; }
    public void setAdpSuppDeal(int v) { adpSuppDeal = v; }
}
