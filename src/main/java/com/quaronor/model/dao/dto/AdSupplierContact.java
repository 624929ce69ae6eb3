package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of AD_SUPPLIER_CONTACT: a supplier's contact for advertising bookings. */
public class AdSupplierContact implements Serializable {

    private int adsContactId;
    private String adsBusinessId;
    private String adsPillarId;
    private String adsStateId;
    private String adsSupplierId;
    private String adsSupplierName;
    private String adsContactName;
    private String adsEmail;
    private String adsPhone;

    public AdSupplierContactPk createPk() {
        return new AdSupplierContactPk(adsContactId);
    }

    public int getAdsContactId() { return adsContactId; }
    public String getAdsBusinessId() { return adsBusinessId; }
    public String getAdsPillarId() { return adsPillarId; }
    public String getAdsStateId() { return adsStateId; }
    public void setAdsStateId(String v) { adsStateId = v; }
    public String getAdsSupplierId() { return adsSupplierId; }
    public void setAdsSupplierId(String v) { adsSupplierId = v; }
    public String getAdsSupplierName() { return adsSupplierName; }
    public void setAdsSupplierName(String v) { adsSupplierName = v; }
    public String getAdsEmail() { return adsEmail; }
    public void setAdsEmail(String v) { adsEmail = v; }
}
