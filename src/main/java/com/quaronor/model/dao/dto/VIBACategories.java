package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_IBA_CATEGORIES: a category a supplier takes part in within a state. */
public class VIBACategories implements Serializable {

    private int ircCatId;
    private String ircCatName;
    private int ircCatParentId;
    private String irscSuppId;
    private String irscStateId;

    public int getIrcCatId() { return ircCatId; }
    public void setIrcCatId(int v) { ircCatId = v; }
    public String getIrcCatName() { return ircCatName; }
    public void setIrcCatName(String v) { ircCatName = v; }
    public int getIrcCatParentId() { return ircCatParentId; }
    public void setIrcCatParentId(int v) { ircCatParentId = v; }
    public String getIrscSuppId() { return irscSuppId; }
    public void setIrscSuppId(String v) { irscSuppId = v; }
    public String getIrscStateId() { return irscStateId; }
    public void setIrscStateId(String v) { irscStateId = v; }
}
