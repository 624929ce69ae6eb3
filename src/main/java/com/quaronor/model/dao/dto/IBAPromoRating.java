package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_PROMO_RATING: a store's promotion rating (percent) for a quarter. */
public class IBAPromoRating implements Serializable {

    private int ibpStoreId;
    private int ibpQuarterId;
    private double ibpPromoRating;

    public int getIbpStoreId() { return ibpStoreId; }
    public void setIbpStoreId(int v) { ibpStoreId = v; }
    public int getIbpQuarterId() { return ibpQuarterId; }
    public void setIbpQuarterId(int v) { ibpQuarterId = v; }
    public double getIbpPromoRating() { return ibpPromoRating; }
    public void setIbpPromoRating(double v) { ibpPromoRating = v; }
}
