/*
 * Mutable Serializable bean for one product line of a parcel list, filled and read through its
 * setters and getters.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_PARCEL_LIST: a product of a supplier's parcel list (a group of products advertised as one). */
public class AdParcelList implements Serializable {

    /**
     * The parcel id alone is not the key: AdParcelListPk pairs it with adpProductId, so a list of
     * three products is three rows that share one parcel id.
     */
    private int adpParcelId;
    private String adpProductId;
    private String adpSupplierId;
    private String adpSupplierName;
    private String adpStateId;
    private String adpDescription;
    /**
     * The getter returns this mutable Date by reference, and it stays null until it is set.
     */
    private java.util.Date adpEndDate;

    public int getAdpParcelId() { return adpParcelId; }
    public void setAdpParcelId(int v) { adpParcelId = v; }
    public String getAdpProductId() { return adpProductId; }
    public void setAdpProductId(String v) { adpProductId = v; }
    public String getAdpSupplierId() { return adpSupplierId; }
    public void setAdpSupplierId(String v) { adpSupplierId = v; }
    public String getAdpSupplierName() { return adpSupplierName; }
    public void setAdpSupplierName(String v) { adpSupplierName = v; }
    public String getAdpStateId() { return adpStateId; }
    public void setAdpStateId(String v) { adpStateId = v; }
    public String getAdpDescription() { return adpDescription; }
    public void setAdpDescription(String v) { adpDescription = v; }
    public java.util.Date getAdpEndDate() { return adpEndDate; }
    public void setAdpEndDate(java.util.Date v) { adpEndDate = v; }
}
