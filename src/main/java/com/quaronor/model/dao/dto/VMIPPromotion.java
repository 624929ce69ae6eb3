package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_MIP_PROMOTION: a MIP promotion of a state and brand. */
public class VMIPPromotion implements Serializable {

    private int mpStatePromoId;
    private String mpStateId;
    private String mpBrandCode;
    private String mpName;
    /**
     * java.util.Date is mutable, so holders of the same instance see each other's changes.
     */
    private java.util.Date mpStartDate;
    private java.util.Date mpEndDate;
    private int mpStoreCount;
}
