package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REWARDS_SUPPLIERS: a supplier taking part in the rewards programme in a state. */
public class IBARewardsSuppliers implements Serializable {

    private String irsSuppId;
    private String irsStateId;
    private String irsSuppName;

    public String getIrsSuppId() { return irsSuppId; }
    public void setIrsSuppId(String v) { irsSuppId = v; }
    public String getIrsStateId() { return irsStateId; }
    public void setIrsStateId(String v) { irsStateId = v; }
    public String getIrsSuppName() { return irsSuppName; }
    public void setIrsSuppName(String v) { irsSuppName = v; }
}
