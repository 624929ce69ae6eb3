/*
 * Profile key fixed at construction, using the same three values in the same order as CustomerPk,
 * so a profile and its customer share key values.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_PROFILE. */
public class CustomerProfilePk implements Serializable {

    private String cpPillarId;
    private String cpCustomerId;
    private String cpStateId;

    public CustomerProfilePk(String cpPillarId, String cpCustomerId, String cpStateId) {
        this.cpPillarId = cpPillarId;
        this.cpCustomerId = cpCustomerId;
        this.cpStateId = cpStateId;
    }
}
