/*
 * Carries one V_IBA_SUPPLIER_RATING row plus values computed after loading. Twenty-nine fields
 * mirror view columns. Eleven transient fields hold the quarter dates, rebates, promotion result,
 * payments and two per-category maps. Every field has a plain getter and setter pair, so the
 * object is fully mutable and computes nothing itself; whoever fills the derived fields may set
 * them in any order.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of the view V_IBA_SUPPLIER_RATING: a rated store category of a quarter; the service adds the rebates, the promotion result, the payments and the per-category maps. */
public class VIBASupplierRating implements Serializable {

    /**
     * Unlike VIBAAudit, the store and category ids are named ibsStoreId and iraCatId, and the
     * cool-room column is ibrCoolRoom. Code copying values between the two classes has to pair
     * these names by hand.
     */
    private int ibsStoreId;
    private int iraCatId;
    private int iraQuarterId;
    private String iraSuppId;
    private String iraSuppStateId;
    private String ibrCoolRoom;
    private Date irdSplightStart;
    private Date irdSplightEnd;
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
    /**
     * Ratings are primitive ints and amounts primitive doubles, so an unset value reads as 0 or
     * 0.0, never null, and a real zero rating looks the same as a missing one.
     */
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
    /**
     * Transient fields are skipped by default Java serialization. After a round trip through an
     * ObjectOutputStream they come back as null, 0.0 or null maps, so the derived values have to
     * be set again on the receiving side.
     */
    private transient Date iqrStartDate;
    private transient Date iqrEndDate;
    /**
     * Rebate figures are plain doubles. Nothing here ties them to iraSales or iraLitres, or
     * applies them to the payments.
     */
    private transient double iqsrRebatePCT;
    private transient double iqsrXtraRebate;
    /**
     * The promotion rating and promoPass are set independently, and the class does not derive the
     * pass value from the rating.
     */
    private transient double ibpPromoRating;
    private transient String promoPass;
    private transient double focusPayment;
    private transient double spotLightPayment;
    /**
     * The total is stored, not summed: setting the focus or spotlight payment leaves it unchanged.
     * A caller that changes either must set the total again to keep the three consistent.
     */
    private transient double totalPayment;
    /**
     * Both maps are raw types with no declared key or value types, so entries are unchecked and
     * readers must cast what they take out.
     */
    private transient java.util.Map categoryRatingMap;
    private transient java.util.Map subCategoryRatingMap;

    /**
     * Each accessor stores or returns its value as given, with no null, range or consistency
     * check; date getters return the stored Date objects themselves.
     */
    public int getIbsStoreId() { return ibsStoreId; }
    public void setIbsStoreId(int v) { ibsStoreId = v; }
    public int getIraCatId() { return iraCatId; }
    public void setIraCatId(int v) { iraCatId = v; }
    public int getIraQuarterId() { return iraQuarterId; }
    public void setIraQuarterId(int v) { iraQuarterId = v; }
    public String getIraSuppId() { return iraSuppId; }
    public void setIraSuppId(String v) { iraSuppId = v; }
    public String getIraSuppStateId() { return iraSuppStateId; }
    public void setIraSuppStateId(String v) { iraSuppStateId = v; }
    public String getIbrCoolRoom() { return ibrCoolRoom; }
    public void setIbrCoolRoom(String v) { ibrCoolRoom = v; }
    public Date getIrdSplightStart() { return irdSplightStart; }
    public void setIrdSplightStart(Date v) { irdSplightStart = v; }
    public Date getIrdSplightEnd() { return irdSplightEnd; }
    public void setIrdSplightEnd(Date v) { irdSplightEnd = v; }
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
    /**
     * The quarter dates are transient like the derived values below, so they are lost on
     * serialization and stay null until set.
     */
    public Date getIqrStartDate() { return iqrStartDate; }
    public void setIqrStartDate(Date v) { iqrStartDate = v; }
    public Date getIqrEndDate() { return iqrEndDate; }
    public void setIqrEndDate(Date v) { iqrEndDate = v; }
    /**
     * The rebate setters accept any double, including negatives or NaN, and keep it unchanged.
     */
    public double getIqsrRebatePCT() { return iqsrRebatePCT; }
    public void setIqsrRebatePCT(double v) { iqsrRebatePCT = v; }
    public double getIqsrXtraRebate() { return iqsrXtraRebate; }
    public void setIqsrXtraRebate(double v) { iqsrXtraRebate = v; }
    public double getIbpPromoRating() { return ibpPromoRating; }
    public void setIbpPromoRating(double v) { ibpPromoRating = v; }
    public String getPromoPass() { return promoPass; }
    public void setPromoPass(String v) { promoPass = v; }
    /**
     * Each payment setter only overwrites its own field; focusPayment, spotLightPayment and
     * totalPayment never update one another.
     */
    public double getFocusPayment() { return focusPayment; }
    public void setFocusPayment(double v) { focusPayment = v; }
    public double getSpotLightPayment() { return spotLightPayment; }
    public void setSpotLightPayment(double v) { spotLightPayment = v; }
    public double getTotalPayment() { return totalPayment; }
    public void setTotalPayment(double v) { totalPayment = v; }
    /**
     * Returns the map object itself, not a copy, so a caller's changes to it show up in this
     * object, and so do changes made through any other reference to the same map.
     */
    public java.util.Map getCategoryRatingMap() { return categoryRatingMap; }
    public void setCategoryRatingMap(java.util.Map v) { categoryRatingMap = v; }
    public java.util.Map getSubCategoryRatingMap() { return subCategoryRatingMap; }
    public void setSubCategoryRatingMap(java.util.Map v) { subCategoryRatingMap = v; }
}
