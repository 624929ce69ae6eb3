/*
 * Four-part key fixed at construction in the order pillar, state, customer, product. Unlike in
 * CustomerPk, the state id comes before the customer id.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_QDA. */
public class CustomerQdaPk implements Serializable {

    private String cqdPillarId;
    private String cqdStateId;
    private String cqdCustomerId;
    private String cqdProductId;

    public CustomerQdaPk(String cqdPillarId, String cqdStateId, String cqdCustomerId, String cqdProductId) {
        this.cqdPillarId = cqdPillarId;
        this.cqdStateId = cqdStateId;
        this.cqdCustomerId = cqdCustomerId;
        this.cqdProductId = cqdProductId;
    }
}
