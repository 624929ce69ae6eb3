/*
 * Four-part allowance key fixed at construction. Arguments go in the order pillar, state,
 * customer, product, which differs from CustomerPk, where the customer id comes before the state
 * id.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of ALLOWANCE. */
public class AllowancePk implements Serializable {

    private String alwPillarId;
    private String alwStateId;
    private String alwCustomerId;
    private String alwProductId;

    public AllowancePk(String alwPillarId, String alwStateId, String alwCustomerId, String alwProductId) {
        this.alwPillarId = alwPillarId;
        this.alwStateId = alwStateId;
        this.alwCustomerId = alwCustomerId;
        this.alwProductId = alwProductId;
    }
}
