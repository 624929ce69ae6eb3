/*
 * Holds one product row as a mutable bean: each private field has a getter and setter that store
 * and return the value as given, with no checks. String fields stay null and int fields stay 0
 * until set, so a 0 id cannot be told apart from one never filled in. Implementing Serializable
 * lets a row be written out and read back with these field values.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_KEY_RETAIL_AUDIT_PRODUCT: a product to audit with its category and reward group. */
public class VKeyRetailAuditProduct implements Serializable {

    private String irpRewardsProductID;
    private String irpProductID;
    private String irpProductDescription;
    private String irpSupplierId;
    /**
     * irpQuarterId, irpBrandId, irpCatID and irpProductGroupID are ints while the product,
     * supplier and state ids are Strings, so lookups against them need the matching type.
     */
    private int irpQuarterId;
    private String irpStateId;
    private int irpBrandId;
    private int irpCatID;
    private int irpProductGroupID;
    /**
     * The two audit-check values are plain ints copied as given; the same two column names, with
     * ircCatName and irpgProductGroupFullName, also appear in VKeyRetailAuditStoreProduct.
     */
    private int irpAuditCheckPosition;
    private int irpAuditCheckCoolRoom;
    private String ircCatName;
    private String irpgProductGroupFullName;

    public String getIrpRewardsProductID() { return irpRewardsProductID; }
    public void setIrpRewardsProductID(String v) { irpRewardsProductID = v; }
    public String getIrpProductID() { return irpProductID; }
    public void setIrpProductID(String v) { irpProductID = v; }
    public String getIrpProductDescription() { return irpProductDescription; }
    public void setIrpProductDescription(String v) { irpProductDescription = v; }
    public String getIrpSupplierId() { return irpSupplierId; }
    public void setIrpSupplierId(String v) { irpSupplierId = v; }
    public int getIrpQuarterId() { return irpQuarterId; }
    public void setIrpQuarterId(int v) { irpQuarterId = v; }
    public String getIrpStateId() { return irpStateId; }
    public void setIrpStateId(String v) { irpStateId = v; }
    public int getIrpBrandId() { return irpBrandId; }
    public void setIrpBrandId(int v) { irpBrandId = v; }
    public int getIrpCatID() { return irpCatID; }
    public void setIrpCatID(int v) { irpCatID = v; }
    public int getIrpProductGroupID() { return irpProductGroupID; }
    public void setIrpProductGroupID(int v) { irpProductGroupID = v; }
    public int getIrpAuditCheckPosition() { return irpAuditCheckPosition; }
    public void setIrpAuditCheckPosition(int v) { irpAuditCheckPosition = v; }
    public int getIrpAuditCheckCoolRoom() { return irpAuditCheckCoolRoom; }
    public void setIrpAuditCheckCoolRoom(int v) { irpAuditCheckCoolRoom = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public String getIrpgProductGroupFullName() { return irpgProductGroupFullName; }
    public void setIrpgProductGroupFullName(String v) { irpgProductGroupFullName = v; }
}
