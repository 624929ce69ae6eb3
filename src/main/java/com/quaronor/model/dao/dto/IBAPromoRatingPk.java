/*
 * Identifies a promotion rating by store and quarter, both fixed at construction with no setters.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of IBAPromoRating. */
public class IBAPromoRatingPk implements Serializable {

    private int ibpStoreId;
    private int ibpQuarterId;

    public IBAPromoRatingPk(int ibpStoreId, int ibpQuarterId) {
        this.ibpStoreId = ibpStoreId;
        this.ibpQuarterId = ibpQuarterId;
    }
}
