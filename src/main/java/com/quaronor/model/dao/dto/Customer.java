package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of CUSTOMER: each field is a column (Firestorm naming). */
public class Customer implements Serializable {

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

    public CustomerPk createPk() {
        return new CustomerPk(cuPillarId, cuCustomerId, cuStateId);
    }

    public String getCuPillarId() { return cuPillarId; }
    public void setCuPillarId(String v) { cuPillarId = v; }
    public String getCuCustomerId() { return cuCustomerId; }
    public void setCuCustomerId(String v) { cuCustomerId = v; }
    public String getCuStateId() { return cuStateId; }
    public void setCuStateId(String v) { cuStateId = v; }
    public String getCuBranchId() { return cuBranchId; }
    public void setCuBranchId(String v) { cuBranchId = v; }
    public String getCuMajorGroupId() { return cuMajorGroupId; }
    public void setCuMajorGroupId(String v) { cuMajorGroupId = v; }
    public String getCuWholesaleCode() { return cuWholesaleCode; }
    public void setCuWholesaleCode(String v) { cuWholesaleCode = v; }
    public String getCuName() { return cuName; }
    public void setCuName(String v) { cuName = v; }
    public String getCuStreet() { return cuStreet; }
    public void setCuStreet(String v) { cuStreet = v; }
    public String getCuSuburb() { return cuSuburb; }
    public void setCuSuburb(String v) { cuSuburb = v; }
    public String getCuPostcode() { return cuPostcode; }
    public void setCuPostcode(String v) { cuPostcode = v; }
    public String getCuPhone() { return cuPhone; }
    public void setCuPhone(String v) { cuPhone = v; }
    public String getCuFax() { return cuFax; }
    public void setCuFax(String v) { cuFax = v; }
    public String getCuAccStopFlag() { return cuAccStopFlag; }
    public void setCuAccStopFlag(String v) { cuAccStopFlag = v; }
    public String getCuSpecialDeliveryDetails() { return cuSpecialDeliveryDetails; }
    public void setCuSpecialDeliveryDetails(String v) { cuSpecialDeliveryDetails = v; }
    public String getCuLeadTime() { return cuLeadTime; }
    public void setCuLeadTime(String v) { cuLeadTime = v; }
    public String getCuInvoiceFileZipFlag() { return cuInvoiceFileZipFlag; }
    public void setCuInvoiceFileZipFlag(String v) { cuInvoiceFileZipFlag = v; }
    public String getCuKeyRetailFlag() { return cuKeyRetailFlag; }
    public void setCuKeyRetailFlag(String v) { cuKeyRetailFlag = v; }
    public String getCuShowPricing() { return cuShowPricing; }
    public void setCuShowPricing(String v) { cuShowPricing = v; }
    public String getCuLiquorCustomerFlag() { return cuLiquorCustomerFlag; }
    public void setCuLiquorCustomerFlag(String v) { cuLiquorCustomerFlag = v; }
    public String getCuAdminFeeType() { return cuAdminFeeType; }
    public void setCuAdminFeeType(String v) { cuAdminFeeType = v; }
    public Integer getCuAdminFeePerCarton() { return cuAdminFeePerCarton; }
    public void setCuAdminFeePerCarton(Integer v) { cuAdminFeePerCarton = v; }
    public Integer getCuFinanceFeePercentage() { return cuFinanceFeePercentage; }
    public void setCuFinanceFeePercentage(Integer v) { cuFinanceFeePercentage = v; }
    public String getCuDeliveryFeeType() { return cuDeliveryFeeType; }
    public void setCuDeliveryFeeType(String v) { cuDeliveryFeeType = v; }
    public Integer getCuDeliveryFeePerKeg() { return cuDeliveryFeePerKeg; }
    public void setCuDeliveryFeePerKeg(Integer v) { cuDeliveryFeePerKeg = v; }
    public Integer getCuDeliveryFeePerCarton() { return cuDeliveryFeePerCarton; }
    public void setCuDeliveryFeePerCarton(Integer v) { cuDeliveryFeePerCarton = v; }
    public String getCuLicenceNumber() { return cuLicenceNumber; }
    public void setCuLicenceNumber(String v) { cuLicenceNumber = v; }
    public String getCuCustomerLicenceType() { return cuCustomerLicenceType; }
    public void setCuCustomerLicenceType(String v) { cuCustomerLicenceType = v; }
    public String getCuCustomerType() { return cuCustomerType; }
    public void setCuCustomerType(String v) { cuCustomerType = v; }
    public String getCuTradingType() { return cuTradingType; }
    public void setCuTradingType(String v) { cuTradingType = v; }
    public String getCuRepId1() { return cuRepId1; }
    public void setCuRepId1(String v) { cuRepId1 = v; }
    public String getCuRepName1() { return cuRepName1; }
    public void setCuRepName1(String v) { cuRepName1 = v; }
    public String getCuRepId2() { return cuRepId2; }
    public void setCuRepId2(String v) { cuRepId2 = v; }
    public String getCuRepName2() { return cuRepName2; }
    public void setCuRepName2(String v) { cuRepName2 = v; }
    public String getCuBusinessId() { return cuBusinessId; }
    public void setCuBusinessId(String v) { cuBusinessId = v; }
}
