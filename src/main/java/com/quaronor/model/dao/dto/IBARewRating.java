/*
 * Stores one supplier's rating of a store category for a quarter as a bean with a getter and
 * setter per column. The four fields that match IBARewRatingPk (store, supplier, category,
 * quarter) identify the row, and the rest are ratings, litre and sales figures, and audit details.
 * No method computes or checks anything, so every value is kept exactly as set.
 */
package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of IBA_REW_RATING: a supplier's rating of a store's category in a quarter. */
public class IBARewRating implements Serializable {

    private int iraStoreId;
    private String iraSuppId;
    private int iraCatId;
    private int iraQuarterId;
    /**
     * Supplier state is not part of the key, so changing it does not change which row this is.
     */
    private String iraSuppStateId;
    /**
     * Focus and spotlight ratings are ints, while the litres and sales below are doubles.
     */
    private int iraFocusRat;
    private int iraSpotRat;
    /**
     * Litres and sales are each held twice, as a plain figure and a spotlight figure, in separate
     * columns set independently.
     */
    private double iraLitres;
    private double iraSpotLightLitres;
    private double iraSales;
    private double iraSpotLightSales;
    private String iraAuditFileName;
    private String iraRepId;
    /**
     * getIraAuditDate returns this Date object itself, so changing what it returns alters this
     * row.
     */
    private Date iraAuditDate;
    private String iraRated;

    public int getIraStoreId() { return iraStoreId; }
    public void setIraStoreId(int v) { iraStoreId = v; }
    public String getIraSuppId() { return iraSuppId; }
    public void setIraSuppId(String v) { iraSuppId = v; }
    public int getIraCatId() { return iraCatId; }
    public void setIraCatId(int v) { iraCatId = v; }
    public int getIraQuarterId() { return iraQuarterId; }
    public void setIraQuarterId(int v) { iraQuarterId = v; }
    public String getIraSuppStateId() { return iraSuppStateId; }
    public void setIraSuppStateId(String v) { iraSuppStateId = v; }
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
