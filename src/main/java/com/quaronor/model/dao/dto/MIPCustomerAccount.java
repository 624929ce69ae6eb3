package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of MIP_CUSTOMER_ACCOUNT: the MIP store and brand of a customer account ("7" + state + customer id). */
public class MIPCustomerAccount implements Serializable {

    /**
     * For example, state "2" and customer "1234" give account "721234".
     */
    private String mcaAccountId;
    private int mcaStoreId;
    private int mcaAlmBrandId;

    public int getMcaStoreId() { return mcaStoreId; }
    public int getMcaAlmBrandId() { return mcaAlmBrandId; }
}
