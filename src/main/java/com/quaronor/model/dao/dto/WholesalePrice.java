package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of WHOLESALE_PRICE: each field is a column (Firestorm naming). */
public class WholesalePrice implements Serializable {

    private String wpPillarId;
    private String wpStateId;
    private String wpProductId;
    private String wpBranchId;
    private String wpWsaleId;
    private int wpCasePrice;
    private int wpUnitPrice;
    private String wpBasePriceWholesaleCode;
    private int wpBaseCostPriceExGst;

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
    public int getWpCasePrice() { return wpCasePrice; }
    public void setWpCasePrice(int v) { wpCasePrice = v; }
    public int getWpUnitPrice() { return wpUnitPrice; }
    public void setWpUnitPrice(int v) { wpUnitPrice = v; }
    public String getWpBasePriceWholesaleCode() { return wpBasePriceWholesaleCode; }
    public void setWpBasePriceWholesaleCode(String v) { wpBasePriceWholesaleCode = v; }
    public int getWpBaseCostPriceExGst() { return wpBaseCostPriceExGst; }
    public void setWpBaseCostPriceExGst(int v) { wpBaseCostPriceExGst = v; }
}
