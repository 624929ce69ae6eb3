package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of WHOLESALE_PRICE: each field is a column (Firestorm naming). */
public class WholesalePrice implements Serializable {

    private String wpPillarId;
    private String wpStateId;
    private String wpProductId;
    private String wpBranchId;
    private String wpWsaleId;
    private Integer wpCasePrice;
    private Integer wpUnitPrice;
    private String wpBasePriceWholesaleCode;
    private Integer wpBaseCostPriceExGst;

    public WholesalePricePk createPk() {
        return new WholesalePricePk(wpPillarId, wpStateId, wpProductId, wpBranchId, wpWsaleId);
    }

    public String getWpPillarId() { return wpPillarId; }
    public void setWpPillarId(String v) { wpPillarId = v; }
    public String getWpStateId() { return wpStateId; }
    public void setWpStateId(String v) { wpStateId = v; }
    public String getWpProductId() { return wpProductId; }
    public void setWpProductId(String v) { wpProductId = v; }
    public String getWpBranchId() { return wpBranchId; }
    public void setWpBranchId(String v) { wpBranchId = v; }
    public String getWpWsaleId() { return wpWsaleId; }
    public void setWpWsaleId(String v) { wpWsaleId = v; }
    public Integer getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(Integer v) { wpCasePrice = v; }
    public Integer getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(Integer v) { wpUnitPrice = v; }
    public String getWpBasePriceWholesaleCode() { return wpBasePriceWholesaleCode; }
    public void setWpBasePriceWholesaleCode(String v) { wpBasePriceWholesaleCode = v; }
    public Integer getWpBaseCostPriceExGst() { return wpBaseCostPriceExGst; }
    public void setWpBaseCostPriceExGst(Integer v) { wpBaseCostPriceExGst = v; }
}
