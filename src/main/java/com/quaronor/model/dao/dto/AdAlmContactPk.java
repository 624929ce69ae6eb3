/*
 * Wraps the single contact id that keys an AD_ALM_CONTACT row. It is fixed in the constructor and
 * has no setter.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_ALM_CONTACT. */
public class AdAlmContactPk implements Serializable {

    private int adaContactId;

    public AdAlmContactPk(int adaContactId) {
        this.adaContactId = adaContactId;
    }
}
