package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_ALM_CONTACT. */
public class AdAlmContactPk implements Serializable {

    private int adaContactId;

    public AdAlmContactPk() {
    }

    public AdAlmContactPk(int adaContactId) {
        this.adaContactId = adaContactId;
    }

    public int getAdaContactId() { return adaContactId; }
    public void setAdaContactId(int v) { adaContactId = v; }
}
