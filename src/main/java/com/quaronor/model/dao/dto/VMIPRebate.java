package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_MIP_REBATE: a store's rebate on a product in a state MIP promotion. */
public class VMIPRebate implements Serializable {

    private int mrRebateId;
    private int mrCurrentVersion;
    private int mrStoreId;
    private String msStoreName;
    private int mrStatePromoId;
    private String mpName;
    private String mrProductId;
    private double mrRebateAmount;
    private String mrCustomerComment;

    public int getMrRebateId() { return mrRebateId; }
    public int getMrCurrentVersion() { return mrCurrentVersion; }
}
