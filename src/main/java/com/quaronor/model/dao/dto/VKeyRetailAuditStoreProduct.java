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
    private int irpAuditCheckPosition;
    private int irpAuditCheckCoolRoom;
    private String irpgProductGroupFullName;

    public int getIacAuditId() { return iacAuditId; }
    public void setIacAuditId(int v) { iacAuditId = v; }
    public int getIacCatId() { return iacCatId; }
    public void setIacCatId(int v) { iacCatId = v; }
    public int getIacStoreStacks() { return iacStoreStacks; }
    public void setIacStoreStacks(int v) { iacStoreStacks = v; }
    public int getIacMandatoryStacks() { return iacMandatoryStacks; }
    public void setIacMandatoryStacks(int v) { iacMandatoryStacks = v; }
    public int getIacStacksExecuted() { return iacStacksExecuted; }
    public void setIacStacksExecuted(int v) { iacStacksExecuted = v; }
    public double getIacBasescore() { return iacBasescore; }
    public void setIacBasescore(double v) { iacBasescore = v; }
    public double getIacExtdScore() { return iacExtdScore; }
    public void setIacExtdScore(double v) { iacExtdScore = v; }
    public double getIacPremScore() { return iacPremScore; }
    public void setIacPremScore(double v) { iacPremScore = v; }
    public double getIacTotalscore() { return iacTotalscore; }
    public void setIacTotalscore(double v) { iacTotalscore = v; }
    public int getIacStoresignOff() { return iacStoresignOff; }
    public void setIacStoresignOff(int v) { iacStoresignOff = v; }
    public String getIacSupplierRepName() { return iacSupplierRepName; }
    public void setIacSupplierRepName(String v) { iacSupplierRepName = v; }
    public String getIacStoreRepName() { return iacStoreRepName; }
    public void setIacStoreRepName(String v) { iacStoreRepName = v; }
    public String getIacComment() { return iacComment; }
    public void setIacComment(String v) { iacComment = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public int getIapAuditProductId() { return iapAuditProductId; }
    public void setIapAuditProductId(int v) { iapAuditProductId = v; }
    public String getIapProductId() { return iapProductId; }
    public void setIapProductId(String v) { iapProductId = v; }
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
    public String getIrpProductID() { return irpProductID; }
    public void setIrpProductID(String v) { irpProductID = v; }
    public String getIrpProductDescription() { return irpProductDescription; }
    public void setIrpProductDescription(String v) { irpProductDescription = v; }
    public int getIrpAuditCheckPosition() { return irpAuditCheckPosition; }
    public void setIrpAuditCheckPosition(int v) { irpAuditCheckPosition = v; }
    public int getIrpAuditCheckCoolRoom() { return irpAuditCheckCoolRoom; }
    public void setIrpAuditCheckCoolRoom(int v) { irpAuditCheckCoolRoom = v; }
    public String getIrpgProductGroupFullName() { return irpgProductGroupFullName; }
    public void setIrpgProductGroupFullName(String v) { irpgProductGroupFullName = v; }
}
