package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of the view V_IBA_AUDIT: a store's category in a quarter with the supplier's rating (null columns when unrated). */
public class VIBAAudit implements Serializable {

    private int irdStoreId;
    private int irdCatId;
    private Date irdSplightStart;
    private Date irdSplightEnd;
    private int iraQuarterId;
    private String iraSuppId;
    private String ibsStateId;
    private String ibrCoolroom;
    private String ibsStoreName;
    private String ibsAlmCustomerId;
    private String ibsStreet;
    private String ibsSuburb;
    private String ibsPcode;
    private String brandName;
    private String ircCatName;
    private String ircLiterage;
    private int ircCatParentId;
    private String ircCatSales;
    private String ircSuppSales;
    private int iraFocusRat;
    private int iraSpotRat;
    private double iraLitres;
    private double iraSpotLightLitres;
    private double iraSales;
    private double iraSpotLightSales;
    private String iraAuditFileName;
    private String iraRepId;
    private Date iraAuditDate;
    private String iraRated;

    public int getIrdStoreId() { return irdStoreId; }
    public void setIrdStoreId(int v) { irdStoreId = v; }
    public int getIrdCatId() { return irdCatId; }
    public void setIrdCatId(int v) { irdCatId = v; }
    public Date getIrdSplightStart() { return irdSplightStart; }
    public void setIrdSplightStart(Date v) { irdSplightStart = v; }
    public Date getIrdSplightEnd() { return irdSplightEnd; }
    public void setIrdSplightEnd(Date v) { irdSplightEnd = v; }
    public int getIraQuarterId() { return iraQuarterId; }
    public void setIraQuarterId(int v) { iraQuarterId = v; }
    public String getIraSuppId() { return iraSuppId; }
    public void setIraSuppId(String v) { iraSuppId = v; }
    public String getIbsStateId() { return ibsStateId; }
    public void setIbsStateId(String v) { ibsStateId = v; }
    public String getIbrCoolroom() { return ibrCoolroom; }
    public void setIbrCoolroom(String v) { ibrCoolroom = v; }
    public String getIbsStoreName() { return ibsStoreName; }
    public void setIbsStoreName(String v) { ibsStoreName = v; }
    public String getIbsAlmCustomerId() { return ibsAlmCustomerId; }
    public void setIbsAlmCustomerId(String v) { ibsAlmCustomerId = v; }
    public String getIbsStreet() { return ibsStreet; }
    public void setIbsStreet(String v) { ibsStreet = v; }
    public String getIbsSuburb() { return ibsSuburb; }
    public void setIbsSuburb(String v) { ibsSuburb = v; }
    public String getIbsPcode() { return ibsPcode; }
    public void setIbsPcode(String v) { ibsPcode = v; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String v) { brandName = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public String getIrcLiterage() { return ircLiterage; }
    public void setIrcLiterage(String v) { ircLiterage = v; }
    public int getIrcCatParentId() { return ircCatParentId; }
    public void setIrcCatParentId(int v) { ircCatParentId = v; }
    public String getIrcCatSales() { return ircCatSales; }
    public void setIrcCatSales(String v) { ircCatSales = v; }
    public String getIrcSuppSales() { return ircSuppSales; }
    public void setIrcSuppSales(String v) { ircSuppSales = v; }
    public int getIraFocusRat() { return iraFocusRat; }
    public void setIraFocusRat(int v) { iraFocusRat = v; }
    public int getIraSpotRat() { return iraSpotRat; }
    public void setIraSpotRat(int v) { iraSpotRat = v; }
    public double getIraLitres() { return iraLitres; }
    public void setIraLitres(double v) { iraLitres = v; }
    public double getIraSpotLightLitres() { return iraSpotLightLitres; }
    public void setIraSpotLightLitres(double v) { iraSpotLightLitres = v; }
    public double getIraSales() { return iraSales; }
    public void setIraSales(double v) { iraSales = v; }
    public double getIraSpotLightSales() { return iraSpotLightSales; }
    public void setIraSpotLightSales(double v) { iraSpotLightSales = v; }
    public String getIraAuditFileName() { return iraAuditFileName; }
    public void setIraAuditFileName(String v) { iraAuditFileName = v; }
    public String getIraRepId() { return iraRepId; }
    public void setIraRepId(String v) { iraRepId = v; }
    public Date getIraAuditDate() { return iraAuditDate; }
    public void setIraAuditDate(Date v) { iraAuditDate = v; }
    public String getIraRated() { return iraRated; }
    public void setIraRated(String v) { iraRated = v; }
}
