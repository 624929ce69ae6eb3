/*
 * Holds the single contact id that keys a supplier contact. It is set in the constructor and read
 * through its getter.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_SUPPLIER_CONTACT. */
public class AdSupplierContactPk implements Serializable {

    private int adsContactId;

    public AdSupplierContactPk(int adsContactId) {
        this.adsContactId = adsContactId;
    }

    public int getAdsContactId() { return adsContactId; }
}
