/*
 * Mutable Serializable bean for one supplier contact, keyed only by its numeric contact id through
 * createPk. The supplier id and supplier name are stored on the contact itself, beside the
 * business, pillar and state ids.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_SUPPLIER_CONTACT: a supplier's contact for advertising bookings. */
public class AdSupplierContact implements Serializable {

    /**
     * A primitive int that stays 0 until set, and it is the whole key.
     */
    private int adsContactId;
    private String adsBusinessId;
    private String adsPillarId;
    private String adsStateId;
    private String adsSupplierId;
    /**
     * The supplier name is a plain copy kept next to adsSupplierId. Nothing in this class ties the
     * two together, so each changes only through its own setter.
     */
    private String adsSupplierName;
    private String adsContactName;
    private String adsEmail;
    private String adsPhone;

    /**
     * Builds a fresh key from the current contact id on each call.
     */
    public AdSupplierContactPk createPk() {
        return new AdSupplierContactPk(adsContactId);
    }

    public int getAdsContactId() { return adsContactId; }
    public void setAdsContactId(int v) { adsContactId = v; }
    public String getAdsBusinessId() { return adsBusinessId; }
    public void setAdsBusinessId(String v) { adsBusinessId = v; }
    public String getAdsPillarId() { return adsPillarId; }
    public void setAdsPillarId(String v) { adsPillarId = v; }
    public String getAdsStateId() { return adsStateId; }
    public void setAdsStateId(String v) { adsStateId = v; }
    public String getAdsSupplierId() { return adsSupplierId; }
    public void setAdsSupplierId(String v) { adsSupplierId = v; }
    public String getAdsSupplierName() { return adsSupplierName; }
    public void setAdsSupplierName(String v) { adsSupplierName = v; }
    public String getAdsContactName() { return adsContactName; }
    public void setAdsContactName(String v) { adsContactName = v; }
    public String getAdsEmail() { return adsEmail; }
    public void setAdsEmail(String v) { adsEmail = v; }
    public String getAdsPhone() { return adsPhone; }
    public void setAdsPhone(String v) { adsPhone = v; }
}
