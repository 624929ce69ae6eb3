package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** Primary key of CUSTOMER_UNIVERSAL_DEAL. */
public class CustomerUniversalDealPk implements Serializable {

    private String cudPillarId;
    private String cudCustomerId;
    private String cudStateId;
    private String cudProductId;

    public CustomerUniversalDealPk() {
    }

    public CustomerUniversalDealPk(String cudPillarId, String cudCustomerId, String cudStateId, String cudProductId) {
        this.cudPillarId = cudPillarId;
        this.cudCustomerId = cudCustomerId;
        this.cudStateId = cudStateId;
        this.cudProductId = cudProductId;
    }

    public String getCudPillarId() { return cudPillarId; }
    public void setCudPillarId(String v) { cudPillarId = v; }
    public String getCudCustomerId() { return cudCustomerId; }
    public void setCudCustomerId(String v) { cudCustomerId = v; }
    public String getCudStateId() { return cudStateId; }
    public void setCudStateId(String v) { cudStateId = v; }
    public String getCudProductId() { return cudProductId; }
    public void setCudProductId(String v) { cudProductId = v; }
}
