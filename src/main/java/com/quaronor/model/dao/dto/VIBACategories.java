package com.quaronor.model.dao.dto;

import java.io.Serializable;

/** A row of the view V_IBA_CATEGORIES: a category a supplier takes part in within a state. */
public class VIBACategories implements Serializable {

    private int ircCatId;
    private String ircCatName;
    /**
     * This is an int, so a category with no parent cannot be shown as null here.
     */
    private int ircCatParentId;
    private String irscSuppId;
    private String irscStateId;

    public int getIrcCatId() { return ircCatId; }
    public int getIrcCatParentId() { return ircCatParentId; }
}
