package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER_UNIVERSAL_DEAL: each field is a column (Firestorm naming). */
public class CustomerUniversalDeal implements Serializable {

    /**
     * Every column of the row is also a key column.
     */
    private String cudPillarId;
    private String cudCustomerId;
    private String cudStateId;
    private String cudProductId;

    public CustomerUniversalDealPk createPk() {
        return new CustomerUniversalDealPk(cudPillarId, cudCustomerId, cudStateId, cudProductId);
    }
}
