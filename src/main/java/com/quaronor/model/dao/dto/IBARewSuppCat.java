package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of IBA_REW_SUPP_CAT: whether a supplier's category is paid on category sales or on supplier sales (Y/N). */
public class IBARewSuppCat implements Serializable {

    private String irscSuppId;
    private String irscStateId;
    private int irscCatId;
    /**
     * These are two separate Y/N columns, and nothing here keeps exactly one of them Y.
     */
    private String ircCatSales;
    private String ircSuppSales;

    public String getIrcCatSales() { return ircCatSales; }
    public String getIrcSuppSales() { return ircSuppSales; }
}
