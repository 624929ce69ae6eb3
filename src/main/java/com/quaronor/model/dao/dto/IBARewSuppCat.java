package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REW_SUPP_CAT: whether a supplier's category is paid on category sales or on supplier sales (Y/N). */
public class IBARewSuppCat implements Serializable {

    private String irscSuppId;
    private String irscStateId;
    private int irscCatId;
    private String ircCatSales;
    private String ircSuppSales;

    public String getIrscSuppId() { return irscSuppId; }
    public void setIrscSuppId(String v) { irscSuppId = v; }
    public String getIrscStateId() { return irscStateId; }
    public void setIrscStateId(String v) { irscStateId = v; }
    public int getIrscCatId() { return irscCatId; }
    public void setIrscCatId(int v) { irscCatId = v; }
    public String getIrcCatSales() { return ircCatSales; }
    public void setIrcCatSales(String v) { ircCatSales = v; }
    public String getIrcSuppSales() { return ircSuppSales; }
    public void setIrcSuppSales(String v) { ircSuppSales = v; }
}
