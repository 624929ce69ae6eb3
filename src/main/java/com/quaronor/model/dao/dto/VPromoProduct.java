package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_PROMO_PRODUCT: a product of V_PRODUCT_DETAIL in a promotion of a major group and wholesale code, with the promotion prices. */
public class VPromoProduct implements Serializable {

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
    private String ppMajorGroupId;
    private String ppPromotionType;
    private Integer ppWeek;
    private java.util.Date ppPromotionStart;
    private java.util.Date ppPromotionEnd;
    private Integer ppPromotionPrice;
    private Integer ppPromotionUnitPrice;

    public String getPrPillarId() { return prPillarId; }
    public void setPrPillarId(String v) { prPillarId = v; }
    public String getPrStateId() { return prStateId; }
    public void setPrStateId(String v) { prStateId = v; }
    public String getPrProductId() { return prProductId; }
    public void setPrProductId(String v) { prProductId = v; }
    public String getPrItemTypeId() { return prItemTypeId; }
    public void setPrItemTypeId(String v) { prItemTypeId = v; }
    public String getPrSubCommodityId() { return prSubCommodityId; }
    public void setPrSubCommodityId(String v) { prSubCommodityId = v; }
    public String getPrProductDescription() { return prProductDescription; }
    public void setPrProductDescription(String v) { prProductDescription = v; }
    public Integer getPrWetRate() { return prWetRate; }
    public void setPrWetRate(Integer v) { prWetRate = v; }
    public String getPrSupplierId() { return prSupplierId; }
    public void setPrSupplierId(String v) { prSupplierId = v; }
    public String getPrNewItemFlag() { return prNewItemFlag; }
    public void setPrNewItemFlag(String v) { prNewItemFlag = v; }
    public String getPrUnitOfMeasure() { return prUnitOfMeasure; }
    public void setPrUnitOfMeasure(String v) { prUnitOfMeasure = v; }
    public String getPbBranchId() { return pbBranchId; }
    public void setPbBranchId(String v) { pbBranchId = v; }
    public Integer getPbMinOrdQty() { return pbMinOrdQty; }
    public void setPbMinOrdQty(Integer v) { pbMinOrdQty = v; }
    public Integer getPbPackQty() { return pbPackQty; }
    public void setPbPackQty(Integer v) { pbPackQty = v; }
    public String getPbBrokenPackFlag() { return pbBrokenPackFlag; }
    public void setPbBrokenPackFlag(String v) { pbBrokenPackFlag = v; }
    public String getPbMultiPackFlag() { return pbMultiPackFlag; }
    public void setPbMultiPackFlag(String v) { pbMultiPackFlag = v; }
    public String getPbSubProductId() { return pbSubProductId; }
    public void setPbSubProductId(String v) { pbSubProductId = v; }
    public byte[] getPbAvailability() { return pbAvailability; }
    public void setPbAvailability(byte[] v) { pbAvailability = v; }
    public String getWpWsaleId() { return wpWsaleId; }
    public void setWpWsaleId(String v) { wpWsaleId = v; }
    public Integer getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(Integer v) { wpCasePrice = v; }
    public Integer getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(Integer v) { wpUnitPrice = v; }
    public Integer getWpBaseCostPriceExGst() { return wpBaseCostPriceExGst; }
    public void setWpBaseCostPriceExGst(Integer v) { wpBaseCostPriceExGst = v; }
    public String getScSubCommodityDescription() { return scSubCommodityDescription; }
    public void setScSubCommodityDescription(String v) { scSubCommodityDescription = v; }
    public String getPpMajorGroupId() { return ppMajorGroupId; }
    public void setPpMajorGroupId(String v) { ppMajorGroupId = v; }
    public String getPpPromotionType() { return ppPromotionType; }
    public void setPpPromotionType(String v) { ppPromotionType = v; }
    public Integer getPpWeek() { return ppWeek; }
    public void setPpWeek(Integer v) { ppWeek = v; }
    public java.util.Date getPpPromotionStart() { return ppPromotionStart; }
    public void setPpPromotionStart(java.util.Date v) { ppPromotionStart = v; }
    public java.util.Date getPpPromotionEnd() { return ppPromotionEnd; }
    public void setPpPromotionEnd(java.util.Date v) { ppPromotionEnd = v; }
    public Integer getPpPromotionPrice() { return ppPromotionPrice; }
    public void setPpPromotionPrice(Integer v) { ppPromotionPrice = v; }
    public Integer getPpPromotionUnitPrice() { return ppPromotionUnitPrice; }
    public void setPpPromotionUnitPrice(Integer v) { ppPromotionUnitPrice = v; }
}
