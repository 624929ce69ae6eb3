package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_PROMO_RATING: a store's promotion rating (percent) for a quarter. */
public class IBAPromoRating implements Serializable {

    private int ibpStoreId;
    private int ibpQuarterId;
    /**
     * A percent, so 12.5 means 12.5%, not a fraction of 1.
     */
    private double ibpPromoRating;

    public double getIbpPromoRating() { return ibpPromoRating; }
}
