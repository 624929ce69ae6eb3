package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_QDA. */
public class CustomerQdaPk implements Serializable {

    private String cqdPillarId;
    private String cqdStateId;
    private String cqdCustomerId;
    private String cqdProductId;

    public CustomerQdaPk() {
    }

    public CustomerQdaPk(String cqdPillarId, String cqdStateId, String cqdCustomerId, String cqdProductId) {
        this.cqdPillarId = cqdPillarId;
        this.cqdStateId = cqdStateId;
        this.cqdCustomerId = cqdCustomerId;
        this.cqdProductId = cqdProductId;
    }

    public String getCqdPillarId() { return cqdPillarId; }
    public void setCqdPillarId(String v) { cqdPillarId = v; }
    public String getCqdStateId() { return cqdStateId; }
    public void setCqdStateId(String v) { cqdStateId = v; }
    public String getCqdCustomerId() { return cqdCustomerId; }
    public void setCqdCustomerId(String v) { cqdCustomerId = v; }
    public String getCqdProductId() { return cqdProductId; }
    public void setCqdProductId(String v) { cqdProductId = v; }
}
