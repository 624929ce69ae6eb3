package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_PROFILE. */
public class CustomerProfilePk implements Serializable {

    private String cpPillarId;
    private String cpCustomerId;
    private String cpStateId;

    public CustomerProfilePk() {
    }

    public CustomerProfilePk(String cpPillarId, String cpCustomerId, String cpStateId) {
        this.cpPillarId = cpPillarId;
        this.cpCustomerId = cpCustomerId;
        this.cpStateId = cpStateId;
    }

    public String getCpPillarId() { return cpPillarId; }
    public void setCpPillarId(String v) { cpPillarId = v; }
    public String getCpCustomerId() { return cpCustomerId; }
    public void setCpCustomerId(String v) { cpCustomerId = v; }
    public String getCpStateId() { return cpStateId; }
    public void setCpStateId(String v) { cpStateId = v; }
}
