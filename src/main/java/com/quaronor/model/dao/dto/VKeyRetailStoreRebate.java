package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_KEY_RETAIL_STORE_REBATE: a supplier's Key-Retailer rebate to a store in a category and quarter (base, extended and premium slabs). */
public class VKeyRetailStoreRebate implements Serializable {

    private String irsbSupplierId;
    private int irsbQuarterId;
    private int irsbStateId;
    private int irsbStoreId;
    private int irsbCatId;
    private String ircCatName;
    private String ircLiterage;
    private String cuCustomerId;
    private String cuName;
    private String cuStreet;
    private String cuSuburb;
    private String stShortName;
    private double bdmAudit;
    private double iacTotalScore;
    private double irsbBaseRebateAmount;
    private double irsbExtdRebateAmount;
    private double irsbPremRebateAmount;
    private double irsbBaseLitersAmount;
    private double irsbextdLitersAmount;
    private double irsbPremLitersAmount;
    private double irsbBaseSalesAmount;
    private double irsbExtdSalesAmount;
    private double irsbPremSalesAmount;

    public String getIrsbSupplierId() { return irsbSupplierId; }
    public void setIrsbSupplierId(String v) { irsbSupplierId = v; }
    public int getIrsbQuarterId() { return irsbQuarterId; }
    public void setIrsbQuarterId(int v) { irsbQuarterId = v; }
    public int getIrsbStateId() { return irsbStateId; }
    public void setIrsbStateId(int v) { irsbStateId = v; }
    public int getIrsbStoreId() { return irsbStoreId; }
    public void setIrsbStoreId(int v) { irsbStoreId = v; }
    public int getIrsbCatId() { return irsbCatId; }
    public void setIrsbCatId(int v) { irsbCatId = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public String getIrcLiterage() { return ircLiterage; }
    public void setIrcLiterage(String v) { ircLiterage = v; }
    public String getCuCustomerId() { return cuCustomerId; }
    public void setCuCustomerId(String v) { cuCustomerId = v; }
    public String getCuName() { return cuName; }
    public void setCuName(String v) { cuName = v; }
    public String getCuStreet() { return cuStreet; }
    public void setCuStreet(String v) { cuStreet = v; }
    public String getCuSuburb() { return cuSuburb; }
    public void setCuSuburb(String v) { cuSuburb = v; }
    public String getStShortName() { return stShortName; }
    public void setStShortName(String v) { stShortName = v; }
    public double getBdmAudit() { return bdmAudit; }
    public void setBdmAudit(double v) { bdmAudit = v; }
    public double getIacTotalScore() { return iacTotalScore; }
    public void setIacTotalScore(double v) { iacTotalScore = v; }
    public double getIrsbBaseRebateAmount() { return irsbBaseRebateAmount; }
    public void setIrsbBaseRebateAmount(double v) { irsbBaseRebateAmount = v; }
    public double getIrsbExtdRebateAmount() { return irsbExtdRebateAmount; }
    public void setIrsbExtdRebateAmount(double v) { irsbExtdRebateAmount = v; }
    public double getIrsbPremRebateAmount() { return irsbPremRebateAmount; }
    public void setIrsbPremRebateAmount(double v) { irsbPremRebateAmount = v; }
    public double getIrsbBaseLitersAmount() { return irsbBaseLitersAmount; }
    public void setIrsbBaseLitersAmount(double v) { irsbBaseLitersAmount = v; }
    public double getIrsbextdLitersAmount() { return irsbextdLitersAmount; }
    public void setIrsbextdLitersAmount(double v) { irsbextdLitersAmount = v; }
    public double getIrsbPremLitersAmount() { return irsbPremLitersAmount; }
    public void setIrsbPremLitersAmount(double v) { irsbPremLitersAmount = v; }
    public double getIrsbBaseSalesAmount() { return irsbBaseSalesAmount; }
    public void setIrsbBaseSalesAmount(double v) { irsbBaseSalesAmount = v; }
    public double getIrsbExtdSalesAmount() { return irsbExtdSalesAmount; }
    public void setIrsbExtdSalesAmount(double v) { irsbExtdSalesAmount = v; }
    public double getIrsbPremSalesAmount() { return irsbPremSalesAmount; }
    public void setIrsbPremSalesAmount(double v) { irsbPremSalesAmount = v; }
}
