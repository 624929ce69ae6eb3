package com.quaronor.model.dao.dto;

import java.io.Serializable;

/**
 * A row of the view V_SUBCOMMODITY_DETAIL: a sub-commodity as stocked in a branch, with the availability and supplier
 * of one of its products there (a row for each distinct availability and supplier of its products).
 */
public class VSubcommodityDetail implements Serializable {

    private String vscPillarId;
    private String vscSubCommodityId;
    private String vscItemTypeId;
    private String vscStateId;
    private String vscSubCommodityDescription;
    private String vscBranchId;
    private byte[] vscAvailability;
    private String vscSupplierId;

    public String getVscPillarId() { return vscPillarId; }
    public void setVscPillarId(String v) { vscPillarId = v; }
    public String getVscSubCommodityId() { return vscSubCommodityId; }
    public void setVscSubCommodityId(String v) { vscSubCommodityId = v; }
    public String getVscItemTypeId() { return vscItemTypeId; }
    public void setVscItemTypeId(String v) { vscItemTypeId = v; }
    public String getVscStateId() { return vscStateId; }
    public void setVscStateId(String v) { vscStateId = v; }
    public String getVscSubCommodityDescription() { return vscSubCommodityDescription; }
    public void setVscSubCommodityDescription(String v) { vscSubCommodityDescription = v; }
    public String getVscBranchId() { return vscBranchId; }
    public void setVscBranchId(String v) { vscBranchId = v; }
    public byte[] getVscAvailability() { return vscAvailability; }
    public void setVscAvailability(byte[] v) { vscAvailability = v; }
    public String getVscSupplierId() { return vscSupplierId; }
    public void setVscSupplierId(String v) { vscSupplierId = v; }
}
