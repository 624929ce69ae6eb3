/*
 * Holds one rebate row as data read through getters; nothing is computed, so no total across the
 * base, extended and premium amounts is derived here. Rebate, liter and sales amounts are doubles;
 * ids are ints except the supplier and customer ids, which are Strings, and unset fields read as 0
 * or null.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of V_KEY_RETAIL_STORE_REBATE: a supplier's Key-Retailer rebate to a store in a category and quarter (base, extended and premium slabs). */
public class VKeyRetailStoreRebate implements Serializable {

    private String irsbSupplierId;
    private int irsbQuarterId;
    /**
     * irsbStateId is an int here, while VKeyRetailAuditProduct keeps irpStateId as a String, so
     * matching the two needs a conversion.
     */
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
    /**
     * Field and getter both spell this one irsbextdLitersAmount with a lower-case e, so JavaBeans
     * introspection names the property irsbextdLitersAmount, not irsbExtdLitersAmount; renaming
     * either side changes the property name seen through introspection.
     */
    private double irsbextdLitersAmount;
    private double irsbPremLitersAmount;
    private double irsbBaseSalesAmount;
    private double irsbExtdSalesAmount;
    private double irsbPremSalesAmount;

    public int getIrsbStoreId() { return irsbStoreId; }
    public int getIrsbCatId() { return irsbCatId; }
    public String getIrcCatName() { return ircCatName; }
    public String getIrcLiterage() { return ircLiterage; }
    public String getCuCustomerId() { return cuCustomerId; }
    public String getCuName() { return cuName; }
    public String getCuStreet() { return cuStreet; }
    public String getCuSuburb() { return cuSuburb; }
    public String getStShortName() { return stShortName; }
    public double getBdmAudit() { return bdmAudit; }
    public double getIacTotalScore() { return iacTotalScore; }
    public double getIrsbBaseRebateAmount() { return irsbBaseRebateAmount; }
    public double getIrsbExtdRebateAmount() { return irsbExtdRebateAmount; }
    public double getIrsbPremRebateAmount() { return irsbPremRebateAmount; }
    public double getIrsbBaseLitersAmount() { return irsbBaseLitersAmount; }
    public double getIrsbextdLitersAmount() { return irsbextdLitersAmount; }
    public double getIrsbPremLitersAmount() { return irsbPremLitersAmount; }
    public double getIrsbBaseSalesAmount() { return irsbBaseSalesAmount; }
    public double getIrsbExtdSalesAmount() { return irsbExtdSalesAmount; }
    public double getIrsbPremSalesAmount() { return irsbPremSalesAmount; }
}
