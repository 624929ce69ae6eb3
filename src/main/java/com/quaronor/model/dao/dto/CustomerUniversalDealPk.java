/*
 * Key of a universal-deal row in the order pillar, customer, state, product. It follows
 * CustomerPk's order rather than CustomerQdaPk's, and allows at most one row per customer and
 * product.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_UNIVERSAL_DEAL. */
public class CustomerUniversalDealPk implements Serializable {

    private String cudPillarId;
    private String cudCustomerId;
    private String cudStateId;
    private String cudProductId;

    public CustomerUniversalDealPk(String cudPillarId, String cudCustomerId, String cudStateId, String cudProductId) {
        this.cudPillarId = cudPillarId;
        this.cudCustomerId = cudCustomerId;
        this.cudStateId = cudStateId;
        this.cudProductId = cudProductId;
    }
}
