package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_KEY_RETAIL_AUDIT_PRODUCT: a product to audit with its category and reward group. */
public class VKeyRetailAuditProduct implements Serializable {

    private String irpRewardsProductID;
    private String irpProductID;
    private String irpProductDescription;
    private String irpSupplierId;
    private int irpQuarterId;
    private String irpStateId;
    private int irpBrandId;
    private int irpCatID;
    private int irpProductGroupID;
    private int irpAuditCheckPosition;
    private int irpAuditCheckCoolRoom;
    private String ircCatName;
    private String irpgProductGroupFullName;

    public String getIrpRewardsProductID() { return irpRewardsProductID; }
    public String getIrpProductID() { return irpProductID; }
    public String getIrpProductDescription() { return irpProductDescription; }
    public int getIrpCatID() { return irpCatID; }
    public int getIrpProductGroupID() { return irpProductGroupID; }
    public int getIrpAuditCheckPosition() { return irpAuditCheckPosition; }
    public int getIrpAuditCheckCoolRoom() { return irpAuditCheckCoolRoom; }
    public String getIrcCatName() { return ircCatName; }
    public String getIrpgProductGroupFullName() { return irpgProductGroupFullName; }
}
