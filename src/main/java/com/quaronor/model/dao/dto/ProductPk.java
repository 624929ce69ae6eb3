/*
 * Keys a product with the product id first, then pillar and state, an order that differs from
 * Product's field order but is the one createPk follows.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of PRODUCT. */
public class ProductPk implements Serializable {

    private String prProductId;
    private String prPillarId;
    private String prStateId;

    public ProductPk(String prProductId, String prPillarId, String prStateId) {
        this.prProductId = prProductId;
        this.prPillarId = prPillarId;
        this.prStateId = prStateId;
    }
}
