package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_PARCEL_LIST. */
public class AdParcelListPk implements Serializable {

    private int adpParcelId;
    private String adpProductId;

    public AdParcelListPk(int adpParcelId, String adpProductId) {
        this.adpParcelId = adpParcelId;
        this.adpProductId = adpProductId;
    }
}
