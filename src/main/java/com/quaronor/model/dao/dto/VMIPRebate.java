/*
 * Stores one rebate row as a plain mutable bean whose getters and setters copy values in and out
 * without checks; ints default to 0 and Strings to null until set.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_MIP_REBATE: a store's rebate on a product in a state MIP promotion. */
public class VMIPRebate implements Serializable {

    private int mrRebateId;
    /**
     * Nothing in the class increments mrCurrentVersion; its setter stores whatever value it
     * receives.
     */
    private int mrCurrentVersion;
    private int mrStoreId;
    private String msStoreName;
    private int mrStatePromoId;
    private String mpName;
    private String mrProductId;
    /**
     * mrRebateAmount is a double, so sums carry binary rounding: for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double mrRebateAmount;
    private String mrCustomerComment;

    public int getMrRebateId() { return mrRebateId; }
    public void setMrRebateId(int v) { mrRebateId = v; }
    public int getMrCurrentVersion() { return mrCurrentVersion; }
    public void setMrCurrentVersion(int v) { mrCurrentVersion = v; }
    public int getMrStoreId() { return mrStoreId; }
    public void setMrStoreId(int v) { mrStoreId = v; }
    public String getMsStoreName() { return msStoreName; }
    public void setMsStoreName(String v) { msStoreName = v; }
    public int getMrStatePromoId() { return mrStatePromoId; }
    public void setMrStatePromoId(int v) { mrStatePromoId = v; }
    public String getMpName() { return mpName; }
    public void setMpName(String v) { mpName = v; }
    public String getMrProductId() { return mrProductId; }
    public void setMrProductId(String v) { mrProductId = v; }
    public double getMrRebateAmount() { return mrRebateAmount; }
    public void setMrRebateAmount(double v) { mrRebateAmount = v; }
    public String getMrCustomerComment() { return mrCustomerComment; }
    public void setMrCustomerComment(String v) { mrCustomerComment = v; }
}
