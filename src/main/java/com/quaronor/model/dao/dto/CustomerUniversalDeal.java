package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_UNIVERSAL_DEAL: each field is a column (Firestorm naming). */
public class CustomerUniversalDeal implements Serializable {

    private String cudPillarId;
    private String cudCustomerId;
    private String cudStateId;
    private String cudProductId;

    public CustomerUniversalDealPk createPk() {
        return new CustomerUniversalDealPk(cudPillarId, cudCustomerId, cudStateId, cudProductId);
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
