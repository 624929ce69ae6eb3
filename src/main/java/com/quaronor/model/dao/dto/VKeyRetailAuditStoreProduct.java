/*
 * Each instance pairs audit-category values (the iac fields and ircCatName) with the values of one
 * audited product (the iap, irp and irpg fields) and exposes them through getters only. The four
 * scores are doubles; counts, check results and iapScore are ints, which read as 0 when never
 * assigned, while Strings read as null. No method computes or checks anything, so no relation
 * between iacBasescore, iacExtdScore, iacPremScore and iacTotalscore is enforced here.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_KEY_RETAIL_AUDIT_STORE_PRODUCT: an audit category with one of its audited products. */
public class VKeyRetailAuditStoreProduct implements Serializable {

    private int iacAuditId;
    private int iacCatId;
    private int iacStoreStacks;
    private int iacMandatoryStacks;
    private int iacStacksExecuted;
    private double iacBasescore;
    private double iacExtdScore;
    private double iacPremScore;
    private double iacTotalscore;
    private int iacStoresignOff;
    private String iacSupplierRepName;
    private String iacStoreRepName;
    private String iacComment;
    private String ircCatName;
    /**
     * iapProductId and irpProductID are separate fields; the class keeps both as read and never
     * checks that they match.
     */
    private int iapAuditProductId;
    private String iapProductId;
    private int iapProductGroupId;
    private int iapInStock;
    private int iapInPosition;
    private int iapOnPromo;
    private int iapPromoTicketed;
    private int iapInCoolroom;
    private int iapScore;
    private String irpProductID;
    private String irpProductDescription;
    /**
     * irpAuditCheckPosition and irpAuditCheckCoolRoom carry the same names as in
     * VKeyRetailAuditProduct and sit beside this row's iapInPosition and iapInCoolroom results.
     */
    private int irpAuditCheckPosition;
    private int irpAuditCheckCoolRoom;
    private String irpgProductGroupFullName;

    public int getIacCatId() { return iacCatId; }
    public int getIacStoreStacks() { return iacStoreStacks; }
    public int getIacMandatoryStacks() { return iacMandatoryStacks; }
    public int getIacStacksExecuted() { return iacStacksExecuted; }
    public double getIacBasescore() { return iacBasescore; }
    public double getIacExtdScore() { return iacExtdScore; }
    public double getIacPremScore() { return iacPremScore; }
    public double getIacTotalscore() { return iacTotalscore; }
    public int getIacStoresignOff() { return iacStoresignOff; }
    public String getIacSupplierRepName() { return iacSupplierRepName; }
    public String getIacStoreRepName() { return iacStoreRepName; }
    public String getIacComment() { return iacComment; }
    public String getIrcCatName() { return ircCatName; }
    public int getIapAuditProductId() { return iapAuditProductId; }
    public String getIapProductId() { return iapProductId; }
    public int getIapProductGroupId() { return iapProductGroupId; }
    public int getIapInStock() { return iapInStock; }
    public int getIapInPosition() { return iapInPosition; }
    public int getIapOnPromo() { return iapOnPromo; }
    public int getIapPromoTicketed() { return iapPromoTicketed; }
    public int getIapInCoolroom() { return iapInCoolroom; }
    public int getIapScore() { return iapScore; }
    public String getIrpProductID() { return irpProductID; }
    public String getIrpProductDescription() { return irpProductDescription; }
    public int getIrpAuditCheckPosition() { return irpAuditCheckPosition; }
    public int getIrpAuditCheckCoolRoom() { return irpAuditCheckCoolRoom; }
    public String getIrpgProductGroupFullName() { return irpgProductGroupFullName; }
}
