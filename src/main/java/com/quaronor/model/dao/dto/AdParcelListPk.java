/*
 * Key of a parcel-list row, made of parcel id and product id. It can be built in one step, or made
 * with the no-argument constructor, which leaves parcel id 0 and product id null until the setters
 * fill them.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of AD_PARCEL_LIST. */
public class AdParcelListPk implements Serializable {

    private int adpParcelId;
    private String adpProductId;

    public AdParcelListPk() {
    }

    public AdParcelListPk(int adpParcelId, String adpProductId) {
        this.adpParcelId = adpParcelId;
        this.adpProductId = adpProductId;
    }

    public int getAdpParcelId() { return adpParcelId; }
    public void setAdpParcelId(int v) { adpParcelId = v; }
    public String getAdpProductId() { return adpProductId; }
    public void setAdpProductId(String v) { adpProductId = v; }
}
