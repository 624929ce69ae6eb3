/*
 * Customer key fixed at construction in the order pillar, customer, state. Passing the state
 * before the customer still compiles but gives a wrong key.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER. */
public class CustomerPk implements Serializable {

    private String cuPillarId;
    private String cuCustomerId;
    private String cuStateId;

    public CustomerPk(String cuPillarId, String cuCustomerId, String cuStateId) {
        this.cuPillarId = cuPillarId;
        this.cuCustomerId = cuCustomerId;
        this.cuStateId = cuStateId;
    }
}
