/*
 * Holds one product's check results within an audit as a plain bean: a numeric row id, the audit
 * id, the product and its category and group, then five check values and a score. Each value is
 * read and written through a matching getter and setter with no logic of its own.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_AUDIT_PRODUCTS: the checks of a product in an audit. */
public class IBAAuditProducts implements Serializable {

    /**
     * Row id of this check, separate from iapAuditId below.
     */
    private int iapAuditProductId;
    private int iapAuditId;
    /**
     * Kept as a String while the other ids are ints; this is the same type as Product.prProductId.
     */
    private String iapProductId;
    private int iapCatId;
    private int iapProductGroupId;
    /**
     * This and the four int check values after it are stored exactly as given, since no range is
     * enforced by this class.
     */
    private int iapInStock;
    private int iapInPosition;
    private int iapOnPromo;
    private int iapPromoTicketed;
    private int iapInCoolroom;
    private int iapScore;

    public int getIapAuditProductId() { return iapAuditProductId; }
    public void setIapAuditProductId(int v) { iapAuditProductId = v; }
    public int getIapAuditId() { return iapAuditId; }
    public void setIapAuditId(int v) { iapAuditId = v; }
    public String getIapProductId() { return iapProductId; }
    public void setIapProductId(String v) { iapProductId = v; }
    public int getIapCatId() { return iapCatId; }
    public void setIapCatId(int v) { iapCatId = v; }
    public int getIapProductGroupId() { return iapProductGroupId; }
    public void setIapProductGroupId(int v) { iapProductGroupId = v; }
    public int getIapInStock() { return iapInStock; }
    public void setIapInStock(int v) { iapInStock = v; }
    public int getIapInPosition() { return iapInPosition; }
    public void setIapInPosition(int v) { iapInPosition = v; }
    public int getIapOnPromo() { return iapOnPromo; }
    public void setIapOnPromo(int v) { iapOnPromo = v; }
    public int getIapPromoTicketed() { return iapPromoTicketed; }
    public void setIapPromoTicketed(int v) { iapPromoTicketed = v; }
    public int getIapInCoolroom() { return iapInCoolroom; }
    public void setIapInCoolroom(int v) { iapInCoolroom = v; }
    public int getIapScore() { return iapScore; }
    public void setIapScore(int v) { iapScore = v; }
}
