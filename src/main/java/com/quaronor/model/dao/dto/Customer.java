/*
 * Holds one customer row of many columns, with accessors for part of them. createPk reduces the
 * row to the pillar, customer id and state that key it. Instances are Serializable, so every
 * field, including the fees and rep names, travels with them.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER: each field is a column (Firestorm naming). */
public class Customer implements Serializable {

    /**
     * These three fields form the key, so the other columns can change without changing the key
     * createPk returns.
     */
    private String cuPillarId;
    private String cuCustomerId;
    private String cuStateId;
    private String cuBranchId;
    private String cuMajorGroupId;
    private String cuWholesaleCode;
    private String cuName;
    private String cuStreet;
    private String cuSuburb;
    private String cuPostcode;
    private String cuPhone;
    private String cuFax;
    private String cuAccStopFlag;
    private String cuSpecialDeliveryDetails;
    private String cuLeadTime;
    private String cuInvoiceFileZipFlag;
    private String cuKeyRetailFlag;
    private String cuShowPricing;
    private String cuLiquorCustomerFlag;
    private String cuAdminFeeType;
    /**
     * The fee amounts are Integer, so an absent fee reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer cuAdminFeePerCarton;
    private Integer cuFinanceFeePercentage;
    private String cuDeliveryFeeType;
    private Integer cuDeliveryFeePerKeg;
    private Integer cuDeliveryFeePerCarton;
    private String cuLicenceNumber;
    private String cuCustomerLicenceType;
    private String cuCustomerType;
    private String cuTradingType;
    private String cuRepId1;
    private String cuRepName1;
    private String cuRepId2;
    private String cuRepName2;
    private String cuBusinessId;

    /**
     * Passes pillar, customer id and state in CustomerPk's order, which puts the customer id
     * before the state id.
     */
    public CustomerPk createPk() {
        return new CustomerPk(cuPillarId, cuCustomerId, cuStateId);
    }

    public String getCuPillarId() { return cuPillarId; }
    public void setCuPillarId(String v) { cuPillarId = v; }
    public String getCuCustomerId() { return cuCustomerId; }
    public void setCuCustomerId(String v) { cuCustomerId = v; }
    public String getCuStateId() { return cuStateId; }
    public void setCuStateId(String v) { cuStateId = v; }
    public void setCuBranchId(String v) { cuBranchId = v; }
    public String getCuName() { return cuName; }
    public void setCuName(String v) { cuName = v; }
    public String getCuShowPricing() { return cuShowPricing; }
    public Integer getCuAdminFeePerCarton() { return cuAdminFeePerCarton; }
    public void setCuAdminFeePerCarton(Integer v) { cuAdminFeePerCarton = v; }
    public Integer getCuDeliveryFeePerCarton() { return cuDeliveryFeePerCarton; }
}
