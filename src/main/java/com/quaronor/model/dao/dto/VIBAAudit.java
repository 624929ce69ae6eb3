/*
 * Holds one V_IBA_AUDIT row: a store and category within a quarter, with store details, category
 * names and the supplier's ratings, litres and sales. Every column has a getter except iraSuppId
 * and ibsStateId, and there are no setters, so the object is read-only through its public methods.
 */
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
    /**
     * Category and supplier sales are Strings here, while iraSales and iraSpotLightSales are
     * doubles, so arithmetic on these two needs parsing first.
     */
    private String ircCatSales;
    private String ircSuppSales;
    /**
     * Ratings are primitive ints and the litre and sales figures primitive doubles, so they cannot
     * hold the nulls the class comment describes for unrated rows. An unset one keeps its 0 or 0.0
     * default. iraRated, iraAuditDate and the other reference fields are the ones that can be
     * null.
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

    public int getIrdStoreId() { return irdStoreId; }
    public int getIrdCatId() { return irdCatId; }
    /**
     * The date getters hand out the stored Date objects themselves, so changing a returned date
     * changes this row.
     */
    public Date getIrdSplightStart() { return irdSplightStart; }
    public Date getIrdSplightEnd() { return irdSplightEnd; }
    public int getIraQuarterId() { return iraQuarterId; }
    public String getIbrCoolroom() { return ibrCoolroom; }
    public String getIbsStoreName() { return ibsStoreName; }
    public String getIbsAlmCustomerId() { return ibsAlmCustomerId; }
    public String getIbsStreet() { return ibsStreet; }
    public String getIbsSuburb() { return ibsSuburb; }
    public String getIbsPcode() { return ibsPcode; }
    public String getBrandName() { return brandName; }
    public String getIrcCatName() { return ircCatName; }
    public String getIrcLiterage() { return ircLiterage; }
    public int getIrcCatParentId() { return ircCatParentId; }
    public String getIrcCatSales() { return ircCatSales; }
    public String getIrcSuppSales() { return ircSuppSales; }
    public int getIraFocusRat() { return iraFocusRat; }
    public int getIraSpotRat() { return iraSpotRat; }
    public double getIraLitres() { return iraLitres; }
    public double getIraSpotLightLitres() { return iraSpotLightLitres; }
    public double getIraSales() { return iraSales; }
    public double getIraSpotLightSales() { return iraSpotLightSales; }
    public String getIraAuditFileName() { return iraAuditFileName; }
    public String getIraRepId() { return iraRepId; }
    public Date getIraAuditDate() { return iraAuditDate; }
    public String getIraRated() { return iraRated; }
}
