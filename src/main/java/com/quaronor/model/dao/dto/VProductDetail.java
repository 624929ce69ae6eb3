package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PRODUCT_DETAIL: a product as stocked in a branch, with its price for a wholesale code and its sub-commodity description. */
public class VProductDetail implements Serializable {

    private String prPillarId;
    private String prStateId;
    private String prProductId;
    private String prItemTypeId;
    private String prSubCommodityId;
    private String prProductDescription;
    private Integer prWetRate;
    private String prSupplierId;
    private String prNewItemFlag;
    private String prUnitOfMeasure;
    private String pbBranchId;
    private Integer pbMinOrdQty;
    private Integer pbPackQty;
    private String pbBrokenPackFlag;
    private String pbMultiPackFlag;
    private String pbSubProductId;
    private byte[] pbAvailability;
    private String wpWsaleId;
    private Integer wpCasePrice;
    private Integer wpUnitPrice;
    private Integer wpBaseCostPriceExGst;
    private String scSubCommodityDescription;

    public String getPrProductId() { return prProductId; }
    public Integer getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(Integer v) { wpCasePrice = v; }
    public Integer getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(Integer v) { wpUnitPrice = v; }
}
