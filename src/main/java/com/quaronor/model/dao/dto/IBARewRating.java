package com.quaronor.model.dao.dto;

import java.io.Serializable;
import java.util.Date;

/** A row of IBA_REW_RATING: a supplier's rating of a store's category in a quarter. */
public class IBARewRating implements Serializable {

    private int iraStoreId;
    private String iraSuppId;
    private int iraCatId;
    private int iraQuarterId;
    private String iraSuppStateId;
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

    public int getIraStoreId() { return iraStoreId; }
    public void setIraStoreId(int v) { iraStoreId = v; }
    public String getIraSuppId() { return iraSuppId; }
    public void setIraSuppId(String v) { iraSuppId = v; }
    public int getIraCatId() { return iraCatId; }
    public void setIraCatId(int v) { iraCatId = v; }
    public int getIraQuarterId() { return iraQuarterId; }
    public void setIraQuarterId(int v) { iraQuarterId = v; }
    public void setIraSuppStateId(String v) { iraSuppStateId = v; }
    public int getIraFocusRat() { return iraFocusRat; }
    public void setIraFocusRat(int v) { iraFocusRat = v; }
    public double getIraSales() { return iraSales; }
    public void setIraSales(double v) { iraSales = v; }
    public void setIraAuditFileName(String v) { iraAuditFileName = v; }
}
